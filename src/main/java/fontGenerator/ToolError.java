package fontGenerator;

public abstract class ToolError extends RuntimeException {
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
      return new StringBuilder().append(this.isWarning() ? "WARNING" : "ERROR").toString();
    }
    
    public int getStartColumn() {
      return -1;
    }

    public int getEndColumn() {
      return -1;
    }
      
    // Replaces each "\n" placeholder (n a digit) in the template with the matching argument.
    private static String format(int i, String[] s, String[] templates) {
        char[] tmpChars = null;
        try{
            tmpChars = templates[i].toCharArray();
        } catch(ArrayIndexOutOfBoundsException e) {
            return "--error--";
        }
    
        int length = tmpChars.length, i2 = 0;
      char[] tmp;
      while(i2 < length) {
        if(tmpChars[i2] == '\\') {
          int index = 999999;
          
          try{
            index = Integer.parseInt(new String(new char[]{tmpChars[i2 + 1]}));
          } catch(NumberFormatException e) {
            // not a digit: the out-of-range index yields "??"
          }
          
          char[] oldChars = tmpChars;

          char[] arg = null;
          try{
            arg = s[index].toCharArray();
          } catch(ArrayIndexOutOfBoundsException e) {
            arg = new char[] { '?', '?' };
          }
          
          int iLength = arg.length;

          tmp = new char[length - 2 + iLength];
          System.arraycopy(oldChars, 0, tmp, 0, i2);
          System.arraycopy(arg, 0, tmp, i2, iLength);
          System.arraycopy(oldChars, i2 + 2, tmp, i2 + iLength, tmp.length - i2 - iLength);
        
          length = length - 2 + iLength;
          
          i2 += iLength;
          tmpChars = tmp;
        
      } else {
          i2++;
        }
      }
      
      return new StringBuilder("[M").append(i).append("] - ").append(String.valueOf(tmpChars)).toString();
    }
}
