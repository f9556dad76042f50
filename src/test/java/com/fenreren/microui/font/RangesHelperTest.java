/*
 * Checks RangesHelper: the block list its main prints, adding a Unicode block by name with an
 * optional index template, parsing lists of codes and code ranges, and the ParseException,
 * carrying the whole input as its message, for a malformed list.
 */
package com.fenreren.microui.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.ArrayList;

import org.junit.Test;

public class RangesHelperTest {

	@Test
	public void mainPrintsTheBlocksInTheirOrder() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			RangesHelper.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// \R splits on any line break, so the line count holds on any platform.
		String[] lines = printed.toString().split("\\R");
		assertEquals("latin;0x0-0x7f", lines[0]);
		assertEquals("basic_latin;0x0-0x7f", lines[1]);
		assertEquals("cyrillic;0x400-0x4ff", lines[9]);
		assertEquals(162, lines.length);
	}

	@Test
	public void blockNamesAndTemplates() throws ParseException {
		ArrayList<UnicodeRange> ranges = new ArrayList<UnicodeRange>();
		// Block names match whatever their case.
		assertTrue(RangesHelper.addBlockRanges(ranges, "Greek_and_Coptic", null));
		assertEquals(1, ranges.size());
		assertEquals(0x370, ranges.get(0).start);
		assertEquals(0x3ff, ranges.get(0).end);

		// a template selects the block's ranges by their index, and adds each once
		assertTrue(RangesHelper.addBlockRanges(ranges, "greek_and_coptic", "0,0-1"));
		assertEquals(1, ranges.size());
		ranges.clear();
		// A template whose indices pick no range of the block still returns true and adds nothing.
		assertTrue(RangesHelper.addBlockRanges(ranges, "cyrillic", "1-2"));
		assertEquals(0, ranges.size());

		assertFalse(RangesHelper.addBlockRanges(ranges, "klingon", null));
	}

	@Test
	public void codesAndCodeRanges() throws ParseException {
		ArrayList<UnicodeRange> ranges = new ArrayList<UnicodeRange>();
		// A reversed range is stored in order, "0x20-" keeps just 0x20, "-0x30" gives a range
		// starting at 0x30, and a lone "-" adds nothing, so five items give four ranges, in
		// reverse of their written order; hex and decimal codes both parse.
		RangesHelper.addRanges(ranges, "0x43-0x41, 97, -0x30, 0x20-, -");
		assertEquals(4, ranges.size());
		assertEquals("[32, 32] == [0x20, 0x20]\n", ranges.get(0).toString());
		assertEquals(0x30, ranges.get(1).start);
		assertEquals(97, ranges.get(2).end);
		assertEquals(0x41, ranges.get(3).start);
		assertEquals(0x43, ranges.get(3).end);
	}

	@Test
	public void badRanges() {
		for (String bad : new String[] { "0x41-0x43-0x45", "zz", "0x41-zz" }) {
			try {
				RangesHelper.addRanges(new ArrayList(), bad);
				fail(bad);
			} catch (ParseException expected) {
				assertEquals(bad, expected.getMessage());
			}
		}
	}
}
