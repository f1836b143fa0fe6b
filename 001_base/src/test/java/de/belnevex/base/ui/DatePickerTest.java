/*
 * Checks that a colors file maps a name to an RGB color. Checks that the DatePicker's month and
 * year skip buttons are enabled or disabled by the min and max dates, and that a skip stops at the
 * max date. Button state is read by rendering or editing a cell of the picker's title table and
 * taking the JButton inside it.
 */
package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.DateUtil;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatePickerTest {

	/**
	 * Asks the title table's renderer for the cell at row and column and reports whether the first
	 * child of the returned panel, a JButton, is enabled. The title table must be the picker's
	 * first child.
	 */
	private static boolean skipEnabled(DatePicker picker, int row, int column) {
		JTable title = (JTable) picker.getComponent(0);
		JPanel cell = (JPanel) title.prepareRenderer(title.getCellRenderer(row, column), row, column);
		return ((JButton) cell.getComponent(0)).isEnabled();
	}

	@Test
	void colorsFileSetsTheColorOfEachName(@TempDir Path dir) throws Exception {
		Path datei = dir.resolve("farben.properties");
		Files.writeString(datei, "planok=1 2 3\n");
		assertEquals(new Color(1, 2, 3), Colors.createColor(datei.toFile()).getCPlanOk());
	}

	@Test
	void skipButtonsRespectMinAndMaxDate() {
		DatePicker picker = new DatePicker(Colors.createColor(null));
		List<Date> picked = new ArrayList<>();
		picker.addDatePickerListener((date, adjusting) -> picked.add(date));
		picker.setMinDate(new DateUtil(2020, 6, 10));
		picker.setMaxDate(new DateUtil(2020, 7, 1));
		picker.setDate(new DateUtil(2020, 6, 15));
		// setDate fires the listener exactly once, so any later entry comes from the skip click
		// alone.
		assertEquals(1, picked.size());

		assertFalse(skipEnabled(picker, 2, 0)); // May ends before the min date
		assertTrue(skipEnabled(picker, 2, 2)); // July starts on the max date
		assertFalse(skipEnabled(picker, 1, 2)); // next year

		// the skip to July stops at the max date instead of going to the 15th
		JTable title = (JTable) picker.getComponent(0);
		assertTrue(title.editCellAt(2, 2));
		SwingTestSupport.find((JPanel) title.getEditorComponent(), JButton.class).doClick();
		assertEquals("2020-07-01", String.format("%tF", picked.get(picked.size() - 1)));

		// With the min date on May 31, May again has a day in range, so the skip back to it is
		// enabled again.
		picker.setMinDate(new DateUtil(2020, 5, 31));
		picker.setDate(new DateUtil(2020, 6, 15));
		assertTrue(skipEnabled(picker, 2, 0));
	}
}
