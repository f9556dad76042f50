package fontGenerator;

import com.fenreren.generator.font.format.Font;
import com.fenreren.microui.font.UnicodeRange;

/**
 * A font to generate: the decoded font, where it was found, the ranges to keep,
 * its name in the list file and the error to report against its list line.
 */
public final class FontData {

    /**
     * Null when the font could not be loaded; FontFormat.generateFont then reports kind 6 against
     * error.
     */
    public final Font decoder;
    public final String file;
    public final UnicodeRange[] ranges;
    public final String name;
    /**
     * One error object per list line; its kind is set just before it is reported.
     */
    public final FontGeneratorError error;

    public FontData(final Font decoder, final String file,
            final UnicodeRange[] ranges, final int depth, final String name,
            final FontGeneratorError error) {
        this.decoder = decoder;
        this.file = file;
        this.ranges = ranges;
        this.name = name;
        this.error = error;
        // the depth of the list line is the bpp of the generated font
        if (decoder != null) {
            decoder.bpp = depth;
        }
    }
}
