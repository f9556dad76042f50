/*
 * Base for splitters that turn a source text into SourceRequests, given a reporter and the
 * classpath entries to search.
 */
package fontGenerator;

public abstract class SplitterBase {
	
	protected final SourceText source;
	
	protected SplitterBase(final SourceText file) {
		source=file;
	}
	
	public abstract SourceRequest[] split(final GeneratorErrorList reporter,final ClasspathSource[] classpath);
	
}
