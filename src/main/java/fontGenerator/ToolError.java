/*
 * Base class for reported problems: kind picks a template from the table a subclass returns from
 * messages, and arguments fill its placeholders in formatMessage. By default a problem is an error
 * and not a warning, its category follows isWarning, and its start and end are -1, which
 * ErrorList's context printing treats as no known position.
 */
package fontGenerator;

public abstract class ToolError extends RuntimeException {
    /**
     * Index into messages; an index outside the table makes formatMessage return "--error--".
     */
    public int kind;
    public String[] arguments;
    
    public final String formatMessage() {
      return format(this.kind, this.arguments, this.messages());
    }

    public abstract String[] messages();

    public boolean isError() {
	    return true;
	}

    public boolean isWarning() {
      return false;
    }

    public String getCategory() {
      return this.isWarning() ? "WARNING" : "ERROR";
    }
    
    public int getStart() {
      return -1;
    }

    public int getEnd() {
      return -1;
    }
      
    // Replaces each "\n" placeholder (n a digit) in the template with the matching argument.
    private static String format(int kind, String[] arguments, String[] templates) {
        char[] tmpChars = null;
        try{
            tmpChars = templates[kind].toCharArray();
        } catch(ArrayIndexOutOfBoundsException e) {
            return "--error--";
        }
    
        int length = tmpChars.length, position = 0;
      char[] tmp;
      while(position < length) {
        // A backslash and the one character after it are replaced together; e.g. "Internal limits
        // reached (\0)." with arguments {"7"} gives "[M0] - Internal limits reached (7).".
        if(tmpChars[position] == '\\') {
          int index = 999999;
          
          try{
            // Only one character is read, so placeholders can reach arguments 0 to 9 only.
            index = Integer.parseInt(String.valueOf(tmpChars[position + 1]));
          } catch(NumberFormatException e) {
            // not a digit: the out-of-range index yields "??"
          }
          
          char[] arg = null;
          try{
            arg = arguments[index].toCharArray();
          } catch(ArrayIndexOutOfBoundsException e) {
            // Missing arguments and non-digit placeholders both render as "??".
            arg = new char[] { '?', '?' };
          }
          
          int argLength = arg.length;

          tmp = new char[length - 2 + argLength];
          System.arraycopy(tmpChars, 0, tmp, 0, position);
          System.arraycopy(arg, 0, tmp, position, argLength);
          System.arraycopy(tmpChars, position + 2, tmp, position + argLength, tmp.length - position - argLength);
        
          length = length - 2 + argLength;
          
          // Skipping the inserted text keeps backslashes inside an argument from being expanded.
          position += argLength;
          tmpChars = tmp;
        
      } else {
          position++;
        }
      }
      
      return new StringBuilder("[M").append(kind).append("] - ").append(String.valueOf(tmpChars)).toString();
    }
}
