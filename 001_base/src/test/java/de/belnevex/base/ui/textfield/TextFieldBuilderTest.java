/*
 * Checks text fields built by the TextFieldBuilder classes, with values flowing from the document
 * through the input verifier to listeners and getValue. An integer field refuses non-digits,
 * rejects values outside its range and commits valid input when focus leaves. A field on an
 * IntegerDocument paints a red mark after refused input. A password field masks its text but keeps
 * the real characters. Duration and time fields read decimal hours and give null for an impossible
 * time.
 */
package de.belnevex.base.ui.textfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.textfield.document.IntegerDocument;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class TextFieldBuilderTest {

	@Test
	void integerFieldVerifiesRangeAndCommitsValidInput() throws Exception {
		List<Integer> committed = new ArrayList<>();
		AscTextField<Integer> field = new TextFieldBuilderInteger(new NullRRMHandler(), new NullTranslator())
				.minValue(1).maxValue(5).commitListener(f -> committed.add(f.getValue())).get();
		field.setText("6");
		assertFalse(field.getInputVerifier().verify(field));
		field.setText("");
		field.getDocument().insertString(0, "4", null); // typed, not set
		// The document refuses the letter, so the text stays "4".
		field.getDocument().insertString(1, "x", null);
		assertEquals("4", field.getText());
		// Leaving the field with valid input commits it, once.
		assertTrue(field.getInputVerifier().shouldYieldFocus(field));
		assertEquals(List.of(4), committed);
	}

	@Test
	void fieldMadeWithASignalingDocumentSignalsRefusedInput() throws Exception {
		AscTextField<String> feld = new AscTextField<String>(new NullRRMHandler(), new IntegerDocument(), "", 5) {
			@Override
			public String getValue() {
				return getText();
			}

			@Override
			public void setValue(String value) {
				setText(value);
			}
		};
		// The IntegerDocument refuses the letter; the test then scans every pixel of the painted
		// field for pure red.
		feld.getDocument().insertString(0, "x", null);
		// Sized to its preferred size so paint has an area to draw into.
		feld.setSize(feld.getPreferredSize());
		BufferedImage bild = new BufferedImage(feld.getWidth(), feld.getHeight(), BufferedImage.TYPE_INT_RGB);
		feld.paint(bild.getGraphics());
		boolean rot = false;
		for (int x = 0; x < bild.getWidth(); x++) {
			for (int y = 0; y < bild.getHeight(); y++) {
				rot |= bild.getRGB(x, y) == Color.RED.getRGB();
			}
		}
		assertTrue(rot);
	}

	@Test
	void passwordFieldKeepsRealValueWhenCorrectedOrFull() throws Exception {
		// A password field of at most four characters; it shows masks while getValue returns the
		// typed characters.
		AscTextField<String> field = new TextFieldBuilderPassword(new NullRRMHandler(), new NullTranslator(), 4).get();
		for (char c : "xabc".toCharArray()) {
			field.getDocument().insertString(field.getDocument().getLength(), String.valueOf(c), null);
		}
		field.getDocument().remove(0, 1); // Tippfehler vorne gelöscht
		assertEquals("abc", field.getValue());
		field.getDocument().insertString(3, "d", null);
		field.getDocument().insertString(4, "e", null); // über dem Maximum
		assertEquals("****", field.getText());
		// The fifth character is dropped, so the value stays "abcd" under four masks.
		assertEquals("abcd", field.getValue());
	}

	@Test
	void decimalHoursGiveTheExactMinute() {
		// The decimal separator of the default locale, so the typed text parses wherever the test
		// runs.
		char komma = DecimalFormatSymbols.getInstance().getDecimalSeparator();
		AscTextField<Duration> dauer = new TextFieldBuilderDuration(new NullRRMHandler(), new NullTranslator()).get();
		dauer.setText("1" + komma + "15");
		// 1.15 hours is 60 + 0.15 × 60 = 69 minutes; in the same way "8,2" as a time is 8:12.
		assertEquals(69, dauer.getValue().getMinutenAbsolut());
		AscTextField<Date> uhrzeit = new TextFieldBuilderUhrzeitDate(new NullRRMHandler(), new NullTranslator()).get();
		uhrzeit.setText("8" + komma + "2");
		assertEquals("08:12", new SimpleDateFormat("HH:mm").format(uhrzeit.getValue()));
	}

	@Test
	void uhrzeitFieldGivesNullForInvalidTime() {
		AscTextField<Date> field = new TextFieldBuilderUhrzeitDate(new NullRRMHandler(), new NullTranslator()).get();
		// 25 hours is no valid time, so the field has no value.
		field.setText("25:00");
		assertNull(field.getValue());
		assertFalse(field.hasValue());
	}
}
