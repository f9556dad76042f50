/*
 * Collects reported errors and warnings in three parallel arrays, each entry with the source text
 * and file name it belongs to, and prints them with a marked excerpt of the offending line. report
 * files an error under the source last given to setSource, while add takes both explicitly. flush
 * prints every live entry to standard output, numbered from 1, then resets lastIndex so the list
 * starts over. formatContext finds the line from a table of terminator offsets that
 * computeLineOffsets builds once per source array and keeps in an IdentityMap.
 */
package fontGenerator;

import java.io.PrintStream;

public class ErrorList {
    /**
     * Entry i of errors, sources and names describes one report, and only entries 0 to lastIndex
     * are live.
     */
    public ToolError[] errors = new ToolError[10];
    public char[][] sources = new char[10][];
    public String[] names = new String[10];
    
    /**
     * Index of the last stored entry; -1 means empty, so the live count is lastIndex + 1.
     */
    public int lastIndex = -1;
    private int errorCount;
    private int warningCount;
    
    private char[] currentSource;
    private String currentName;
     
    /**
     * Maps a source array, compared by identity, to its int[] of line terminator offsets.
     */
    private IdentityMap lineCache = new IdentityMap();
    
    public ErrorList() {
      this.warningCount = 0;
      this.errorCount = 0;
    }
    
    public final void add(char[] source, String name, ToolError error) {
        try {
          this.errors[++this.lastIndex] = error;
        } 
        catch (ArrayIndexOutOfBoundsException e) {
          // Grows all three arrays to lastIndex + 100 and copies the entries before the new one;
          // e.g. the 11th add at capacity 10 gives length 110 and copies entries 0-9. sources and
          // names take the new length of errors so they stay parallel.
          System.arraycopy(this.errors, 0, this.errors = new ToolError[this.lastIndex + 100], 0, this.lastIndex);
          System.arraycopy(this.sources, 0, this.sources = new char[this.errors.length][], 0, this.lastIndex);
          System.arraycopy(this.names, 0, this.names = new String[this.errors.length], 0, this.lastIndex);
          this.errors[this.lastIndex] = error;
        }
          
        this.sources[this.lastIndex] = source;
        this.names[this.lastIndex] = name;
        
        if(error.isWarning()) {
          this.warningCount += 1;
        } else {
          this.errorCount += 1;
        }
    }
    
    public final void report(ToolError error) {
        // Before any setSource call both values are null, and formatContext then prints no context
        // at all.
        this.add(this.currentSource, this.currentName, error);
    }
    
    public void print(PrintStream out, ToolError error, int index, char[] sources, String fileName) {
        out.println(index + " : " + error.getCategory() + " :");
        out.println(error.formatMessage());
        out.println(formatContext(error.getStart(), error.getEnd(), sources, fileName));
    }
    
    public final String formatContext(int start, int end, char[] sources, String fileName) {
        // An inverted range is collapsed to the single character at start.
        if(end < start) {
          end = start;
        }
      
        if(sources == null) {
            if(fileName == null) {
                return "";
            } else {
                return new StringBuilder("(in ").append(fileName).append(")").toString();
            }
        }
        
        // A negative start, such as the -1 that ToolError returns by default, means no position is
        // known.
        if(start < 0) {
          return "";
        }
          
        // Zero-based line index; this initial value is only what the fallback header shows if the
        // exception comes before a line is chosen.
        int lineEnd = 1;
        
        try{
            int[] lineTable = computeLineOffsets(sources);
            int length = lineTable.length;
            int midLine;
            int columnStart;
            int columnEnd;
            char[] line;
            
            // No terminators means the whole source is one line. Otherwise the findRangeIndex
            // result -2 selects the first line, -1 the last, and any other result m the line that
            // follows terminator m.
            if(length == 0) {
                lineEnd = 0;
            } else if((midLine = OutputBuffer.findRangeIndex(lineTable, 0, length - 1, start)) == -2) {
                lineEnd = 0;
            } else if(midLine == -1) {
                lineEnd = length;
            } else {
                lineEnd = midLine + 1;
            }
            
            if((lineEnd - 1) == -1) {
                columnStart = start;
                
                if(length == 0) {
                    line = sources;
                    columnEnd = end;
                } else {
                    int beginIndex = lineTable[0];
                    line = new char[beginIndex];
                    System.arraycopy(sources, 0, line, 0, beginIndex);
                    // An end past the first terminator is clipped to the line's last character.
                    columnEnd = end >= beginIndex ? (beginIndex - 1) : end;
                }
            } else {
                // The line begins just after the terminator before it; e.g. with terminators [2,
                // 5] and lineEnd 1 the line is offsets 3-4, and start 4 gives column 1.
                int beginIndex = lineTable[lineEnd - 1] + 1;
                columnStart = start - beginIndex;
                int endIndex;
                if(lineEnd - 1 == length - 1) {
                    columnEnd = end - beginIndex;
                    endIndex = sources.length - lineTable[length - 1] - 1;
                    line = new char[endIndex];
                    System.arraycopy(sources, lineTable[length - 1] + 1, line, 0, endIndex);
                } else {
                    endIndex = lineTable[lineEnd];
                    // end is clipped to the character before the next terminator, then made
                    // relative to the line; the last line above is not clipped.
                    columnEnd = (end >= endIndex ? (endIndex - 1) : end) - beginIndex;
                    
                    line = new char[endIndex - beginIndex];
                    System.arraycopy(sources, beginIndex, line, 0, endIndex - beginIndex);
                }
            }
            
            // For a \r\n pair the table holds the '\n' offset, so a line cut there still ends with
            // '\r'; it is dropped, and a columnEnd that pointed at it moves back one.
            if(line.length > 0 && line[line.length - 1] == '\r') {
                length = line.length;
                System.arraycopy(line, 0, line = new char[line.length - 1], 0, line.length);
                
                if(columnEnd == length - 1) {
                    columnEnd--;
                }
            }
            
            // marks stops at the last caret; e.g. line "\tfoo bar" with columns 5-7 gives "\t
            // ^^^", tabs copied so the carets line up under tabbed text.
            char[] marks = new char[columnEnd + 1];
            for(int i = columnEnd + 1; --i >= columnStart;) {
                if(line[i] == '\t') {
                    marks[i] = '\t';
                } else {
                    marks[i] = '^';
                }
            }
            
            for(int i = columnStart; --i >= 0;) {
                if(line[i] == '\t') {
                    marks[i] = '\t';
                } else {
                    marks[i] = ' ';
                }
            }
            
            return new StringBuilder("(line ")
                .append(lineEnd + 1)
                .append(" of ")
                .append(fileName)
                .append(")\n")
                .append(new String(line))
                .append("\n")
                .append(new String(marks)).toString();
        } catch(ArrayIndexOutOfBoundsException e) {
            // Reached when an offset falls outside the extracted line, giving only the header and
            // a row of dots.
            return new StringBuilder("(line ")
                .append(lineEnd + 1)
                .append(" of ")
                .append(fileName)
                .append(")\n..........").toString();
        }        
    }
    
    // Positions of the line terminators in the source, cached per source array.
    private int[] computeLineOffsets(char[] sources) {
        int[] lineTable = (int[])this.lineCache.get(sources);
          
        if(lineTable != null) {
            return lineTable;
        } else {
            // Starts at one slot per 10 characters and grows by 500 slots on overflow; a source
            // shorter than 10 starts from an empty array.
            int[] lines = new int[(sources.length) / 10];
            
            int length = -1;
            int i = -1;
            int sourceLength = sources.length;
            // No position i gives i - 1 == -2, so the first '\n' is never taken as part of a \r\n
            // pair.
            int lastR = -2;
                    
            while (++i < sourceLength) {
                char currentChar = sources[i];
                       
                if(currentChar == '\n') {
                    // A '\n' right after a '\r' overwrites that entry, so \r\n is one terminator
                    // recorded at the '\n'; e.g. "a\r\nb\nc" gives [2, 4].
                    if(lastR == (i - 1)) {
                        lines[length] = i;
                    } else {
                        try {
                            length += 1;
                            lines[length] = i;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            System.arraycopy(lines, 0, lines = new int[length + 500], 0, length);
                            lines[length] = i;
                        }
                    }
                } else if(currentChar == '\r') {
                    lastR = i;
                    
                    try {
                        length += 1;
                        lines[length] = i;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        System.arraycopy(lines, 0, lines = new int[length + 500], 0, length);
                        lines[length] = i;
                    }
                }
            }
            
            // Trims to the length + 1 recorded entries; as the cache is keyed by identity, a
            // source array's contents must not change once its table is built.
            System.arraycopy(lines, 0, lineTable = new int[length + 1], 0, length + 1);
            
            this.lineCache.put(sources, lineTable);
            return lineTable;
        }
    }
    
    public final boolean flush() {
        PrintStream out = System.out;
        
        if(this.lastIndex == -1) {
          return false;
        }
        
        boolean hasErrors = false;
        int errorNumber = 0;
        int i = 0; 
        
        for(; i <= this.lastIndex; i++) {
            ToolError error = this.errors[i];
            char[] source = this.sources[i];
            String name = this.names[i];
            
            errorNumber++;
            
            this.print(out, error, errorNumber, source, name);
            // The result is true if at least one printed entry reports isError.
            hasErrors |= this.errors[i].isError();
        }
        
        // Only the index is reset; the error and warning tallies are left as they are.
        this.lastIndex = -1;
        return hasErrors;
    }
    
    public final boolean hasErrors() {
        // Scans live entries from the newest back and stops at the first whose isError is true.
        int i = this.lastIndex + 1;
        while(--i >= 0) {
            if(this.errors[i].isError()) {
                return true;
            }
        }
        
        return false;
    }
    
    public final void setSource(char[] source, String name) {
        this.currentSource = source;
        this.currentName = name;
    }  
}
