package fontGenerator;

import com.fenreren.generator.font.format.Font;

public abstract class FontFormat {

    public final String path;

    protected FontFormat(final String path) {
        this.path = path;
    }

    public abstract String getExtension();

    protected abstract Font createFont();

    protected abstract boolean generate(final Font font,
            final GeneratorErrorList reporter, final GeneratorError pos);

    public final boolean generateFont(final FontData data,
            final GeneratorErrorList reporter) {
        boolean success = true;
        // -1 means no error
        if (data.decoder == null) {
            success = false;
            data.data.kind = 6;
            reporter.report(data.data);
        } else {
            final int glyphError = data.decoder.decode();
            if (glyphError != -1) {
                success = false;
                switch (glyphError) {
                case 11:
                    data.data.kind = 11;
                    reporter.report(data.data);
                    break;
                case 12:
                    data.data.kind = 12;
                    reporter.report(data.data);
                    break;
                case 13:
                    data.data.kind = 13;
                    reporter.report(data.data);
                    break;
                case 14:
                    data.data.kind = 14;
                    reporter.report(data.data);
                    break;
                case 15:
                    data.data.kind = 15;
                    reporter.report(data.data);
                    break;
                case 16:
                    data.data.kind = 16;
                    reporter.report(data.data);
                    break;
                case 17:
                    data.data.kind = 17;
                    reporter.report(data.data);
                    break;
                default:
                    data.data.kind = 0;
                    reporter.report(data.data);
                    break;
                }
            } else {
                final int cropError = data.decoder.crop(data.glyphs);
                if (cropError != -1) {
                    success = false;
                    data.data.kind = 0;
                    reporter.report(data.data);
                }
            }
        }
        if (!success) {
            return false;
        }

        final Font font = createFont();
        if (font.clone(data.decoder) != -1) {
            return false;
        }
        return generate(font, reporter, data.data);
    }

}
