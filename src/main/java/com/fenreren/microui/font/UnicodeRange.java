package com.fenreren.microui.font;

/**
 * Declares an Unicode range bounded by two code points, both included.
 */

public final class UnicodeRange {

	/** The lower bound. */
	public final int start;
	/** The upper bound. */
	public final int end;

	/**
	 * Creates the range. The boundaries may be given in any order.
	 * 
	 * @param code1
	 *            the range boundary.
	 * @param code2
	 *            the range boundary.
	 */
	public UnicodeRange(int code1, int code2) {
		if (code1 > code2) {
			this.start = code2;
			this.end = code1;
		}
		else {
			this.start = code1;
			this.end = code2;
		}
	}

	/**
	 * Returns true if the specified code is included in the range.
	 * 
	 * @return true if the code range contains this code, false otherwise.
	 */
	public final boolean contains(int code) {
		if (code >= start && code <= end) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a printable string.
	 */
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append(start);
		buffer.append(", ");
		buffer.append(end);
		buffer.append("] == [0x");
		buffer.append(Integer.toHexString(start));
		buffer.append(", 0x");
		buffer.append(Integer.toHexString(end));
		buffer.append("]\n");
		return buffer.toString();

	}

}
