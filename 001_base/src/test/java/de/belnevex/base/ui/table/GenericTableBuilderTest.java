/*
 * Builds AscTables from the TestRows model through GenericTableBuilder and checks the table
 * through its real renderers and editors. The checks cover sorting, number formatting, tooltips,
 * writing an edit back to the Row and refusing date text that cannot be parsed. They also cover
 * clicks on hyperlink cells, the place of an empty FormattedString in sort order, and two tables
 * that share Properties and a save key keeping one column order.
 */
package de.belnevex.base.ui.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.ui.table.TestRows.Row;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

class GenericTableBuilderTest {

	/**
	 * Runs the table's real renderer through prepareRenderer and reads the JLabel, so assertions
	 * see the formatted text and not the raw model value.
	 */
	private static String text(AscTable<?> table, int row, int column) {
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
	}

	@Test
	void buildsSortsRendersEditsAndClicksLinks() throws Exception {
		ListTableModel<Row> model = TestRows.model();
		AscTable<Row> table = TestRows.builder(model).sorted(false).get();
		// Gives the table a scroll-pane parent and a non-zero size, so that later calls on cell
		// geometry, such as getCellRect, have real extents.
		new JScrollPane(table).setSize(600, 300);
		table.setSize(600, 200);

		// Sorts ascending by Betrag (column 1): Carl 1, Berta 2.5, Anton 10. Every amount is
		// rendered with two decimals.
		table.getRowSorter().toggleSortOrder(1);
		assertEquals("Carl", table.getObjectAtRow(0).name);
		assertEquals("1.00", text(table, 0, 1));
		assertEquals("10.00", text(table, 2, 1));
		// The tooltip comes from the Name column's getTooltipText.
		assertEquals("Name Carl", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).getToolTipText());

		// View row 0 is Carl, which is model row 2, so the Name setter changes the Row held at
		// model index 2.
		table.setValueAt("Cäsar", 0, 0);
		assertEquals("Cäsar", model.get(2).name);

		table.editCellAt(0, 2);
		((JTextField) table.getEditorComponent()).setText("morgen");
		// Every 100 ms this disposes any open JDialog, such as a message that appears when
		// stopping the edit fails, so the modal call can return and the test can go on.
		Timer closeMessage = new Timer(100, e -> Arrays.stream(Window.getWindows()).filter(JDialog.class::isInstance).forEach(Window::dispose));
		closeMessage.start();
		assertFalse(table.getCellEditor().stopCellEditing());
		closeMessage.stop();
		// Cancelling removes the editor; Carl's date keeps its earlier value.
		table.getCellEditor().cancelCellEditing();
		assertEquals(new DateUtil(2021, 5, 3), model.get(2).datum);

		// the same wrong text in the next edit is checked again, not written
		table.editCellAt(1, 2);
		((JTextField) table.getEditorComponent()).setText("morgen");
		closeMessage.start();
		assertFalse(table.getCellEditor().stopCellEditing());
		closeMessage.stop();
		table.getCellEditor().cancelCellEditing();
		// View row 1 is Berta, whose date stays unchanged.
		assertEquals(new DateUtil(2020, 3, 1), table.getObjectAtRow(1).datum);

		List<String> clicked = new ArrayList<>();
		table.addHyperlinkClickListener(clicked::add);
		// Column 3 is Link and view row 1 is Berta. A click 8 px into the cell at half its height
		// lands on the anchor, and the listener receives its href.
		Rectangle cell = table.getCellRect(1, 3, false);
		Point p = new Point(cell.x + 8, cell.y + cell.height / 2);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		assertEquals(List.of("http://localhost/Berta"), clicked);
	}

	@Test
	void formattedStringsSortAnEmptyValueFirstFromBothSides() {
		FormattedString leer = new FormattedString(null);
		FormattedString anton = new FormattedString("Anton");
		// The empty value sorts first whichever side compareTo is called on.
		assertEquals(1, Integer.signum(anton.compareTo(leer)));
		assertEquals(-1, Integer.signum(leer.compareTo(anton)));
	}

	/**
	 * Column names in view order, separated by spaces.
	 */
	private static String order(AscTable<?> table) {
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < table.getColumnCount(); i++) {
			ret.append(table.getColumnName(i)).append(' ');
		}
		return ret.toString().trim();
	}

	@Test
	void tablesWithSameSaveKeyKeepTheirColumnOrderInStep() {
		Properties p = new Properties();
		AscTable<Row> first = TestRows.builder(TestRows.model()).settings(p, "kunden").saveColumns(true).syncProperties(true).get();
		AscTable<Row> second = TestRows.builder(TestRows.model()).settings(p, "kunden").saveColumns(true).syncProperties(true).get();

		// Moving Name from position 0 to position 2 gives "Betrag Datum Name Link"; the second
		// table has to follow.
		first.getColumnModel().moveColumn(0, 2);
		assertEquals("Betrag Datum Name Link", order(first));
		assertEquals(order(first), order(second));
		((AscTableColumnModel) first.getColumnModel()).resetToDefaultOrder();
		assertEquals("Name Betrag Datum Link", order(first));
		assertEquals(order(first), order(second));
		// Link moved to the front; the order must stay in step after a reset as well.
		first.getColumnModel().moveColumn(3, 0);
		assertEquals(order(first), order(second));
	}
}
