/*
 * Splits a character source into logical lines, joining backslash continuations, and passes each
 * with its start and end offsets to handleLine, which does nothing here. Physical lines come from
 * LineReader, along with the length of the terminator that ended each.
 */
package fontGenerator;

public class LineScanner {
    private char[] source;
	
	public LineScanner(char[] source) {
		this.source = source;
	}
	
	// Lines ending with a backslash are joined with the next one; outside such a
	// continuation, blank lines and lines starting with '#' are skipped.
	public final void scan() {
		LineReader reader = new LineReader(this.source);
		boolean multi = false;
		// offset is where the current logical line starts; currentOffset is how far its earlier
		// continued lines, terminators included, reach past it.
		int offset = 0;
		int currentOffset = 0;
		StringBuffer currentLine = new StringBuffer();
		String s;
		
		while ((s = reader.nextLine()) != null) {
		    int terminatorLength = reader.lastTerminatorLength();
		    int lineLength = s.length();
		    String line = s.trim();
		    int trimLength = line.length();
		    boolean iscomment = trimLength == 0 || (line.charAt(0) == '#');
		    // Inside a continuation a blank or '#' line is still appended, and a blank one ends
		    // it.
		    if(multi || !iscomment) {
		        // Offsets count untrimmed lengths; e.g. "ab \" then "  cd" gives "ab cd" from 0 to
		        // 9, where 9 is where the second line's terminator starts.
		        int newOffset = currentOffset + lineLength;
		      
		        if(trimLength > 0 && line.charAt(trimLength - 1) == '\\') {
		            currentLine.append(line.toCharArray(), 0, trimLength - 1);
		            currentOffset = newOffset + terminatorLength;
		            multi = true;
		         } else {
		            currentLine.append(line);
		            handleLine(currentLine.toString(), offset, offset + newOffset);
		            offset = offset + newOffset + terminatorLength;
		            
		            currentOffset = 0;
		            currentLine = new StringBuffer();
                    multi = false;
		         }
		    } else {
		        offset = offset + lineLength + terminatorLength;
		      }
		}
		
		// Input that ends inside a continuation is still handed on if it collected any text.
		if(currentLine.length() > 0) {
			handleLine(currentLine.toString(), offset, offset + (currentOffset - 1));
		}
	}
	
	protected void handleLine(String line, int startOffset, int endOffset) {
	}
}
