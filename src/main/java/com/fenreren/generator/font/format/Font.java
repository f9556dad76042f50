package com.fenreren.generator.font.format;

import com.fenreren.generator.font.Glyph;
import com.fenreren.microui.font.UnicodeRange;

/**
 * Base for decoded fonts: methods return -1 on success and a positive error code otherwise.
 */
public abstract class Font {

	/** Styles available. */
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int STYLE_PLAIN = 8;
	
	/** Width value of a proportional font. */
	public static final int PROPORTIONAL = -1;
	public static final int SPACE = 32; // ' '
	public static final int LATIN = 33; // '!'
	public static final int DEFAULT_BPP = 1;
	
	public String descriptor;
	
	/** Font characters. */
	public Glyph[] characters;
	
	/** Character identifiers. */
	public int[] identifiers;
	
	public int height;
	public int width;
	public int baseline;
	public int space;
	public int tab;
	
	public int styles;
	
	public int filters;
	
	public int bpp;

	/**
	 * Decodes the font and loads everything into the current font object.
	 * 
	 * @return an error code if unsuccessful, -1 otherwise.
	 */
	protected abstract int decodeFont();

	/**
	 * Decodes the font and checks the result.
	 * 
	 * @return an error code if unsuccessful, -1 otherwise.
	 */
	public int decode() {
		try {
			// A decoder error is returned as is; check() only runs once decoding has reported -1.
			int ret = decodeFont();
			if (ret != -1) {
				return ret;
			}
			return check();
		}
		catch (Exception e) {
			// Any exception thrown while decoding or checking is reported as error code 10 instead
			// of propagating.
			return 10;
		}
	}

	/**
	 * Clones the specified font payload.
	 * 
	 * @param font the font payload.
	 * @return -1 if successful, an error otherwise.
	 */
	public int clone(Font font) {
		descriptor = font.descriptor;
		// The arrays are shared by reference, not copied, so later changes to the glyphs show in
		// both fonts.
		identifiers = font.identifiers;
		characters = font.characters;
		height = font.height;
		width = font.width;
		baseline = font.baseline;
		space = font.space;
		tab = font.tab;
		styles = font.styles;
		filters = font.filters;
		bpp = font.bpp;
		return check();
	}
	
	/**
	 * Checks the font.
	 * 
	 * @return -1 if successful, an error otherwise.
	 */
	public int check() {
		int ret = -1;
		/* fails if there is no height. */
		if (height == 0) {
			ret = 14;
		}
		/* check the character array and its associated identifiers. */
		else if (identifiers == null || identifiers.length == 0) {
			ret = 12;
		}
		else if (characters == null) {
			ret = 11;
		}
		return ret;
	}

	/**
	 * Keeps only the characters whose code belongs to one of the specified ranges.
	 * 
	 * @param ranges the ranges to keep, nothing is done if <i>null</i>.
	 * @return -1.
	 */
	public int crop(UnicodeRange[] ranges) {
		if (ranges == null) {
			return -1;
		}
		// The characters array must be non-null once ranges is given.
		int l = characters.length;
		int i = -1;
		int n = 0;
		// Local scratch array that shadows the field, sized for the case where every glyph is
		// kept.
		Glyph[] characters = new Glyph[l];
		/* scan the glyph array to find ranges */
		while (++i < l) {
			/* find the target character */
			int code = this.characters[i].code;
			int j = ranges.length;
			while (--j >= 0) {
				if (ranges[j].contains(code)) {
					// The break keeps a glyph once even when several ranges contain its code; kept
					// glyphs stay in their original order.
					characters[n++] = this.characters[i]; 
					break;
				}
			}
		}
		/* clone the valid glyph. */
		if (n == l) {
			return -1;
		}
		else if (n == 0) {
			this.characters = new Glyph[0];
		}
		else {
			this.characters = new Glyph[n];
			System.arraycopy(characters, 0, this.characters, 0, n);
		}
		return -1;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		buffer.append("\n\t- descriptor = ");
		buffer.append(descriptor);
		buffer.append("\n\t- nb characters = ");
		buffer.append(characters == null ? 0 : characters.length);
		buffer.append("\n\t- identifiers = ");
		if (identifiers != null) {
			int i = -1;
			int n = identifiers.length;
			while (++i < n) {
				buffer.append(identifiers[i]);
				buffer.append(", ");
			}
		}
		else {
			buffer.append("null");
		}
		buffer.append("\n\t- height = ");
		buffer.append(height);
		buffer.append("\n\t- width = ");
		buffer.append(width == PROPORTIONAL ? "proportional" : width);
		buffer.append("\n\t- baseline = ");
		buffer.append(baseline);
		buffer.append("\n\t- styles = 0x");
		buffer.append(Integer.toHexString(styles));
		buffer.append("\n\t- filters = 0x");
		buffer.append(Integer.toHexString(filters));
		buffer.append("\n\t- bpp = ");
		buffer.append(bpp);
		return buffer.toString();
	}

	/**
	 * Returns the number of bytes represented by the specified array dimensions.
	 * 
	 * @param w the array width.
	 * @param h the array height.
	 * @param bpp the bit per pixels
	 * @return the number of bytes.
	 */
	protected int getSizeInBytes(int w, int h, int bpp) {
		// Each row is rounded up to whole bytes: w=10 and bpp=1 give (10+7)/8 = 2 bytes per row,
		// so h=3 needs 6 bytes.
		return ((w * bpp + 7) / 8) * h;
	}

}
