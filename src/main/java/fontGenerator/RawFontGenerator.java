/*
 * Writes a font as one binary file whose bytes come from RawFont.toBytes in the chosen byte order,
 * at the given path with "_raw" appended.
 */
package fontGenerator;

import com.fenreren.generator.font.format.Font;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RawFontGenerator extends FontFormat {

    /**
     * Selects the byte order that toBytes uses.
     */
    private final boolean bigEndian;

    public RawFontGenerator(final String path, final boolean bigEndian) {
        super(path + "_raw"); //$NON-NLS-1$
        this.bigEndian = bigEndian;
    }

    @Override
    protected final Font createFont() {
        return new RawFont();
    }

    @Override
    protected final boolean generate(final Font font,
            final GeneratorErrorList reporter, final GeneratorError pos) {
        // The cast relies on generateFont passing the object built by createFont.
        final RawFont raw = (RawFont) font;
        byte[] bytes;
        try {
            // A FontGeneratorError from toBytes is reported as is. A null result returns false
            // with nothing reported.
            bytes = raw.toBytes(this.bigEndian);
        } catch (FontGeneratorError e) {
            reporter.report(e);
            return false;
        }
        if (bytes == null) {
            return false;
        }
        // Write font
        FileOutputStream out = null;
        try {
            final File file = new File(path);
            // Creates or truncates the file. A write failure is reported with the output path.
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
        } catch (final IOException e) {
            reporter.report(pos.withOutputFileArgument(path));
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException e1) {
                    // do nothing: problem when closing the stream
                }
            }

        }
        return true;
    }

    @Override
    public final String getExtension() {
        return "_raw"; //$NON-NLS-1$
    }

}
