package fontGenerator;

import com.fenreren.generator.font.Glyph;
import com.fenreren.generator.font.format.Font;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A font in the <code>.ejf</code> format, as {@link EjfFontGenerator} writes it: a zip
 * holding an XML entry "Header" and one PNG image per character, named by its Index.
 */
public final class EjfFont extends Font {

    /** The content of the .ejf file, decoded by {@link #decodeFont()}. */
    private byte[] content;

    /**
     * Reads the given resource.
     *
     * @return the font to decode, <i>null</i> if the resource can't be opened.
     */
    public static Font load(final ClasspathResource resource) throws IOException {
        final InputStream in = resource.openStream();
        if (in == null) {
            return null;
        }
        try {
            final EjfFont font = new EjfFont();
            font.content = in.readAllBytes();
            return font;
        } finally {
            in.close();
        }
    }

    @Override
    protected final int decodeFont() {
        try {
            final Map<String, byte[]> entries = new HashMap<String, byte[]>();
            final ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content));
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                entries.put(entry.getName(), zip.readAllBytes());
            }
            final byte[] header = entries.get("Header"); //$NON-NLS-1$
            if (header == null) {
                return 10;
            }
            final Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(new ByteArrayInputStream(header));
            final Element properties = (Element) document
                    .getElementsByTagName("FontProperties").item(0); //$NON-NLS-1$
            descriptor = properties.getAttribute("Name"); //$NON-NLS-1$
            height = Integer.parseInt(properties.getAttribute("Height")); //$NON-NLS-1$
            width = Integer.parseInt(properties.getAttribute("Width")); //$NON-NLS-1$
            // the file holds the baseline plus one
            baseline = Integer.parseInt(properties.getAttribute("Baseline")) - 1; //$NON-NLS-1$
            space = Integer.parseInt(properties.getAttribute("Space")); //$NON-NLS-1$
            styles = parseStyles(properties.getAttribute("Style")); //$NON-NLS-1$
            filters = parseStyles(properties.getAttribute("Filter")); //$NON-NLS-1$

            // the identifiers are written last first
            final NodeList ids = properties.getElementsByTagName("Identifier"); //$NON-NLS-1$
            final int count = ids.getLength();
            identifiers = new int[count];
            for (int i = 0; i < count; i++) {
                identifiers[count - 1 - i] = Integer.parseInt(((Element) ids.item(i)).getAttribute("Value")); //$NON-NLS-1$
            }

            final NodeList nodes = document.getElementsByTagName("Character"); //$NON-NLS-1$
            characters = new Glyph[nodes.getLength()];
            for (int i = 0; i < characters.length; i++) {
                final String index = ((Element) nodes.item(i)).getAttribute("Index"); //$NON-NLS-1$
                final byte[] png = entries.get(index);
                if (png == null) {
                    return 16;
                }
                characters[i] = new Glyph(Integer.decode(index).intValue(), png);
            }
            Arrays.sort(characters, Comparator.comparingInt((Glyph glyph) -> glyph.code));
            return -1;
        } catch (final Exception e) {
            return 10;
        }
    }

    private static int parseStyles(final String letters) {
        int result = 0;
        if (letters.indexOf('b') != -1) {
            result |= STYLE_BOLD;
        }
        if (letters.indexOf('i') != -1) {
            result |= STYLE_ITALIC;
        }
        if (letters.indexOf('u') != -1) {
            result |= STYLE_UNDERLINED;
        }
        return result;
    }
}
