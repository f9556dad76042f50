/*
 * Splits a source text into one SourceRequest per line by running a LineSplitter that appends into
 * a shared list.
 */
package fontGenerator;

import java.util.ArrayList;

public final class FontSplitter extends SplitterBase {
	
	public FontSplitter(final SourceText file) {
		super(file);
	}
	
	@Override
	public final SourceRequest[] split(final GeneratorErrorList reporter,final ClasspathSource[] classpath) {
		final ArrayList res=new ArrayList();
		// The scanner fills res through handleLine calls before the array is built.
		new LineSplitter(this,source.content,res,reporter,classpath).scan(); 		
		return (SourceRequest[]) res.toArray(new SourceRequest[res.size()]);
	}
	
}
