/*
 * Pairs a file name with its character content, keeping the given array.
 */
package fontGenerator;

public final class SourceText {

	public String name;
	public char[] content;
	
	public SourceText(final String file,final char[] char_buf) {
		name=file;
		content=char_buf;
	}
}
