/*
 * Collects small checks of helpers in the util package. They cover LineParser reading a negative
 * number with a trailing minus, FormattedTableOutput layout, HTML helpers, phone number splitting
 * and colour mixing. The rest cover SerializablePreferences, JxFile naming, IPAdressRange,
 * EfficientArrayList's list iterator, ColoredDouble and VectorGMT. Files are written to the JUnit
 * temporary directory, except the one made by tmpByte2File.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.belnevex.base.util.PhoneNumberUtils.PhoneNumberPart;

class LineParserTest {

	/**
	 * Used as column keys: BETRAG, the second constant, matches the second field of the split
	 * line.
	 */
	enum Spalte { NAME, BETRAG }

	@Test
	void smallHelpers(@TempDir Path dir) throws Exception {
		LineParser parser = new LineParser();
		parser.setLineArray("Meier ;135470-".split(";"));
		// "135470-" with a trailing minus is read as a negative number.
		assertEquals(-135470.0, parser.getDouble(Spalte.BETRAG, NumberFormat.getInstance(Locale.GERMANY)));

		FormattedTableOutput table = new FormattedTableOutput(2, 1, List.of("A", "Bee"));
		table.setAt(0, 0, "x");
		table.setAt(0, 1, 12345);
		// Each column pads to its widest entry: "A" and "x" stay one wide, while "Bee" and 12345
		// need five. Every row ends with a bar and CRLF, and a dash-and-plus rule follows the
		// header.
		assertEquals("A|Bee  |\r\n-+-----+\r\nx|12345|\r\n", table.toString());

		HTMLStringList html = new HTMLStringList();
		html.add("<html>eins</html>");
		// The entry loses its own html tags and becomes a list item inserted before the closing
		// tag of the start text, followed by the end text.
		assertEquals("<html>Start<ul><li>eins</li></ul>Ende</html>", html.getHTMLStringliste("<html>Start</html>", "Ende"));
		// The part after the dash becomes DURCHWAHL, and the country code is taken from "+49".
		assertEquals(Map.of(PhoneNumberPart.LAENDERVORWAHL, "49", PhoneNumberPart.ORTSVORWAHL, "89", PhoneNumberPart.NUMMER, "1234567",
				PhoneNumberPart.DURCHWAHL, "89"), PhoneNumberUtils.parsePhoneNumber("+49 89 1234567-89", "DE"));
		// Without a plus, the leading zero of the area code is dropped and the region "DE"
		// supplies the country code 49.
		assertEquals(Map.of(PhoneNumberPart.LAENDERVORWAHL, "49", PhoneNumberPart.ORTSVORWAHL, "89", PhoneNumberPart.NUMMER, "1234567"),
				PhoneNumberUtils.parsePhoneNumber("089-1234567", "DE"));
		// Each channel is averaged and truncated: (255 + 0) / 2 = 127 for red and blue.
		assertEquals(new Color(127, 0, 127), ColorUtils.mixingColor(Color.RED, Color.BLUE));

		SerializablePreferences prefs = new SerializablePreferences(Preferences.userRoot().node("belnevex-test"));
		prefs.putObject("liste", new ArrayList<>(List.of(1, 2)));
		assertEquals(List.of(1, 2), prefs.getObject("liste"));
		// Removes the preferences node this test created under the user root.
		prefs.removeNode();

		File datei = dir.resolve("Text.txt").toFile();
		Files.writeString(datei.toPath(), "x");
		// Because the file already exists, getFilenameUnique inserts _2 before the extension.
		assertEquals(dir + File.separator + "Text_2.txt", JxFile.getFilenameUnique(datei.getPath()));
		File ohneEndung = dir.resolve("Text").toFile();
		Files.writeString(ohneEndung.toPath(), "x");
		assertEquals("", JxFile.getFileExtension(ohneEndung));
		assertEquals("", JxFile.getFileEnd(ohneEndung));
		// Without an extension, the suffix goes at the end of the name.
		assertEquals(dir + File.separator + "Text_2", JxFile.getFilenameUnique(ohneEndung.getPath()));
		// Only the cell values come back, without the column names.
		assertEquals("[[a, 1]]", JTableUtil.getHMTLValues(new JTable(new Object[][] { { "a", 1 } }, new Object[] { "X", "Y" })).toString());
	}

	@Test
	void ipRangeIteratorColorsAndZones() throws Exception {
		assertTrue(new IPAdressRange("127.0.0.1", "192.168.0.1").contains("150.1.1.1"));
		// Addresses of different lengths, 3 and 4 bytes, are rejected.
		assertThrows(IllegalArgumentException.class, () -> new IPAdressRange(new byte[3], new byte[4]));

		EfficientArrayList<String> liste = new EfficientArrayList<>(List.of("A", "B", "C"));
		ListIterator<String> it = liste.listIterator();
		assertEquals("A", it.next());
		assertTrue(it.hasPrevious());
		assertEquals(0, it.previousIndex());
		// add inserts after the element just returned, so X lands at index 1 and the following
		// next returns B.
		it.add("X");
		assertEquals(List.of("A", "X", "B", "C"), new ArrayList<>(liste));
		assertEquals("B", it.next());
		assertEquals("B", it.previous());
		// remove deletes the element last returned by previous, which is B.
		it.remove();
		assertEquals(List.of("A", "X", "C"), new ArrayList<>(liste));

		assertEquals(Color.BLACK, new ColoredDouble(0.05, 0.1).getColor());
		VectorGMT zonen = new VectorGMT();
		// Index 1 holds "-12" and the last element holds "+12".
		assertEquals(List.of("-12", "+12"), List.of(zonen.get(1), zonen.lastElement()));
	}

	@Test
	void htmlExportEscapesCellTextAndSetsTitle() {
		// The characters < and & come back as entities.
		assertEquals("[[a&lt;b &amp; c]]", JTableUtil.getHMTLValues(new JTable(new Object[][] { { "a<b & c" } }, new Object[] { "X" })).toString());
		assertEquals("<html><head><title>Bericht</title></head><body>", HTMLTags.getHTMLStart("Bericht", null));
	}

	@Test
	void jxFileShortAndSlashedNames(@TempDir Path dir) throws Exception {
		File tmp = JxFile.tmpByte2File("x".getBytes(), "a.txt");
		assertEquals("x", Files.readString(tmp.toPath()));
		assertEquals("Text.txt", new JxFile(dir + "/Text.txt").getFilename());
	}
}
