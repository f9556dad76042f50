package fontGenerator;

import com.fenreren.generator.font.Glyph;
import com.fenreren.generator.font.format.Font;

import java.nio.ByteOrder;

/**
 * A font in the raw binary format, filled by {@link Font#clone(Font)}.
 */
public final class RawFont extends Font {

    @Override
    protected final int decodeFont() {
        // nothing to decode: the font is filled by clone
        return -1;
    }

    /**
     * Encodes the font: identifiers, descriptor, metrics, ranges of consecutive
     * codes, then each character's width and bitmap.
     *
     * @param bigEndian the byte order of the 16 bits fields.
     * @return the encoded font.
     * @throws FontGeneratorError a count or a size is past its limit.
     */
    public final byte[] toBytes(final boolean bigEndian) throws FontGeneratorError {
        final Glyph[] glyphs = this.characters;
        final int length = glyphs.length;
        int ranges = 0;
        int size = 1 + identifiers.length + 1 + descriptor.length() + 8 + 3 + 1;
        for (int i = 0; i < length; i++) {
            glyphs[i].prepare();
            if (startsRange(glyphs, i)) {
                ranges++;
            }
            size += 1 + getSizeInBytes(glyphs[i].width, height, bpp);
        }
        final OutputBuffer out = new OutputBuffer(size + 4 * ranges);
        out.getBuffer().order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        out.putUnsignedByteChecked(identifiers.length, 0xFF, 19);
        for (int identifier : identifiers) {
            out.putUnsignedByte(identifier, 0);
        }
        out.putUnsignedByteChecked(descriptor.length(), 0xFF, 20);
        for (int i = 0; i < descriptor.length(); i++) {
            out.putUnsignedByte(descriptor.charAt(i), 0);
        }
        out.putUnsignedShort(height, 0);
        out.putUnsignedShort(width == PROPORTIONAL ? 0xFFFF : width, 0);
        out.putUnsignedShort(baseline, 0);
        out.putUnsignedShort(space, 0);
        out.putUnsignedByte(styles, 0);
        out.putUnsignedByte(filters, 0);
        out.putUnsignedByte(bpp, 0);

        out.putUnsignedByteChecked(ranges, 0xFF, 21);
        for (int i = 0; i < length; i++) {
            if (startsRange(glyphs, i)) {
                out.putUnsignedShort(glyphs[i].code, 0);
            }
            if (i == length - 1 || startsRange(glyphs, i + 1)) {
                out.putUnsignedShort(glyphs[i].code, 0);
            }
        }

        for (Glyph glyph : glyphs) {
            out.putUnsignedByte(glyph.width, 0);
            for (int y = 0; y < height; y++) {
                // each row starts on a new byte, pixels from the most significant bit
                int bits = 0;
                int count = 0;
                for (int x = 0; x < glyph.width; x++) {
                    final int rgb = glyph.image.getRGB(x, y);
                    final int grey = (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 3;
                    bits = (bits << bpp) | ((255 - grey) >> (8 - bpp));
                    count += bpp;
                    if (count == 8) {
                        out.putByte((byte) bits);
                        bits = 0;
                        count = 0;
                    }
                }
                if (count != 0) {
                    out.putByte((byte) (bits << (8 - count)));
                }
            }
        }
        return out.getBuffer().array();
    }

    /** @return whether the character at the given index starts a range of consecutive codes. */
    private static boolean startsRange(final Glyph[] glyphs, final int i) {
        return i == 0 || glyphs[i].code != glyphs[i - 1].code + 1;
    }
}
