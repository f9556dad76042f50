/*
 * Turns one SourceRequest into FontData. It takes field 0 as the font file, searches the classpath
 * entries for it and loads it as an EjfFont; field 1, if present, is parsed as Unicode ranges and
 * field 2 as a bit depth. Each problem is reported to the log against the GeneratorError of the
 * field concerned, and every fatal one returns null. A fourth field is reported but does not stop
 * processing.
 */
package fontGenerator;

import com.fenreren.generator.font.format.Font;
import com.fenreren.microui.font.UnicodeRange;
import com.fenreren.microui.font.RangesHelper;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

public final class FontRequestFactory {

    private final GeneratorErrorList log;
    /**
     * Bits-per-pixel values accepted for the depth field.
     */
    private static final int[] validDepths = new int[] { 1, 2, 4, 8 };

    public FontRequestFactory(final GeneratorErrorList log) {
        this.log = log;
    }

    /**
     * Reads names and pos as parallel arrays, one entry per field, and needs at least one field.
     */
    public final FontData createRequest(final SourceRequest request) {
        final SourceText source = request.getSource();
        // The log's source is set before any report so that error positions resolve against this
        // request's text.
        this.log.setSource(source.content, source.name);
        final ClasspathSource[] classpath = request.getClasspath();
        final String[] names = request.getNames();
        final GeneratorError[] pos = request.getItems();

        if (names.length > 3) {
            // Too many arguments: reported, but processing goes on
            pos[3].kind = 7;
            this.log.report(pos[3]);
        }
        // Only one leading slash is removed, so "/fonts/a.ejf" is looked up as "fonts/a.ejf".
        String arg = names[0];
        // Strip a leading slash
        if (arg.startsWith("/")) {//$NON-NLS-1$
            arg = arg.substring(1, arg.length());
        }
        // Search filename in all classpath entries
        final int len = classpath.length;
        // The first classpath entry that holds the file is used and any later entries are ignored.
        for (int i = 0; i < len; i++) {
            final ClasspathSource entry = classpath[i];
            if (entry.exists(arg)) {
                // The font source file has been found
                final ClasspathResource resource = new ClasspathResource(
                        entry, arg);
                final Font font = openFont(resource);
                // A load failure is reported with the same kind 6 as a file that is not found.
                if (font == null) {
                    // Font has not been loaded
                    pos[0].kind = 6;
                    this.log.report(pos[0]);
                    return null;
                }
                // Ranges stay null when the field is absent, and FontData receives null.
                UnicodeRange[] ranges = null;
                if (names.length > 1) {
                    // Font ranges option specified
                    try {
                        ranges = parseRanges(names[1]);
                    } catch (final ParseException e) {
                        // Error while parsing ranges option
                        this.log
                                .report(((FontGeneratorError) pos[1])
                                        .withRangeArgument(e.getMessage()));
                        return null;
                    }
                }
                // Depth falls back to the Font default when field 2 is absent.
                int depth = Font.DEFAULT_BPP;
                if (names.length > 2) {
                    // Font depth option specified
                    try {
                        // A non-integer and a value outside validDepths both report kind 17 on
                        // pos[2]. For example, "3" is rejected and "4" is accepted.
                        depth = Integer.parseInt(names[2]);
                        if (!isValidDepth(depth)) {
                            pos[2].kind = 17;
                            this.log.report(pos[2]);
                            return null;
                        }
                    } catch (final NumberFormatException e) {
                        // Error while parsing depth option
                        pos[2].kind = 17;
                        this.log.report(pos[2]);
                        return null;
                    }
                }
                // FontData gets the path located in the entry and the unmodified names[0], with
                // any leading slash still present.
                return new FontData(font, entry.locate(arg), ranges,
                        depth, names[0], (FontGeneratorError) pos[0]);
            }
        }
        // No classpath entry holds the file
        pos[0].kind = 6;
        this.log.report(pos[0]);
        return null;
    }

    static private boolean isValidDepth(final int depth) {
        for (int i = 0; i < validDepths.length; i++) {
            final int validDepth = validDepths[i];
            if (validDepth == depth) {
                return true;
            }
        }
        return false;
    }

    private static Font openFont(final ClasspathResource resource) {
        try {
            // Only IOException becomes null here; any other exception propagates to the caller.
            return EjfFont.load(resource);
        } catch (final IOException e) {
            return null;
        }
    }

    /**
     * Splits on ';' and handles tokens from last to first. A token without '(' is tried first as a
     * block name and then as a plain range. A token like "name(bi)" gives block "name" and styles
     * "bi)", and "bi" is passed on once the ')' is confirmed. Returns null when nothing was added.
     */
    private static UnicodeRange[] parseRanges(final String ranges)
            throws ParseException {
        if (ranges == null) {
            return null;
        }
        final String[] tokens = ranges.trim().split(";"); //$NON-NLS-1$
        final int length = tokens.length;
        final ArrayList result = new ArrayList();
        for (int i = length; --i >= 0;) {
            final String s = tokens[i].trim();
            // Check if '(' is present
            final int bracket = s.indexOf('(');
            if (bracket == -1) {
                // No '(' -> simple range
                if (!RangesHelper.addBlockRanges(result, s, null)) {
                    RangesHelper.addRanges(result, s);
                }
            } else {
                // Block and style specification
                final String block = s.substring(0, bracket).trim();
                final String styles = s.substring(bracket + 1, s.length())
                        .trim();
                final int l = styles.length();
                // Styles must be non-empty and end with ')'; for example, "name(bi" is rejected.
                if (l == 0 || styles.charAt(l - 1) != ')') {
                    // The exception message is the styles text, which becomes the range argument
                    // of the reported error.
                    throw new ParseException(styles, 0);
                }
                if (!RangesHelper.addBlockRanges(result, block, styles
                        .substring(0, l - 1))) {
                    throw new ParseException(s, 0);
                }
            }
        }
        // An option that adds no ranges gives null, the same result as leaving the option out.
        if ((result.size() == 0)) {
            return null;
        }
        return (UnicodeRange[]) result
                .toArray(new UnicodeRange[0]);
    }

}
