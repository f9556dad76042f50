/*
 * Turns textual range descriptions into UnicodeRange objects appended to a caller-supplied
 * ArrayList. A static table, filled once when the class loads, maps lower-case Unicode block names
 * to a one-element UnicodeRange array. addBlockRanges looks a block name up in that table and
 * appends its range, while addRanges parses comma-separated code lists directly. Both read each
 * comma item through parseRange and parseCodePoint, which decode bounds with Integer.decode and
 * report malformed text as ParseException. main prints the whole table, one block per line.
 */
package com.fenreren.microui.font;

import fontGenerator.IdentityMap;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Helpers for usual Unicode ranges parsing.
 */
public class RangesHelper {

	/** Internal table associating Unicode block names to their ranges. */
	private static IdentityMap blocks;

	/** Internal initialization. */
	static {
		// registerBlock lower-cases and interns each name before storing it, which is the same
		// treatment addBlockRanges gives the name it looks up.
		IdentityMap target = new IdentityMap();

		// Each entry gives the first and last code point, both included. All bounds stay within
		// 0x0000-0xffff, and some codes fall between entries, for example 0x0860-0x089f between
		// mandaic and arabic_extended-a. Such codes can be selected only through addRanges.
		registerBlock(target, "latin".intern(), new int[] {0x0000, 0x007f});
		registerBlock(target, "basic_latin".intern(), new int[] {0x0000, 0x007f});
		registerBlock(target, "latin-1_supplement".intern(), new int[] {0x0080, 0x00ff});
		registerBlock(target, "latin_extended-a".intern(), new int[] {0x0100, 0x017f});
		registerBlock(target, "latin_extended-b".intern(), new int[] {0x0180, 0x024f});
		registerBlock(target, "ipa_extensions".intern(), new int[] {0x0250, 0x02af});
		registerBlock(target, "spacing_modifier_letters".intern(), new int[] {0x02b0, 0x02ff});
		registerBlock(target, "combining_diacritical_marks".intern(), new int[] {0x0300, 0x036f});
		registerBlock(target, "greek_and_coptic".intern(), new int[] {0x0370, 0x03ff});
		registerBlock(target, "cyrillic".intern(), new int[] {0x0400, 0x04ff});
		registerBlock(target, "cyrillic_supplement".intern(), new int[] {0x0500, 0x052f});
		registerBlock(target, "armenian".intern(), new int[] {0x0530, 0x058f});
		registerBlock(target, "hebrew".intern(), new int[] {0x0590, 0x05ff});
		registerBlock(target, "arabic".intern(), new int[] {0x0600, 0x06ff});
		registerBlock(target, "syriac".intern(), new int[] {0x0700, 0x074f});
		registerBlock(target, "arabic_supplement".intern(), new int[] {0x0750, 0x077f});
		registerBlock(target, "thaana".intern(), new int[] {0x0780, 0x07bf});
		registerBlock(target, "nko".intern(), new int[] {0x07c0, 0x07ff});
		registerBlock(target, "samaritan".intern(), new int[] {0x0800, 0x083f});
		registerBlock(target, "mandaic".intern(), new int[] {0x0840, 0x085f});
		registerBlock(target, "arabic_extended-a".intern(), new int[] {0x08a0, 0x08ff});
		registerBlock(target, "devanagari".intern(), new int[] {0x0900, 0x097f});
		registerBlock(target, "bengali".intern(), new int[] {0x0980, 0x09ff});
		registerBlock(target, "gurmukhi".intern(), new int[] {0x0a00, 0x0a7f});
		registerBlock(target, "gujarati".intern(), new int[] {0x0a80, 0x0aff});
		registerBlock(target, "oriya".intern(), new int[] {0x0b00, 0x0b7f});
		registerBlock(target, "tamil".intern(), new int[] {0x0b80, 0x0bff});
		registerBlock(target, "telugu".intern(), new int[] {0x0c00, 0x0c7f});
		registerBlock(target, "kannada".intern(), new int[] {0x0c80, 0x0cff});
		registerBlock(target, "malayalam".intern(), new int[] {0x0d00, 0x0d7f});
		registerBlock(target, "sinhala".intern(), new int[] {0x0d80, 0x0dff});
		registerBlock(target, "thai".intern(), new int[] {0x0e00, 0x0e7f});
		registerBlock(target, "lao".intern(), new int[] {0x0e80, 0x0eff});
		registerBlock(target, "tibetan".intern(), new int[] {0x0f00, 0x0fff});
		registerBlock(target, "myanmar".intern(), new int[] {0x1000, 0x109f});
		registerBlock(target, "georgian".intern(), new int[] {0x10a0, 0x10ff});
		registerBlock(target, "hangul_jamo".intern(), new int[] {0x1100, 0x11ff});
		registerBlock(target, "ethiopic".intern(), new int[] {0x1200, 0x137f});
		registerBlock(target, "ethiopic_supplement".intern(), new int[] {0x1380, 0x139f});
		registerBlock(target, "cherokee".intern(), new int[] {0x13a0, 0x13ff});
		registerBlock(target, "unified_canadian_aboriginal_syllabics".intern(), new int[] {0x1400, 0x167f});
		registerBlock(target, "ogham".intern(), new int[] {0x1680, 0x169f});
		registerBlock(target, "runic".intern(), new int[] {0x16a0, 0x16ff});
		registerBlock(target, "tagalog".intern(), new int[] {0x1700, 0x171f});
		registerBlock(target, "hanunoo".intern(), new int[] {0x1720, 0x173f});
		registerBlock(target, "buhid".intern(), new int[] {0x1740, 0x175f});
		registerBlock(target, "tagbanwa".intern(), new int[] {0x1760, 0x177f});
		registerBlock(target, "khmer".intern(), new int[] {0x1780, 0x17ff});
		registerBlock(target, "mongolian".intern(), new int[] {0x1800, 0x18af});
		registerBlock(target, "unified_canadian_aboriginal_syllabics_extended".intern(), new int[] {0x18b0, 0x18ff});
		registerBlock(target, "limbu".intern(), new int[] {0x1900, 0x194f});
		registerBlock(target, "tai_le".intern(), new int[] {0x1950, 0x197f});
		registerBlock(target, "new_tai_lue".intern(), new int[] {0x1980, 0x19df});
		registerBlock(target, "khmer_symbols".intern(), new int[] {0x19e0, 0x19ff});
		registerBlock(target, "buginese".intern(), new int[] {0x1a00, 0x1a1f});
		registerBlock(target, "tai_tham".intern(), new int[] {0x1a20, 0x1aaf});
		registerBlock(target, "combining_diacritical_marks_extended".intern(), new int[] {0x1ab0, 0x1aff});
		registerBlock(target, "balinese".intern(), new int[] {0x1b00, 0x1b7f});
		registerBlock(target, "sundanese".intern(), new int[] {0x1b80, 0x1bbf});
		registerBlock(target, "batak".intern(), new int[] {0x1bc0, 0x1bff});
		registerBlock(target, "lepcha".intern(), new int[] {0x1c00, 0x1c4f});
		registerBlock(target, "ol_chiki".intern(), new int[] {0x1c50, 0x1c7f});
		registerBlock(target, "cyrillic_extended-c".intern(), new int[] {0x1c80, 0x1c8f});
		registerBlock(target, "sundanese_supplement".intern(), new int[] {0x1cc0, 0x1ccf});
		registerBlock(target, "vedic_extensions".intern(), new int[] {0x1cd0, 0x1cff});
		registerBlock(target, "phonetic_extensions".intern(), new int[] {0x1d00, 0x1d7f});
		registerBlock(target, "phonetic_extensions_supplement".intern(), new int[] {0x1d80, 0x1dbf});
		registerBlock(target, "combining_diacritical_marks_supplement".intern(), new int[] {0x1dc0, 0x1dff});
		registerBlock(target, "latin_extended_additional".intern(), new int[] {0x1e00, 0x1eff});
		registerBlock(target, "greek_extended".intern(), new int[] {0x1f00, 0x1fff});
		registerBlock(target, "general_punctuation".intern(), new int[] {0x2000, 0x206f});
		registerBlock(target, "superscripts_and_subscripts".intern(), new int[] {0x2070, 0x209f});
		registerBlock(target, "currency_symbols".intern(), new int[] {0x20a0, 0x20cf});
		registerBlock(target, "combining_diacritical_marks_for_symbols".intern(), new int[] {0x20d0, 0x20ff});
		registerBlock(target, "letterlike_symbols".intern(), new int[] {0x2100, 0x214f});
		registerBlock(target, "number_forms".intern(), new int[] {0x2150, 0x218f});
		registerBlock(target, "arrows".intern(), new int[] {0x2190, 0x21ff});
		registerBlock(target, "mathematical_operators".intern(), new int[] {0x2200, 0x22ff});
		registerBlock(target, "miscellaneous_technical".intern(), new int[] {0x2300, 0x23ff});
		registerBlock(target, "control_pictures".intern(), new int[] {0x2400, 0x243f});
		registerBlock(target, "optical_character_recognition".intern(), new int[] {0x2440, 0x245f});
		registerBlock(target, "enclosed_alphanumerics".intern(), new int[] {0x2460, 0x24ff});
		registerBlock(target, "box_drawing".intern(), new int[] {0x2500, 0x257f});
		registerBlock(target, "block_elements".intern(), new int[] {0x2580, 0x259f});
		registerBlock(target, "geometric_shapes".intern(), new int[] {0x25a0, 0x25ff});
		registerBlock(target, "miscellaneous_symbols".intern(), new int[] {0x2600, 0x26ff});
		registerBlock(target, "dingbats".intern(), new int[] {0x2700, 0x27bf});
		registerBlock(target, "miscellaneous_mathematical_symbols-a".intern(), new int[] {0x27c0, 0x27ef});
		registerBlock(target, "supplemental_arrows-a".intern(), new int[] {0x27f0, 0x27ff});
		registerBlock(target, "braille_patterns".intern(), new int[] {0x2800, 0x28ff});
		registerBlock(target, "supplemental_arrows-b".intern(), new int[] {0x2900, 0x297f});
		registerBlock(target, "miscellaneous_mathematical_symbols-b".intern(), new int[] {0x2980, 0x29ff});
		registerBlock(target, "supplemental_mathematical_operators".intern(), new int[] {0x2a00, 0x2aff});
		registerBlock(target, "miscellaneous_symbols_and_arrows".intern(), new int[] {0x2b00, 0x2bff});
		registerBlock(target, "glagolitic".intern(), new int[] {0x2c00, 0x2c5f});
		registerBlock(target, "latin_extended-c".intern(), new int[] {0x2c60, 0x2c7f});
		registerBlock(target, "coptic".intern(), new int[] {0x2c80, 0x2cff});
		registerBlock(target, "georgian_supplement".intern(), new int[] {0x2d00, 0x2d2f});
		registerBlock(target, "tifinagh".intern(), new int[] {0x2d30, 0x2d7f});
		registerBlock(target, "ethiopic_extended".intern(), new int[] {0x2d80, 0x2ddf});
		registerBlock(target, "cyrillic_extended-a".intern(), new int[] {0x2de0, 0x2dff});
		registerBlock(target, "supplemental_punctuation".intern(), new int[] {0x2e00, 0x2e7f});
		registerBlock(target, "cjk_radicals_supplement".intern(), new int[] {0x2e80, 0x2eff});
		registerBlock(target, "kangxi_radicals".intern(), new int[] {0x2f00, 0x2fdf});
		registerBlock(target, "ideographic_description_characters".intern(), new int[] {0x2ff0, 0x2fff});
		registerBlock(target, "cjk_symbols_and_punctuation".intern(), new int[] {0x3000, 0x303f});
		registerBlock(target, "hiragana".intern(), new int[] {0x3040, 0x309f});
		registerBlock(target, "katakana".intern(), new int[] {0x30a0, 0x30ff});
		registerBlock(target, "bopomofo".intern(), new int[] {0x3100, 0x312f});
		registerBlock(target, "hangul_compatibility_jamo".intern(), new int[] {0x3130, 0x318f});
		registerBlock(target, "kanbun".intern(), new int[] {0x3190, 0x319f});
		registerBlock(target, "bopomofo_extended".intern(), new int[] {0x31a0, 0x31bf});
		registerBlock(target, "cjk_strokes".intern(), new int[] {0x31c0, 0x31ef});
		registerBlock(target, "katakana_phonetic_extensions".intern(), new int[] {0x31f0, 0x31ff});
		registerBlock(target, "enclosed_cjk_letters_and_months".intern(), new int[] {0x3200, 0x32ff});
		registerBlock(target, "cjk_compatibility".intern(), new int[] {0x3300, 0x33ff});
		registerBlock(target, "cjk_unified_ideographs_extension_a".intern(), new int[] {0x3400, 0x4dbf});
		registerBlock(target, "yijing_hexagram_symbols".intern(), new int[] {0x4dc0, 0x4dff});
		registerBlock(target, "cjk_unified_ideographs".intern(), new int[] {0x4e00, 0x9fff});
		registerBlock(target, "yi_syllables".intern(), new int[] {0xa000, 0xa48f});
		registerBlock(target, "yi_radicals".intern(), new int[] {0xa490, 0xa4cf});
		registerBlock(target, "lisu".intern(), new int[] {0xa4d0, 0xa4ff});
		registerBlock(target, "vai".intern(), new int[] {0xa500, 0xa63f});
		registerBlock(target, "cyrillic_extended-b".intern(), new int[] {0xa640, 0xa69f});
		registerBlock(target, "bamum".intern(), new int[] {0xa6a0, 0xa6ff});
		registerBlock(target, "modifier_tone_letters".intern(), new int[] {0xa700, 0xa71f});
		registerBlock(target, "latin_extended-d".intern(), new int[] {0xa720, 0xa7ff});
		registerBlock(target, "syloti_nagri".intern(), new int[] {0xa800, 0xa82f});
		registerBlock(target, "common_indic_number_forms".intern(), new int[] {0xa830, 0xa83f});
		registerBlock(target, "phags-pa".intern(), new int[] {0xa840, 0xa87f});
		registerBlock(target, "saurashtra".intern(), new int[] {0xa880, 0xa8df});
		registerBlock(target, "devanagari_extended".intern(), new int[] {0xa8e0, 0xa8ff});
		registerBlock(target, "kayah_li".intern(), new int[] {0xa900, 0xa92f});
		registerBlock(target, "rejang".intern(), new int[] {0xa930, 0xa95f});
		registerBlock(target, "hangul_jamo_extended-a".intern(), new int[] {0xa960, 0xa97f});
		registerBlock(target, "javanese".intern(), new int[] {0xa980, 0xa9df});
		registerBlock(target, "myanmar_extended-b".intern(), new int[] {0xa9e0, 0xa9ff});
		registerBlock(target, "cham".intern(), new int[] {0xaa00, 0xaa5f});
		registerBlock(target, "myanmar_extended-a".intern(), new int[] {0xaa60, 0xaa7f});
		registerBlock(target, "tai_viet".intern(), new int[] {0xaa80, 0xaadf});
		registerBlock(target, "meetei_mayek_extensions".intern(), new int[] {0xaae0, 0xaaff});
		registerBlock(target, "ethiopic_extended-a".intern(), new int[] {0xab00, 0xab2f});
		registerBlock(target, "latin_extended-e".intern(), new int[] {0xab30, 0xab6f});
		registerBlock(target, "cherokee_supplement".intern(), new int[] {0xab70, 0xabbf});
		registerBlock(target, "meetei_mayek".intern(), new int[] {0xabc0, 0xabff});
		registerBlock(target, "hangul_syllables".intern(), new int[] {0xac00, 0xd7af});
		registerBlock(target, "hangul_jamo_extended-b".intern(), new int[] {0xd7b0, 0xd7ff});
		registerBlock(target, "high_surrogates".intern(), new int[] {0xd800, 0xdb7f});
		registerBlock(target, "high_private_use_surrogates".intern(), new int[] {0xdb80, 0xdbff});
		registerBlock(target, "low_surrogates".intern(), new int[] {0xdc00, 0xdfff});
		registerBlock(target, "private_use_area".intern(), new int[] {0xe000, 0xf8ff});
		registerBlock(target, "cjk_compatibility_ideographs".intern(), new int[] {0xf900, 0xfaff});
		registerBlock(target, "alphabetic_presentation_forms".intern(), new int[] {0xfb00, 0xfb4f});
		registerBlock(target, "arabic_presentation_forms-a".intern(), new int[] {0xfb50, 0xfdff});
		registerBlock(target, "variation_selectors".intern(), new int[] {0xfe00, 0xfe0f});
		registerBlock(target, "vertical_forms".intern(), new int[] {0xfe10, 0xfe1f});
		registerBlock(target, "combining_half_marks".intern(), new int[] {0xfe20, 0xfe2f});
		registerBlock(target, "cjk_compatibility_forms".intern(), new int[] {0xfe30, 0xfe4f});
		registerBlock(target, "small_form_variants".intern(), new int[] {0xfe50, 0xfe6f});
		registerBlock(target, "arabic_presentation_forms-b".intern(), new int[] {0xfe70, 0xfeff});
		registerBlock(target, "halfwidth_and_fullwidth_forms".intern(), new int[] {0xff00, 0xffef});
		registerBlock(target, "specials".intern(), new int[] {0xfff0, 0xffff});

		// The field is assigned once, after the last registration, so it already holds every block
		// when it is set.
		blocks = target;
	}

	/**
	 * Deploys Unicode block ranges into the specified range list.
	 * If a template is specified, only the ranges of the block whose index matches
	 * the template get added, otherwise every range of the block is.
	 * 
	 * @param ranges the range list to complete.
	 * @param block the block to inspect
	 * @param template the template.
	 * @return false if the block is unknown, true otherwise.
	 * @throws ParseException 
	 */
	public static boolean addBlockRanges(ArrayList ranges, String block, 
	        String template) throws ParseException {
		// The requested name is normalized like the stored keys, so "Basic_Latin" reaches the same
		// entry as "basic_latin". A null block name fails here with a NullPointerException.
		block = block.toLowerCase();
		block = block.intern();
		UnicodeRange[] array = (UnicodeRange[]) blocks.get(block);
		// An unknown name returns false and leaves ranges unchanged.
		if (array == null) {
			return false;
		}
		// With no template, every range of the block is added, last index first. addIfAbsent skips
		// a range object the list already holds, so requesting the same block twice adds it once.
		if (template == null) {
			int i = array.length;
			while (--i >= 0) {
				addIfAbsent(ranges, array[i]);
			}
		}
		else {
			// The template uses the addRanges syntax, but each parsed range is tested against
			// indices into the block's range array, not against code points. Every block registers
			// a one-element array, so only a template covering index 0 selects anything. "0" or
			// "0-5" adds the block's range, while "1" or "0x41" adds nothing and the method still
			// returns true.
			template = template.trim();
			String[] ranges2 = template.split(",");
			int i = ranges2.length;
			while (--i >= 0) {
				// Items are read from last to first, and a malformed item throws ParseException at
				// once. With "bad,0", the "0" item has already added the range before "bad"
				// throws. With "0,bad", nothing is added. An empty item gives null and is skipped.
				UnicodeRange t = parseRange(ranges2[i]);
				if (t != null) {
					int j = array.length;
					while (--j >= 0) {
						if (t.contains(j)) {
							addIfAbsent(ranges, array[j]);
						}
					}
				}
			}			
		}
		// true only means the block name was found; it says nothing about how many ranges were
		// added.
		return true;
	}

	/**
	 * Adds the specified character ranges into the specified range list.
	 * 
	 * @param ranges the range list to complete.
	 * @param template The template is made of several syntaxes:<br>
     * - One code: it will be generated as a range of only one element.<br>
     * - A code with a dash before or after it: it is read as a single code.<br>
     * - Both bounds separated by a dash to make a range, bounds can be the same.<br>
     * - A lone dash is ignored.<br>
     * - several ranges can be separated by a comma.
	 * @throws ParseException 
	 */
	public static void addRanges(ArrayList ranges, String template) throws ParseException {
		// Items are processed from last to first, so they are appended in reverse order.
		// "0x41,0x61-0x7A" appends [0x61, 0x7A] then [0x41, 0x41]. Unlike addBlockRanges,
		// duplicates are not filtered. An item that throws leaves the ranges of the items after it
		// already appended.
		String[] p = template.trim().split(",");
		int i = p.length;
		while (--i >= 0) {
			UnicodeRange range = parseRange(p[i]);
			// parseRange returns null for an empty item or a lone dash, so "0x41,,-" adds only
			// [0x41, 0x41] instead of failing.
			if (range != null) {
				ranges.add(range);
			}
		}
	}

	/**
	 * Parses a string to get a unicode range (whose bounds are read with
	 * {@link Integer#decode(String)}).
	 * 
	 * @param range
	 *            the range string description.
	 * @return the associated range, <i>null</i> if there is none.
	 * @throws ParseException
	 *             the range is malformed.
	 */
	private static UnicodeRange parseRange(String range) throws ParseException {
		// String.split drops trailing empty strings, and that decides the case taken. "-" gives no
		// parts and returns null. "0x41-" gives one part and is read as the single code 0x41.
		// "-0x41" gives an empty first part and also becomes 0x41. "1-2-3" gives three parts and
		// is rejected. A leading dash is therefore never a minus sign.
		String[] p = range.trim().split("-");
		try {
			switch (p.length) {
			case 0: {
				return null;
			}
			case 1: {
				// Integer.decode accepts decimal, "0x" or "#" hexadecimal, and leading-zero octal,
				// so "65", "0x41", "#41" and "0101" all give the range [65, 65].
				return parseCodePoint(p[0].trim());
			}
			case 2: {
				String min = p[0].trim();
				String max = p[1].trim();
				if (min.length() == 0) {
					return parseCodePoint(max);
				}
				if (max.length() == 0) {
					return parseCodePoint(min);
				}
				// The bounds may come in either order because UnicodeRange swaps them. "0x5A-0x41"
				// and "0x41-0x5A" both give [0x41, 0x5A].
				return new UnicodeRange(Integer.decode(min).intValue(),
					Integer.decode(max).intValue());
			}
			// More than two dash-separated parts leaves the switch and reaches the ParseException
			// below.
			default: {
				break;
			}
			}
		}
		catch (NumberFormatException nfe) {
			/* fall through. */
		}
		// This is reached either for too many parts or after a NumberFormatException from
		// decoding, such as "0x4G" or a value beyond the int range. The exception carries the item
		// text as received, untrimmed, with error offset 0.
		throw new ParseException(range, 0);
	}

	/**
	 * Parses the specified string and returns a range holding only its code. If the
	 * specified string is empty, this method returns <i>null</i>.
	 * 
	 * @param value
	 *            the value to parse in.
	 * @return the single code range, <i>null</i> otherwise.
	 */
	private static UnicodeRange parseCodePoint(String value) {
		UnicodeRange ret = null;
		// An empty string gives null. Any other text that Integer.decode rejects throws
		// NumberFormatException, which parseRange turns into a ParseException.
		if (value.length() != 0) {
			int code = Integer.decode(value).intValue();
			ret = new UnicodeRange(code, code);
		}
		return ret;
	}

	/**
	 * Registers a block name with its range bounds (bounds included).
	 * 
	 * @param target the target table.
	 * @param alternate the block name.
	 * @param ranges the range bounds, both included.
	 */
	private static void registerBlock(IdentityMap target, String alternate, int[] ranges) {		
		// The key is lower-cased and then interned below, matching the lookup in addBlockRanges.
		alternate = alternate.toLowerCase();
		// Each block holds exactly one range. The loop runs once and fills index 0 from ranges[0]
		// and ranges[1] as inclusive bounds, in either order.
		UnicodeRange[] list = new UnicodeRange[1];
		int i = list.length;
		while (--i >= 0) {
			list[0] = new UnicodeRange(ranges[0], ranges[1]);		
		}
		target.put(alternate.intern(), list);
	}

	/**
	 * Adds the specified range into the specified list if not already present.
	 * 
	 * @param ranges the range list to complete.
	 * @param toAdd the range to add.
	 */
	private static void addIfAbsent(ArrayList ranges, UnicodeRange toAdd) {
		// ArrayList.contains compares with equals, and UnicodeRange does not override it, so only
		// the very same object is skipped. A different range with equal bounds, such as the
		// "basic_latin" range after the "latin" one, is still added.
		if (!ranges.contains(toAdd)) {
			ranges.add(toAdd);
		}
	}

	/**
	 * Displays the ranges.
	 * @param arguments no arguments are required.
	 */
	public static void main(String[] arguments) {
		int i = -1;
		// The keys are copied into an array and each one is then looked up again. The printing
		// order is whatever order copyKeys yields.
		int n = blocks.size();
		Object[] keys = new Object[n];
		blocks.copyKeys(keys, 0);
		while (++i < n) {
			String key = (String) keys[i];
			UnicodeRange[] ranges = (UnicodeRange[]) blocks.get(key);
			int j = -1;
			int m = ranges.length;
			// Each line is the name followed by ";0x<start>-0x<end>" for each range, for example
			// "latin;0x0-0x7f". Integer.toHexString writes no leading zeros and uses lower-case
			// digits.
			System.out.print(key);
			while (++j < m) {
				UnicodeRange range = ranges[j];
				System.out.print(";0x");
				System.out.print(Integer.toHexString(range.start));
				System.out.print("-0x");
				System.out.print(Integer.toHexString(range.end));
			}
			System.out.println();
		}
	}
}
