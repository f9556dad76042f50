/*
 * Base for font output formats. It holds the output path, and its generateFont runs a fixed
 * sequence: decode, crop to the requested ranges, create the format's Font, clone the decoder into
 * it, then call the subclass's generate.
 */
package fontGenerator;

import com.fenreren.generator.font.format.Font;

public abstract class FontFormat {

    /**
     * Output path, including any suffix a subclass constructor adds.
     */
    public final String path;

    protected FontFormat(final String path) {
        this.path = path;
    }

    public abstract String getExtension();

    protected abstract Font createFont();

    protected abstract boolean generate(final Font font,
            final GeneratorErrorList reporter, final GeneratorError pos);

    /**
     * Returns false when there is no decoder, when decoding fails, when cropping fails or when
     * cloning fails. The first three are reported through data.error; a failed clone returns false
     * with nothing reported.
     */
    public final boolean generateFont(final FontData data,
            final GeneratorErrorList reporter) {
        boolean success = true;
        // -1 means no error
        if (data.decoder == null) {
            success = false;
            // A missing decoder is reported with kind 6.
            data.error.kind = 6;
            reporter.report(data.error);
        } else {
            // decode returns -1 on success. Codes 11 to 17 are copied into the error kind
            // unchanged, and any other code is reported as kind 0.
            final int glyphError = data.decoder.decode();
            if (glyphError != -1) {
                success = false;
                switch (glyphError) {
                case 11:
                    data.error.kind = 11;
                    reporter.report(data.error);
                    break;
                case 12:
                    data.error.kind = 12;
                    reporter.report(data.error);
                    break;
                case 13:
                    data.error.kind = 13;
                    reporter.report(data.error);
                    break;
                case 14:
                    data.error.kind = 14;
                    reporter.report(data.error);
                    break;
                case 15:
                    data.error.kind = 15;
                    reporter.report(data.error);
                    break;
                case 16:
                    data.error.kind = 16;
                    reporter.report(data.error);
                    break;
                case 17:
                    data.error.kind = 17;
                    reporter.report(data.error);
                    break;
                default:
                    data.error.kind = 0;
                    reporter.report(data.error);
                    break;
                }
            } else {
                // Cropping runs only after a successful decode, and any failure code is reported
                // as kind 0.
                final int cropError = data.decoder.crop(data.ranges);
                if (cropError != -1) {
                    success = false;
                    data.error.kind = 0;
                    reporter.report(data.error);
                }
            }
        }
        if (!success) {
            return false;
        }

        // The Font from createFont is the object generate receives; RawFontGenerator depends on
        // this when it casts it to RawFont.
        final Font font = createFont();
        if (font.clone(data.decoder) != -1) {
            return false;
        }
        // data.error becomes the position that generate reports its own failures against.
        return generate(font, reporter, data.error);
    }

}
