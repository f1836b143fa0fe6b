/*
 * Saves the current view of a table, meaning hidden columns, column widths and sort keys, as a
 * named TableSettings in a Properties-backed data source, then loads it into a second table. A
 * second data source over the same Properties and prefix reads the view back, so the test proves
 * the view went through the Properties and not only through memory.
 */
package de.belnevex.base.ui.table.customize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TestRows;
import de.belnevex.base.ui.table.TestRows.Row;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.ui.table.model.AscTableColumnModel;

import java.util.List;
import java.util.Properties;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

import org.junit.jupiter.api.Test;

class TableSettingsTest {

	@Test
	void savesAViewInPropertiesAndLoadsItIntoAnotherTable() {
		Properties properties = new Properties();
		PropertiesTableSettingsDataSource source = new PropertiesTableSettingsDataSource(properties, "views");
		AscTable<Row> table = TestRows.builder(TestRows.model()).sorted(false).settingsDataSource(source).get();
		AscTableColumnModel columns = (AscTableColumnModel) table.getColumnModel();
		// Hides Betrag and widens Name to 120 before the view is captured.
		columns.setColumnVisible(columns.getColumn(1, false), false);
		columns.getColumn(0, false).setWidth(120);
		// Sorts ascending by Name.
		table.getRowSorter().toggleSortOrder(0);

		TableSettingsPanel panel = new TableSettingsPanel(table, source, new NullTranslator(), MeisGraphic.createGraphic(null));
		TableSettings settings = new TableSettings("Meine");
		// fillSettings copies the table's current state into the named settings; source.add then
		// stores them under the "views" prefix.
		table.fillSettings(settings);
		source.add(settings);
		// The panel's first child is a scroll pane whose view is the table listing the saved
		// views; its first row shows the new entry "Meine".
		AscTable<?> list = (AscTable<?>) ((JViewport) ((JScrollPane) panel.getComponent(0)).getComponent(0)).getView();
		assertEquals("Meine", list.getValueAt(0, 0));
		assertEquals(Boolean.TRUE, list.getValueAt(0, 1));

		AscTable<Row> other = TestRows.builder(TestRows.model()).sorted(false).get();
		other.loadSettings(new PropertiesTableSettingsDataSource(properties, "views").getTableSettings().get(0));
		AscTableColumnModel otherColumns = (AscTableColumnModel) other.getColumnModel();
		assertFalse(otherColumns.isColumnVisible(otherColumns.getColumn(1, false)));
		// Three columns remain because Betrag is hidden; after the ascending name sort Anton comes
		// first among Anton, Berta and Carl.
		assertEquals(3, other.getColumnCount());
		assertEquals(120, otherColumns.getColumn(0, false).getWidth());
		assertEquals(List.of(new SortKey(0, SortOrder.ASCENDING)), other.getRowSorter().getSortKeys());
		assertEquals("Anton", other.getObjectAtRow(0).name);
	}
}
