package fontGenerator;

import com.fenreren.generator.font.format.Font;
import com.fenreren.microui.font.UnicodeRange;

/**
 * A font to generate: the decoded font, where it was found, the ranges to keep,
 * its name in the list file and the error to report against its list line.
 */
public final class FontData {

    public final Font decoder;
    public final String file;
    public final UnicodeRange[] glyphs;
    public final String name;
    public final FontGeneratorError data;

    public FontData(final Font decoder, final String file,
            final UnicodeRange[] glyphs, final int depth, final String name,
            final FontGeneratorError data) {
        this.decoder = decoder;
        this.file = file;
        this.glyphs = glyphs;
        this.name = name;
        this.data = data;
        // the depth of the list line is the bpp of the generated font
        if (decoder != null) {
            decoder.bpp = depth;
        }
    }
}
