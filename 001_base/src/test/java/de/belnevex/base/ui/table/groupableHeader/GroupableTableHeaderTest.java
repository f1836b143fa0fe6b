/*
 * Checks two things about the table header. Its popup menu can hide a column and show it again. A
 * GroupableTableHeader stacks one header row for each level of nested ColumnGroups above the
 * column names, and paints those group rows.
 */
package de.belnevex.base.ui.table.groupableHeader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TestRows;
import de.belnevex.base.ui.table.TestRows.Row;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;

class GroupableTableHeaderTest {

	@Test
	void drawsGroupRowsAboveTheColumnsAndHidesColumnsFromTheHeaderMenu() {
		AscTable<Row> table = TestRows.builder(TestRows.model()).get();
		JPopupMenu popup = table.getTableHeader().getComponentPopupMenu();
		// The third popup entry is the submenu for showing and hiding columns; its item at index 1
		// hides a column, and the last item brings it back.
		JMenu hide = (JMenu) popup.getComponent(2);
		assertEquals("Spalten ein-/ausblenden", hide.getText());
		((JMenuItem) hide.getMenuComponent(1)).doClick();
		assertEquals(3, table.getColumnCount());
		((JMenuItem) hide.getMenuComponent(hide.getMenuComponentCount() - 1)).doClick();
		assertEquals(4, table.getColumnCount());

		GroupableTableHeader header = new GroupableTableHeader(table.getColumnModel());
		table.setTableHeader(header);
		int plain = header.getPreferredSize().height;
		TableColumnModel cm = table.getColumnModel();
		ColumnGroup outer = new ColumnGroup("Außen");
		ColumnGroup inner = new ColumnGroup("Innen");
		inner.add(cm.getColumn(1));
		inner.add(cm.getColumn(2));
		outer.add(cm.getColumn(0));
		outer.add(inner);
		header.addColumnGroup(outer);
		// Column 2 lies in inner, which lies in outer, so the groups come back outermost first;
		// column 3 belongs to no group.
		assertEquals(List.of(outer, inner), header.getColumnGroups(cm.getColumn(2)));
		assertEquals(List.of(), header.getColumnGroups(cm.getColumn(3)));
		int grouped = header.getPreferredSize().height;
		// Two group rows plus the name row give about three times the plain height, with one plain
		// height of tolerance.
		assertEquals(plain * 3, grouped, plain);

		header.setSize(cm.getTotalColumnWidth(), grouped);
		BufferedImage image = new BufferedImage(header.getWidth(), grouped, BufferedImage.TYPE_INT_RGB);
		header.paint(image.getGraphics());
		// A new TYPE_INT_RGB image starts all black. The point sits in the middle of the top
		// third, which is the outer group's row, 20 px into column 1, so a pixel that is not black
		// shows the group cell was painted.
		int groupRowMiddle = grouped / 6;
		assertNotEquals(new Color(image.getRGB(cm.getColumn(0).getWidth() + 20, groupRowMiddle)), Color.BLACK);
	}
}
