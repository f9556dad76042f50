/*
 * Splits a character array into lines, one per nextLine call, accepting \r\n, a lone \r or \n as
 * terminators; position persists between calls, and lastTerminatorLength reports the width of the
 * terminator that ended the latest line.
 */
package fontGenerator;

public final class LineReader {

    private final char[] chars;

    private int lineStart;

    private int lineEnd;

    private int position;


    public LineReader(final char[] chars) {
        this.chars = chars;
        this.position = 0;
        this.lineEnd = this.position;
        this.lineStart = this.lineEnd;
    }

    public final String nextLine() {
        final int length = this.chars.length;
        int next = this.position;

        for (; next < length; next++) {
            char c = this.chars[next];

            final int terminator;
            // A \r followed by \n counts as one two-character terminator, so "ab\r\ncd" yields
            // "ab" with position 4, then "cd".
            if (c == '\r') {
                if (next + 1 < length && this.chars[next + 1] == '\n') {
                    terminator = 2;
                } else {
                    terminator = 1;
                }
            } else if (c == '\n') {
                terminator = 1;
            } else {
                continue;
            }

            lineStart = position;
            lineEnd = next;
            this.position = next + terminator;
            return new String(chars, this.lineStart, this.lineEnd
                    - this.lineStart);
        }
        // No terminator remains, so the rest is the final line; position equals lineEnd, making
        // lastTerminatorLength 0.
        this.lineStart = this.position;
        this.lineEnd = next;
        this.position = this.lineEnd;
        // Null only at end of input; an empty line between terminators returns an empty string.
        if (this.lineStart == this.lineEnd) {
            return null;
        }
        return new String(this.chars, this.lineStart, this.lineEnd
                - this.lineStart);
    }

    // Length of the line terminator that ended the last line read
    public final int lastTerminatorLength() {
        return this.position - this.lineEnd;
    }
}
