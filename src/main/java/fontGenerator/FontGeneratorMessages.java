/*
 * Builds the font generator message table by copying the default messages into a longer array and
 * writing font-specific texts over chosen kinds; "\0" and "\1" mark where the first and second
 * error arguments go.
 */
package fontGenerator;

public final class FontGeneratorMessages extends GeneratorMessages {

	/** @return the list of messages in {@link FontGeneratorError}. */
	protected static String[] buildMessages() {
		String[] commonMessages = GeneratorMessages.defaultMessages();
		// Indexes into this array are error kinds, so kind 18 set by withRangeArgument selects
		// "This range is invalid: \0" with its single argument.
		String[] messages       = new String[commonMessages.length + 20];
		System.arraycopy(commonMessages, 0, messages, 0, commonMessages.length);

		// COMMON:
		messages[ 6] = "Invalid font path";
		messages[ 8] = "Specified format is invalid: '\\0'";
		messages[ 9] = "Specified endianness is invalid: '\\0'. Valid values are 'big' and 'little'.";
		messages[10] = "Invalid font format.";
		messages[11] = "There is no character in the font file.";
		messages[12] = "There is no identifier in the font file.";
		messages[13] = "Font's width is invalid.";
		messages[14] = "Font's height is invalid.";
		messages[15] = "Characters bitmap's addresses are not specified.";
		messages[16] = "Characters bitmap are not specified.";
		messages[17] = "Only 1, 2, 4 or 8 bits per pixel is supported.";
		messages[18] = "This range is invalid: \\0";
		// Kinds 19 to 21 take numeric arguments, such as the value and limit that
		// checkUnsignedRange stores.
		messages[19] = "There are too many identifiers (\\0). Maximum value is \\1.";
		messages[20] = "The descriptor name is too long (\\0 characters). Maximum size is \\1.";
		messages[21] = "There are too many ranges (maximum is \\0). Cut your font (ejf) in two files.";
		return messages;
	}
}
