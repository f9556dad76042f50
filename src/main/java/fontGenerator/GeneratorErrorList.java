/*
 * Prints one error as its index and category, then either the message alone or the message
 * followed by a context excerpt built from the error's start and end when source content is given.
 */
package fontGenerator;

import java.io.File;
import java.io.PrintStream;

public abstract class GeneratorErrorList extends ErrorList {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void print(PrintStream out, ToolError error, int index, char[] content, String path) {
		out.print(index + " : " + error.getCategory());
		// With no content there is nothing to quote, so only the bare file name of the path is
		// shown.
		if (content == null) {
			if (path != null) out.print(" [" + new File(path).getName() + "]");
			out.println();
			out.println('\t' + error.formatMessage());
		} else {
			out.println();
			out.println(error.formatMessage());
			out.println(this.formatContext(error.getStart(), error.getEnd(), content, path));
		}
	}

	//
	// ABSTRACT METHODS.
	//

	public abstract GeneratorError createError(int start, int end, boolean warning);
}
