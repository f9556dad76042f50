package fontGenerator;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Fixed-capacity byte writer, with static helpers for splitting a classpath and looking up ranges.
 */
public class OutputBuffer {

    /**
     * Splits the given path list into classpath sources (directories or jar files).
     * Empty entries and missing files are skipped.
     * 
     * @param paths
     *            The path list
     * @param pathSeparator
     *            the separator used in the path list
     * 
     * @return The sources in a native form (Directory or Jar file)
     */
    public static ClasspathSource[] splitToSources(String paths, final char pathSeparator) {

        // Cut the classpath
        String[] filesInClasspath = paths.split(String.valueOf(pathSeparator));

        // remove all the empty paths
        int count = 0;
        // Counting first means the array is rebuilt only when an empty entry exists, e.g. "a::b"
        // splits into "a", "", "b".
        for (int i = 0; i < filesInClasspath.length; i++) {
            if (filesInClasspath[i].length() != 0) {
                count++;
            }
        }

        if (count != filesInClasspath.length) {
            String[] result = new String[count];
            // i starts at -1 because it is pre-incremented before each store.
            for (int i = -1, j = 0; j < filesInClasspath.length; j++) {
                if (filesInClasspath[j].length() != 0) {
                    result[++i] = filesInClasspath[j];
                }
            }
            filesInClasspath = result;
        }

        // Allow the Jar or Directory Access
        List<ClasspathSource> listOfAllowedPaths = new ArrayList<ClasspathSource>();
        for (String classpath : filesInClasspath) {
            File currentFile = new File(classpath);
            // Paths that do not exist are dropped without notice.
            if (currentFile.exists()) {
                ClasspathSource classPathMember;
                // Is archive
                if (classpath.endsWith(".jar")) {
                    classPathMember = new JarSource(currentFile);
                } else if (currentFile.isDirectory()) { // Is Directory ?
                    classPathMember = new DirectorySource(currentFile);
                } else { // else : pass this path
                    continue;
                }
                // add the current file into the list
                listOfAllowedPaths.add(classPathMember);
            }
        }

        // Converter Array
        return listOfAllowedPaths.toArray(new ClasspathSource[listOfAllowedPaths.size()]);
    }

	private final ByteBuffer buffer;

	public OutputBuffer(int maxByteLength) {
		// Capacity is fixed: writing past it throws BufferOverflowException, and multi-byte values
		// go out big-endian until the buffer's order is changed.
		this.buffer = ByteBuffer.allocate(maxByteLength);
	}
	
    /** @return the underlying {@link ByteBuffer}. */
    public ByteBuffer getBuffer() { return this.buffer; }

    /**
     * Aligns underlying {@link #getBuffer()} to be aligned for the given size.
     * @param align alignment size
     */
    public void align(int align) {
        // Zero or negative alignment is ignored. Position 5 with align 4 moves to 8; 8 stays.
        // Skipped bytes are not written, so they keep their current contents.
        if (align > 0) {
            int pos = buffer.position();
            if (pos % align != 0) {
                pos += align - (pos % align);
                buffer.position(pos);
            }
        }
    }

    //
    // BYTES
    //

    /** Puts a single byte in underlying {@link #getBuffer()}. */
    public void  putByte(byte b) { buffer.put(b); }
    /** Puts one character in the underlying {@link #getBuffer()}. */
    public void  putChar(char c) { buffer.putChar(c); }
    /** Puts one integer in the underlying {@link #getBuffer()}. */
    public void putInt(int i) { buffer.putInt(i); }
    /** Puts an unsigned short in the underlying {@link #getBuffer()}; an out of range value is reported with message kind 3. */
    public void  putUnsignedShort(int  s, int kind) {putUnsignedShortChecked(s, 0xFFFF, 3);  }
    /** Puts an unsigned short in the underlying {@link #getBuffer()} and check it. */
    public void  putUnsignedShortChecked(int s, int limit, int kind) {
        // Checked before writing, so a rejected value leaves the position unchanged.
        checkUnsignedRange(s, limit, kind);
        putChar((char) s);
    }

    /** Puts an unsigned byte in the underlying {@link #getBuffer()}. */
    public void  putUnsignedByte( int  b, int kind) {putUnsignedByteChecked(b, 0xFF, kind);}
    /** Puts an unsigned byte in the underlying {@link #getBuffer()} and check it. */
    public void  putUnsignedByteChecked( int b, int limit, int kind) {
        checkUnsignedRange(b, limit, kind);
        putByte((byte) b);
    }


    /** Check boundaries of the given value. */
    private static void checkUnsignedRange(int value, int limit, int kind) {
        // Both are read as unsigned 32-bit values, so -1 becomes 4294967295 and fails any limit
        // below that.
        long longValue = value & 0xffffffffL;
        long longUnsignedMax = limit & 0xffffffffL;
        if (longValue > longUnsignedMax) {
            FontGeneratorError error = FontGeneratorError.create(false);
            error.kind = kind;
            // Arguments are the offending value, then the limit.
            error.arguments = new String[] { Long.toString(longValue), Long.toString(longUnsignedMax) };
            throw error;
        }
    }
    
    /**
     * Binary search over the sorted slice list[start..end], both ends included. Returns the index
     * of an exact match, else the index of the last value below codepoint; -2 if codepoint is
     * below list[start], -1 if above list[end]. With {10, 20, 30}, 0, 2: 20 gives 1, 25 gives 1, 5
     * gives -2, 35 gives -1.
     */
    public static int findRangeIndex(int[] list, int start, int end, int codepoint) {
    	int lowerIndex = start;
    	int upperIndex = end + 1;
    	
    	// The window [lowerIndex, upperIndex) is half-open, so the middle always lies inside it.
    	int currentIndex = (lowerIndex + upperIndex) / 2;
    	int currentValue = list[currentIndex];
    	while (true) {
    		if (currentValue == codepoint) {
    			return currentIndex;
    		}
    		
    		if (currentValue < codepoint) {
    			lowerIndex = currentIndex + 1;
    		} else {
    			upperIndex = currentIndex;
    		}
    		
    		if (lowerIndex == upperIndex) {
    			// not found exactly
    			break;
    		}
    		
    		currentIndex = (lowerIndex + upperIndex) / 2;
    		currentValue = list[currentIndex];
    	}
    	
    	if (lowerIndex == start) {
    		// no range before this code point
    		return -2;
    	}
    	
    	// Reached only without an exact match, so -1 means beyond the last value.
    	if (lowerIndex == end + 1) {
    		// no range after this codepoint
    		return -1;
    	}
    	
    	// lowerIndex is where codepoint would be inserted; the entry before it is the range that
    	// starts below codepoint.
    	return lowerIndex - 1;
    }
}
