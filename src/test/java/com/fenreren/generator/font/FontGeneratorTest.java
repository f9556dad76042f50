/*
 * Drives the font generator end to end on the example folder and checks its output byte by byte.
 * generate parses the same options as the command line and calls process, and flush captures what
 * the error list prints. checkRawFont walks the raw format field by field and compares each bitmap
 * with the pixels of the example .ejf font that exampleFont decodes. Other tests cover the .ejf
 * round trip, a jar source with cropping, and the errors reported for list lines, options and
 * fonts that fail to encode.
 */
package com.fenreren.generator.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenreren.generator.font.format.Font;

import fontGenerator.ClasspathResource;
import fontGenerator.DirectorySource;
import fontGenerator.EjfFont;
import fontGenerator.ErrorList;
import fontGenerator.FontData;
import fontGenerator.FontGeneratorError;
import fontGenerator.FontGeneratorErrorList;
import fontGenerator.JarSource;
import fontGenerator.RawFontGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FontGeneratorTest {

	/**
	 * Resolved against the working directory when the class loads, so the tests must run from the
	 * folder that holds "example"; FontGeneratorTaskTest uses it too.
	 */
	static final File EXAMPLE = new File("example").getAbsoluteFile();

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void commandLineConvertsTheListedFonts() throws Exception {
		File out = temp.newFolder("out");
		File properties = new File(out, "fonts.properties");
		FontGenerator.main(new String[] { "-list", new File(EXAMPLE, "fonts.list").getPath(),
				"-classpath", EXAMPLE.getPath(), "-endianness", "big", "-outputFolder", out.getPath(),
				"-outputFile", properties.getPath() });

		assertArrayEquals(new String[] { "example.ejf_raw" }, new File(out, "fonts").list());
		Properties names = new Properties();
		names.load(Files.newBufferedReader(properties.toPath()));
		assertEquals("/fonts/example.ejf_raw:", names.getProperty("ej.microui.user.fonts"));
		assertEquals("fonts/example.ejf_raw:", names.getProperty("fonts.resources"));
	}

	@Test
	public void rawFontBigEndianOneBitPerPixel() throws Exception {
		// A list line is path:ranges:depth; codes 0x41 to 0x43 and 0x61 form two runs of
		// consecutive codes, and the depth becomes the bpp written in the header.
		checkRawFont(convert("fonts/example.ejf:0x41-0x43;0x61:1", "big", "1"), ByteOrder.BIG_ENDIAN, 1);
	}

	@Test
	public void rawFontLittleEndianTwoBitsPerPixel() throws Exception {
		// a line ending with a backslash, then a blank line: the line ends there
		checkRawFont(convert("fonts/example.ejf:0x41-0x43;0x61:2\\\n\n", "little", "1"), ByteOrder.LITTLE_ENDIAN, 2);
	}

	/** Reads the raw font back field by field, its bitmaps against the example font's pixels. */
	private static void checkRawFont(File raw, ByteOrder order, int bpp) throws Exception {
		ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(raw.toPath())).order(order);
		// The header follows RawFont.toBytes: the identifier count and identifiers, the descriptor
		// length and its ASCII bytes, then height, width, baseline and space as shorts in the
		// chosen byte order.
		assertEquals(2, buffer.get());
		assertEquals(80, buffer.get());
		assertEquals(81, buffer.get());
		byte[] descriptor = new byte[buffer.get()];
		buffer.get(descriptor);
		assertEquals("example", new String(descriptor, StandardCharsets.US_ASCII));
		assertEquals(7, buffer.getShort());
		// 0xFFFF in the width field marks a proportional font.
		assertEquals((short) 0xFFFF, buffer.getShort());
		assertEquals(5, buffer.getShort());
		assertEquals(2, buffer.getShort());
		assertEquals(0, buffer.get());
		assertEquals(0, buffer.get());
		assertEquals(bpp, buffer.get());
		// Two ranges, each written as start then end: 0x41 to 0x43, then 0x61 alone with its code
		// written twice.
		assertEquals(2, buffer.get());
		assertEquals(0x41, buffer.getShort());
		assertEquals(0x43, buffer.getShort());
		assertEquals(0x61, buffer.getShort());
		assertEquals(0x61, buffer.getShort());

		Font source = exampleFont();
		for (int code : new int[] { 0x41, 0x42, 0x43, 0x61 }) {
			Glyph glyph = glyph(source, code);
			assertEquals(glyph.width, buffer.get());
			// Each row is padded to whole bytes: a width of 5 at 2 bpp is 10 bits, so (10 + 7) / 8
			// = 2 bytes.
			int rowBytes = (glyph.width * bpp + 7) / 8;
			for (int y = 0; y < 7; y++) {
				byte[] row = new byte[rowBytes];
				buffer.get(row);
				for (int x = 0; x < glyph.width; x++) {
					int bit = x * bpp;
					// Pixels are packed from the most significant bit: at 2 bpp, pixel 3 starts at
					// bit 6 of byte 0, so the shift is 8 - 2 - 6 = 0 and the mask 3 keeps the last
					// two bits.
					int level = ((row[bit / 8] & 0xFF) >> (8 - bpp - bit % 8)) & ((1 << bpp) - 1);
					// RawFont writes (255 - grey) >> (8 - bpp), so black gives 255 >> 7 = 1 at 1
					// bpp or 3 at 2 bpp and white gives 0; the check therefore expects the example
					// pixels to be only black or white.
					boolean black = (glyph.image.getRGB(x, y) & 0xFFFFFF) == 0;
					assertEquals(code + " at " + x + "," + y, black ? (1 << bpp) - 1 : 0, level);
				}
			}
		}
		// The file must end right after the last row, which also checks the size RawFont allocates
		// up front.
		assertFalse(buffer.hasRemaining());
	}

	@Test
	public void ejfRoundTripKeepsTheRangeAndThePixels() throws Exception {
		// Format 0 writes the font back as .ejf; the count check below requires these ranges to
		// keep every character of the example font.
		File ejf = convert("fonts/example.ejf:basic_latin(0);0x30-0x31:1", "big", "0");
		Font source = exampleFont();
		Font written = EjfFont.load(new ClasspathResource(new DirectorySource(ejf.getParentFile()), ejf.getName()));
		assertEquals(-1, written.decode());

		assertEquals(source.height, written.height);
		assertEquals(source.baseline, written.baseline);
		assertEquals(source.space, written.space);
		assertEquals(source.styles, written.styles);
		assertEquals(source.filters, written.filters);
		assertArrayEquals(source.identifiers, written.identifiers);
		assertEquals(source.characters.length, written.characters.length);
		for (Glyph glyph : written.characters) {
			Glyph original = glyph(source, glyph.code);
			// Written glyphs hold only PNG data until prepare decodes it and sets the width.
			glyph.prepare();
			assertEquals(original.width, glyph.width);
			for (int y = 0; y < source.height; y++) {
				for (int x = 0; x < glyph.width; x++) {
					assertEquals(original.image.getRGB(x, y), glyph.image.getRGB(x, y));
				}
			}
		}
	}

	@Test
	public void fontReadFromAJarAndCropped() throws Exception {
		File jar = temp.newFile("fonts.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("fonts/example.ejf"));
			out.write(Files.readAllBytes(new File(EXAMPLE, "fonts/example.ejf").toPath()));
		}
		ClasspathResource resource = new ClasspathResource(new JarSource(jar), "fonts/example.ejf");
		Font font = EjfFont.load(resource);
		assertEquals(-1, font.decode());
		assertEquals(8, font.characters.length);
		// The range is inclusive at both ends, and crop, like decode, returns -1 on success; the
		// example font has three codes from 0x31 to 0x41.
		assertEquals(-1, font.crop(new com.fenreren.microui.font.UnicodeRange[] {
				new com.fenreren.microui.font.UnicodeRange(0x31, 0x41) }));
		assertEquals(3, font.characters.length);
		assertEquals(0x31, font.characters[0].code);
		assertEquals(0x41, font.characters[2].code);

		File out = temp.newFolder("jar");
		// The jar path itself is the classpath, so the listed font resolves inside it.
		FontGenerator generator = generate(list("fonts/example.ejf:0x41"), jar.getPath(), "big", "1", out);
		assertFalse(generator.getErrors().hasErrors());
		assertTrue(new File(out, "fonts/example.ejf_raw").isFile());
	}

	@Test
	public void listErrorsAreReportedUnderTheirLine() throws Exception {
		File folder = temp.newFolder("corrupt");
		Files.write(new File(folder, "bad.ejf").toPath(), "no zip".getBytes());
		File list = list("# fonts\nbad.ejf\nmissing.ejf\nbad.ejf:zz\nbad.ejf::3\n");
		String printed = flush(generate(list, folder.getPath() + ":" + EXAMPLE, "big", "1", folder));
		assertTrue(printed, printed.contains("[M6] - Invalid font path\n(line 3 of " + list + ")\nmissing.ejf\n^^^^^^^^^^^"));
		assertTrue(printed, printed.contains("[M18] - This range is invalid: zz\n(line 4 of "));
		assertTrue(printed, printed.contains("[M17] - Only 1, 2, 4 or 8 bits per pixel is supported.\n(line 5 of "));

		// a file that is no .ejf: an error message under its line
		printed = flush(generate(list("bad.ejf\n"), folder.getPath(), "big", "1", folder));
		// The undecodable file alone gives one error, printed under a count header as an internal
		// error.
		assertTrue(printed, printed.startsWith("1 : FONT GENERATOR ERROR\n[M0] - Internal generator error."));
		assertTrue(printed, printed.contains("(line 1 of "));
	}

	@Test
	public void optionErrors() throws Exception {
		File out = temp.newFolder("options");
		// parseArguments accepts an unknown endianness or format; those, like a missing list file,
		// show up only in the error list.
		String printed = flush(generate(list("fonts/example.ejf"), EXAMPLE.getPath(), "middle", "1", out));
		assertTrue(printed, printed.contains("[M9] - Specified endianness is invalid: 'middle'."));
		printed = flush(generate(list("fonts/example.ejf"), EXAMPLE.getPath(), "big", "x", out));
		assertTrue(printed, printed.contains("[M8] - Specified format is invalid: 'x'"));
		printed = flush(generate(new File(out, "none.list"), EXAMPLE.getPath(), "big", "1", out));
		assertTrue(printed, printed.contains("[M5] - Invalid resource list file."));
	}

	@Test
	public void generateFontReportsItsErrors() throws Exception {
		final Font source = exampleFont();
		// Copies the example font, then sets 256 identifiers, one past the 0xFF limit that
		// RawFont.toBytes checks on the identifier count.
		Font font = new Font() {
			@Override
			protected int decodeFont() {
				clone(source);
				identifiers = new int[256];
				return -1;
			}
		};
		FontData data = new FontData(font, "example", null, 1, "fonts/example.ejf", FontGeneratorError.create(false));
		FontGeneratorErrorList errors = new FontGeneratorErrorList();
		assertFalse(new RawFontGenerator(temp.newFile().getPath(), true).generateFont(data, errors));
		// The first error recorded is also the last.
		assertEquals(0, errors.lastIndex);
		assertEquals("[M19] - There are too many identifiers (256). Maximum value is 255.",
				errors.errors[0].formatMessage());

		// a font that could not be loaded
		data = new FontData(null, "example", null, 1, "fonts/example.ejf", FontGeneratorError.create(false));
		// The same list then takes the error for the font that could not be loaded, at index 1.
		assertFalse(new RawFontGenerator(temp.newFile().getPath(), true).generateFont(data, errors));
		assertEquals("[M6] - Invalid font path", errors.errors[1].formatMessage());
	}

	private File list(String content) throws Exception {
		File list = temp.newFile();
		Files.write(list.toPath(), content.getBytes());
		return list;
	}

	/**
	 * Fails if the run printed anything; format "0" names the output with a second .ejf, and any
	 * other format with _raw.
	 */
	private File convert(String line, String endianness, String format) throws Exception {
		File out = temp.newFolder();
		FontGenerator generator = generate(list(line), EXAMPLE.getPath(), endianness, format, out);
		assertEquals("", flush(generator));
		return new File(out, "fonts/example.ejf" + ("0".equals(format) ? ".ejf" : "_raw"));
	}

	/** Runs the generator as its main does, without leaving the virtual machine. */
	static FontGenerator generate(File list, String classpath, String endianness, String format, File out) {
		FontGenerator generator = new FontGenerator();
		// The arguments mirror the command line; process writes the output, and errors stay in the
		// list until flush prints them.
		assertTrue(generator.getOptions().parseArguments(new String[] { "-list", list.getPath(), "-classpath",
				classpath, "-endianness", endianness, "-format", format, "-outputFolder", out.getPath() }));
		generator.process();
		return generator;
	}

	/** @return what the errors print. */
	static String flush(FontGenerator generator) {
		// System.out is swapped only for the flush and restored in finally; line endings are
		// folded to \n so the expected texts match on any platform.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			generator.getErrors().flush();
		} finally {
			System.setOut(out);
		}
		return printed.toString().replace("\r\n", "\n");
	}

	static Font exampleFont() throws Exception {
		Font font = EjfFont.load(new ClasspathResource(new DirectorySource(EXAMPLE), "fonts/example.ejf"));
		assertEquals(-1, font.decode());
		return font;
	}

	/**
	 * Searches linearly by code, prepares the glyph so its width and image are ready, and fails
	 * with the code when it is absent.
	 */
	private static Glyph glyph(Font font, int code) {
		for (Glyph glyph : font.characters) {
			if (glyph.code == code) {
				glyph.prepare();
				return glyph;
			}
		}
		throw new AssertionError(code);
	}
}
