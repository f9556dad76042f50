package fontGenerator;

public final class FontRequest {
	
	private String[] names;
	private Diagnostic[] items;
	private FontFileFilter[] filters;
	private SourceText source;
	
	public FontRequest(final SourceText source,final String[] names,final Diagnostic[] items,final FontFileFilter[] filters,final ErrorReporter reporter) {
		this.source=source;
		this.names=names;
		this.items=items;
		this.filters=filters;
	}
	
	public final String[] getNames() {
		return names;
	}
	
	public final Diagnostic[] getItems() {
		return items;
	}
	
	public final FontFileFilter[] getFilters() {
		return filters;
	}
	
	public final String toString() {
		final StringBuffer buffer=new StringBuffer();
		int i=-1;
		while(++i<names.length) {
			buffer.append("[param ");
			buffer.append(i);
			buffer.append("] ");
			buffer.append(names[i]);
			buffer.append('\n');
		}
		return buffer.toString();
	}	
	
	public final SourceText getSource() {
		return source;
	}
	
}
