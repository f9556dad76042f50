package fontGenerator;

/**
 * Extends {@link ToolError} to add Resource Generator dedicated
 * {@link #warning} boolean.
 */
public class GeneratorError extends ToolError {

	/** Warning flag. */
	public boolean warning;

	/**
	 * -1 means no source range; only the range constructor sets these.
	 */
	private int start = -1;
	private int end   = -1;

	/** Protected constructor. */
	protected GeneratorError(boolean warning) {
		this.warning = warning;
	}

	protected GeneratorError(int start, int end, boolean warning) {
		this.start   = start;
		this.end     = end;
		this.warning = warning;
	}

	@Override
	public final int getStart() { return this.start; }
	@Override
	public final int getEnd() { return this.end; }

	@Override
	public String[] messages() {
		// Subclasses return their own table; the kind numbers set below match positions in it.
		return GeneratorMessages.defaultMessages();
	}

	@Override
	public final boolean isError() { return ! this.warning; }

	@Override
	public final boolean isWarning() { return this.warning; }

	@Override
	public String getCategory() {
		// Printed before each error; the warning flag picks WARNING or ERROR.
		return "RESGEN " + (this.warning ? "WARNING" : "ERROR");
	}

	//
	// SPECIFIC ARGUMENTS CREATOR
	//

	/** Sets message kind 3 (list file not read) with the given argument. */
	public final GeneratorError withUnreadableListArgument(String argument) {
		// These setters overwrite kind and arguments and return this so they chain after create; a
		// later call replaces an earlier one.
		this.kind      = 3;
		this.arguments = new String[] { argument };
		return this;
	}

	/** Sets message kind 2 (output file not created) with the given argument. */
	public final GeneratorError withOutputFileArgument(String argument) {
		this.kind      = 2;
		this.arguments = new String[] { argument };
		return this;
	}

	/** Sets message kind 5 (invalid list file) with the given argument. */
	public final GeneratorError withInvalidListArgument(String argument) {
		this.kind      = 5;
		this.arguments = new String[] { argument };
		return this;
	}
}
