/*
 * Holds one parsed source line: the source text, the trimmed field values, the parallel
 * GeneratorError spans for those fields, and the classpath to search.
 */
package fontGenerator;

public final class SourceRequest {
	
	private String[] names;
	private GeneratorError[] items;
	private ClasspathSource[] classpath;
	private SourceText source;
	
	public SourceRequest(final SourceText source,final String[] names,final GeneratorError[] items,final ClasspathSource[] classpath,final GeneratorErrorList reporter) {
		this.source=source;
		this.names=names;
		this.items=items;
		this.classpath=classpath;
	}
	
	public final String[] getNames() {
		return names;
	}
	
	/**
	 * Returns the stored array itself, so FontRequestFactory's changes to the kind of each error
	 * are made on these same objects.
	 */
	public final GeneratorError[] getItems() {
		return items;
	}
	
	public final ClasspathSource[] getClasspath() {
		return classpath;
	}
	
	/**
	 * Lists one field per line. For example, fields "a.ejf" and "4" give "[param 0] a.ejf" and
	 * "[param 1] 4".
	 */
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
