/*
 * Applies auto filters to an AscTable through the configuration panels that the factory builds for
 * String and Date columns: a check-box list for names and a year tree for dates. It then checks
 * that the filter state saved under the settings key is applied again when a new table is built. A
 * second test checks that a text search in AscTableRowSorter adds to an existing RowFilter of
 * another kind instead of replacing it.
 */
package de.belnevex.base.ui.table.filtering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TestRows;
import de.belnevex.base.ui.table.TestRows.Row;
import de.belnevex.base.ui.table.filtering.dataTypes.ConfigurationPanel;
import de.belnevex.base.ui.table.filtering.dataTypes.ConfigurationPanelFactory;
import de.belnevex.base.ui.table.filtering.dataTypes.date.DateTreeModel;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.Properties;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class AutoFilterTest {

	/**
	 * Depth-first search that checks the component itself first and returns the first match, or
	 * null when nothing in the tree has the type.
	 */
	private static <C> C find(Component c, Class<C> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				C found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Builds the configuration panel for the given column type and column index of the table.
	 */
	private static ConfigurationPanel panel(Class<?> type, AscTable<Row> table, int column) {
		return ConfigurationPanelFactory.createConfigurationPanel(type, new NullRRMHandler(), new NullTranslator(),
				MeisGraphic.createGraphic(null), Colors.createColor(null), null, table, column);
	}

	@Test
	void filtersByCheckBoxListAndDateTreeAndRestoresFromProperties() {
		Properties properties = new Properties();
		AscTable<Row> table = TestRows.builder(TestRows.model()).sorted(false).autoFilter().settings(properties, "t").get();

		ConfigurationPanel names = panel(String.class, table, 0);
		JTable checkBoxes = find(names.getJPanel(), JTable.class);
		// In the check-box table, column 1 holds the value and column 0 its check; only Berta is
		// unchecked.
		for (int i = 0; i < checkBoxes.getRowCount(); i++) {
			if ("Berta".equals(checkBoxes.getValueAt(i, 1))) {
				checkBoxes.setValueAt(Boolean.FALSE, i, 0);
			}
		}
		// Applying column 0's selection leaves two of the three rows.
		table.getAutoFilter().setVisibleElements(0, names.getSelectedObjects(), true);
		assertEquals(2, table.getRowCount());

		ConfigurationPanel dates = panel(Date.class, table, 2);
		DateTreeModel tree = (DateTreeModel) find(dates.getJPanel(), JTree.class).getModel();
		// The first child under the root is the year 2020, which holds Berta and Anton; Berta is
		// already filtered out, so unchecking 2020 removes Anton and leaves only Carl from 2021.
		Object year2020 = tree.getChild(tree.getRoot(), 0);
		assertEquals("2020", year2020.toString());
		tree.setCheck(year2020, false);
		table.getAutoFilter().setVisibleElements(2, dates.getSelectedObjects(), true);
		assertEquals(1, table.getRowCount());
		assertEquals("Carl", table.getObjectAtRow(0).name);
		assertTrue(table.isAnyColumnFiltered());

		// A new table over the same Properties and key "t" comes up with the date filter already
		// in place.
		AscTable<Row> restored = TestRows.builder(TestRows.model()).sorted(false).autoFilter().settings(properties, "t").get();
		assertEquals(1, restored.getRowCount());
		assertTrue(restored.getAutoFilter().isColumnFiltered(2));
	}

	@Test
	void searchKeepsARowFilterThatIsNoAutoRowFilter() {
		// Three fruits, and a plain RowFilter that hides "Apfelsine", leaving two rows.
		AscTableRowSorter<DefaultTableModel> sorter = new AscTableRowSorter<>(
				new DefaultTableModel(new Object[][] { { "Apfel" }, { "Birne" }, { "Apfelsine" } }, new Object[] { "Obst" }));
		sorter.setRowFilter(new RowFilter<Object, Object>() {
			@Override
			public boolean include(Entry<?, ?> entry) {
				return !"Apfelsine".equals(entry.getValue(0));
			}
		});
		assertEquals(2, sorter.getViewRowCount());
		// "apfel" matches "Apfel" regardless of case; "Apfelsine" would match too but stays hidden
		// by the filter set earlier, so one row remains.
		sorter.setSearchString("apfel");
		assertEquals(1, sorter.getViewRowCount());
	}
}
