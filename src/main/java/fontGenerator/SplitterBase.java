package fontGenerator;

public abstract class SplitterBase {
	
	protected final SourceText source;
	
	protected SplitterBase(final SourceText file) {
		source=file;
	}
	
	public abstract FontRequest[] split(final ErrorReporter reporter,final FontFileFilter[] filters);
	
}
