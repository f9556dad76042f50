/*
 * Writes a font as a zip archive with one PNG entry per glyph followed by a final "Header" entry
 * holding an XML description of the font. Each glyph is drawn black-on-white into an RGB image,
 * written to a shared temporary "fontgen" directory, copied into the archive under a zero-padded
 * hex name, and then the temporary file is deleted. The same hex name becomes the glyph's
 * Character element in the XML, so archive entries and header stay matched.
 * FontFormat.generateFont calls generate after the Font has been filled from the decoder, and
 * every failure is reported through the reporter and turns into a false result.
 */
package fontGenerator;

import com.fenreren.generator.font.Glyph;
import com.fenreren.generator.font.format.Font;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class EjfFontGenerator extends FontFormat {

    /**
     * The suffix added here must be the same as getExtension, because the Name attribute is built
     * by cutting getExtension().length() characters off the output file's name.
     */
    public EjfFontGenerator(final String path) {
        super(path + ".ejf"); //$NON-NLS-1$
    }

    @Override
    protected final Font createFont() {
        return new EjfFont();
    }

    /**
     * Returns true only when every glyph entry and the Header entry have been written. Failures
     * report pos with the output path, or with the temporary PNG path when an image cannot be
     * written. The zip stream is closed in the outer finally on every exit, including early
     * returns.
     */
    @Override
    protected final boolean generate(final Font font,
            final GeneratorErrorList reporter, final GeneratorError pos) {
        ZipOutputStream out = null;
        try {
            // Create a temporary directory to store the character images
            final String fontGenDir = System.getProperty("java.io.tmpdir")
                    + File.separator + "fontgen";
            final File dir = new File(fontGenDir);
            // if it doesn't exist, create it
            if (!dir.exists()) {
                // A directory that cannot be created gives false with no report sent.
                if (!dir.mkdirs()) {
                    return false;
                }
            }

            // Add font characters as PNG images
            final Glyph[] glyphs = font.characters;
            final int length = glyphs.length;

            // Padding width comes only from the last glyph's code: a last code of 0x1F600 gives 5
            // digits, so code 0x41 is named "0x00041". With no glyphs the width is 0 and the loop
            // writes no entries, leaving only the Header.
            int digits;
            if (length == 0) {
                digits = 0;
            } else {
                // Get the number of digits of the last character code
                digits = Integer.toHexString(glyphs[length - 1].code).length();
            }
            // Font width (-1 for a variable width) and height
            final int fontWidth = font.width;
            final int fontHeight = font.height;
            String tmpIndexPrefix;
            File fontFile;
            try {
                // The prefix is a non-negative random int below the current milliseconds masked to
                // a positive value, followed by "_". It keeps this run's temporary file names
                // apart inside the shared fontgen directory. A masked value of 0 makes nextInt
                // throw, which is reported below as an output file error.
                final Random rand = new Random(System.currentTimeMillis());
                tmpIndexPrefix = rand.nextInt((int) System.currentTimeMillis() & 0x7fffffff) + "_";
                // Opening the stream here creates or truncates the output file before any glyph is
                // processed.
                fontFile = new File(path);
                final FileOutputStream fos = new FileOutputStream(fontFile);
                out = new ZipOutputStream(fos);
            } catch (final Exception e) {
                reporter.report(pos.withOutputFileArgument(path));
                return false;
            }
            // Header creation
            final Document document;
            try {
                final DocumentBuilderFactory factory = DocumentBuilderFactory
                        .newInstance();
                final DocumentBuilder builder = factory.newDocumentBuilder();
                document = builder.newDocument();
            } catch (final Exception e) {
                reporter.report(pos.withOutputFileArgument(path));
                return false;
            }
            final Element fontGenerator = document
                    .createElement("FontGenerator"); //$NON-NLS-1$
            final Element informations = document
                    .createElement("Informations"); //$NON-NLS-1$
            informations.setAttribute("Version", "2.0"); //$NON-NLS-1$ //$NON-NLS-2$
            informations.setAttribute("Vendor", "IS2T"); //$NON-NLS-1$ //$NON-NLS-2$
            final Element fontProperties = document
                    .createElement("FontProperties"); //$NON-NLS-1$
            // Strips the extension from the file name, so "myfont.ejf" becomes "myfont". This
            // works because the constructor always appends the same suffix.
            final String nameWithoutExtension = fontFile.getName()
                    .substring(
                            0,
                            fontFile.getName().length()
                                    - getExtension().length());
            fontProperties.setAttribute("Name", nameWithoutExtension); //$NON-NLS-1$
            fontProperties.setAttribute("Height", String.valueOf(fontHeight)); //$NON-NLS-1$
            fontProperties.setAttribute("Width", String.valueOf(fontWidth)); //$NON-NLS-1$
            // The header stores the baseline one higher than the Font field.
            fontProperties.setAttribute("Baseline", //$NON-NLS-1$
                    String.valueOf(font.baseline + 1));
            fontProperties.setAttribute("Space", String.valueOf(font.space)); //$NON-NLS-1$
            // Each has flag is read from the styles bits and each expected flag from the filters
            // bits.
            boolean hasB, expectedB, hasI, expectedI, hasU, expectedU;
            int style = font.styles;
            int filter = font.filters;
            hasB = (style & Font.STYLE_BOLD) == Font.STYLE_BOLD;
            hasI = (style & Font.STYLE_ITALIC) == Font.STYLE_ITALIC;
            hasU = (style & Font.STYLE_UNDERLINED) == Font.STYLE_UNDERLINED;
            expectedB = (filter & Font.STYLE_BOLD) == Font.STYLE_BOLD;
            expectedI = (filter & Font.STYLE_ITALIC) == Font.STYLE_ITALIC;
            expectedU = (filter & Font.STYLE_UNDERLINED) == Font.STYLE_UNDERLINED;
            String styleString = "";//$NON-NLS-1$
            // "p" is added only when the bold, italic and underlined bits of styles all match
            // those of filters. For example, styles bold with filters bold gives "pb", styles bold
            // with filters empty gives "b", and both empty gives "p".
            if (hasB == expectedB && hasI == expectedI && hasU == expectedU) {
                styleString += "p";//$NON-NLS-1$
            }
            if (hasB) {
                styleString += "b";//$NON-NLS-1$
            }
            if (hasI) {
                styleString += "i";//$NON-NLS-1$
            }
            if (hasU) {
                styleString += "u";//$NON-NLS-1$
            }
            fontProperties.setAttribute("Style", styleString); //$NON-NLS-1$
            // The three flags are reused here for the filter bits alone. For example, filters set
            // to bold and underlined gives "bu", and no filter bits gives an empty attribute.
            hasB = (font.filters & Font.STYLE_BOLD) == Font.STYLE_BOLD;
            hasI = (font.filters & Font.STYLE_ITALIC) == Font.STYLE_ITALIC;
            hasU = (font.filters & Font.STYLE_UNDERLINED) == Font.STYLE_UNDERLINED;
            String filterString = "";//$NON-NLS-1$
            if (hasB) {
                filterString += "b";//$NON-NLS-1$
            }
            if (hasI) {
                filterString += "i";//$NON-NLS-1$
            }
            if (hasU) {
                filterString += "u";//$NON-NLS-1$
            }
            fontProperties.setAttribute("Filter", filterString); //$NON-NLS-1$
            // Identifier elements are appended in reverse order of the identifiers array.
            for (int j = font.identifiers.length; --j >= 0;) {
                final Element identifier = document
                        .createElement("Identifier"); //$NON-NLS-1$
                identifier.setAttribute("Value", //$NON-NLS-1$
                        String.valueOf(font.identifiers[j]));
                fontProperties.appendChild(identifier);
            }
            final Element fontCharacterProperties = document
                    .createElement("FontCharacterProperties"); //$NON-NLS-1$
            for (int j = 0; j < length; j++) {
                // prepare is called before the glyph's width and image are read.
                glyphs[j].prepare();
                // A proportional font uses each glyph's own width and a fixed font uses the font
                // width. Height is always the font height.
                final int width = (fontWidth == Font.PROPORTIONAL) ? glyphs[j].width
                        : fontWidth;
                final BufferedImage image = new BufferedImage(width, fontHeight,
                        BufferedImage.TYPE_INT_RGB);
                final Graphics g = image.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, width, fontHeight);
                g.setColor(Color.BLACK);
                g.drawImage(glyphs[j].image, 0, 0, null);
                g.dispose();
                // Write character as a PNG image
                final String index = formatHex(glyphs[j].code, digits);
                final File imageFile = new File(fontGenDir
                        + File.separator + tmpIndexPrefix + index);
                try {
                    ImageIO.write(image, "png", imageFile); //$NON-NLS-1$
                    image.flush();
                } catch (final IOException e) {
                    // An image write failure reports the temporary file's absolute path, not the
                    // archive path.
                    reporter.report(pos.withOutputFileArgument(imageFile
                            .getAbsolutePath()));
                    return false;
                }
                // The PNG is read back whole into a buffer sized by available() and copied into
                // the current entry. The finally block deletes the temporary file whether the copy
                // succeeds or fails.
                try {
                    out.putNextEntry(new ZipEntry(index));
                    final FileInputStream fis = new FileInputStream(
                            imageFile);
                    final DataInputStream dis = new DataInputStream(fis);
                    try {
                        final byte[] firstImageData = new byte[dis.available()];
                        dis.readFully(firstImageData);
                        out.write(firstImageData);
                    } finally {
                        dis.close();
                    }
                    out.closeEntry();
                } catch (final IOException e) {
                    reporter.report(pos.withOutputFileArgument(path));
                    return false;
                } finally {
                    // Delete the PNG image file from the temporary folder
                    imageFile.delete();
                }

                // Write character node in XML file
                final Element fontCharacter = document
                        .createElement("Character"); //$NON-NLS-1$
                // Side spacing is always written as zero for every glyph.
                fontCharacter.setAttribute("Index", index); //$NON-NLS-1$
                fontCharacter.setAttribute("LeftSpace", "0"); //$NON-NLS-1$ //$NON-NLS-2$
                fontCharacter.setAttribute("RightSpace", "0"); //$NON-NLS-1$ //$NON-NLS-2$
                fontCharacterProperties.appendChild(fontCharacter);
            }
            // The tree is assembled only after all glyphs are done, so Header is always the last
            // archive entry.
            document.appendChild(fontGenerator);
            fontGenerator.appendChild(informations);
            fontGenerator.appendChild(fontProperties);
            fontGenerator.appendChild(fontCharacterProperties);
            try {
                // The default transformer serializes the DOM into memory. The text is then turned
                // into bytes with the platform's default charset.
                final Transformer transformer = TransformerFactory
                        .newInstance().newTransformer();
                final StreamResult result = new StreamResult(
                        new ByteArrayOutputStream());
                transformer.transform(new DOMSource(document), result);
                out.putNextEntry(new ZipEntry("Header")); //$NON-NLS-1$
                out.write(result.getOutputStream().toString().getBytes());
                out.closeEntry();
            } catch (final Exception e) {
                reporter.report(pos.withOutputFileArgument(path));
                return false;
            }

        } catch (final Exception e) {
            reporter.report(pos.withOutputFileArgument(path));
            return false;
        } finally {
            // Closing the stream finishes the zip archive. An error at that point is ignored and
            // does not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (final Exception e) {
                    // do nothing: problem when closing the stream
                }
            }
        }
        return true;
    }

    /**
     * The extension must stay equal to the suffix the constructor appends.
     */
    @Override
    public final String getExtension() {
        return ".ejf"; //$NON-NLS-1$
    }

    /**
     * Builds "0x" plus the lowercase hex code, left-padded with zeros up to digits. For example,
     * code 0x41 with 4 digits gives "0x0041". A code longer than digits is not cut.
     */
    private static String formatHex(final int code, final int digits) {
        final String s = Integer.toHexString(code);
        final int l = s.length();
        final StringBuffer buffer = new StringBuffer();
        buffer.append("0x"); //$NON-NLS-1$
        for (int j = l; j < digits; j++) {
            buffer.append("0"); //$NON-NLS-1$
        }
        buffer.append(s);
        return buffer.toString();
    }

}
