/*
 * A table header that can draw ColumnGroups as extra header rows above the column names. Without
 * groups it is a plain JTableHeader with the look and feel's UI; adding a group switches it to the
 * group-painting UI and turns column reordering off, since a group spans neighbouring columns.
 */
package de.belnevex.base.ui.table.groupableHeader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeader extends JTableHeader {
	private static final long serialVersionUID = 1L;
	/**
	 * Top-level groups in the order added; nested groups are reached only through them.
	 */
	private final List<ColumnGroup> columnGroups = new ArrayList<ColumnGroup>();

	public GroupableTableHeader(TableColumnModel model) {
		super(model);
	}

	public void addColumnGroup(ColumnGroup group) {
		columnGroups.add(group);
		setReorderingAllowed(false);
		// Reinstalling the UI lets the first added group replace the look and feel's UI with the
		// group painter.
		updateUI();
	}

	/**
	 * Die Gruppen ueber der Spalte, aussen zuerst (leer, wenn keine).
	 */
	public List<ColumnGroup> getColumnGroups(TableColumn column) {
		// Top-level groups are searched in order and the first containing the column wins, so a
		// column added to two groups shows only under the first.
		for (ColumnGroup group : columnGroups) {
			List<ColumnGroup> path = group.getPath(column);
			if (path != null) {
				return path;
			}
		}
		return Collections.emptyList();
	}

	@Override
	public void updateUI() {
		// JTableHeader's constructor calls updateUI before this class's field initializers run, so
		// columnGroups can still be null here.
		if (columnGroups == null || columnGroups.isEmpty()) {
			super.updateUI();
		} else {
			setUI(new GroupableTableHeaderUI());
		}
	}

	private static class GroupableTableHeaderUI extends BasicTableHeaderUI {
		/**
		 * One label is reused for every group cell; getGroupComponent reconfigures it right before
		 * each paint.
		 */
		private final JLabel groupRenderer = new JLabel("", JLabel.CENTER);

		private GroupableTableHeader getHeader() {
			return (GroupableTableHeader) header;
		}

		private Component getColumnComponent(int column) {
			TableColumn c = header.getColumnModel().getColumn(column);
			TableCellRenderer r = c.getHeaderRenderer() != null ? c.getHeaderRenderer() : header.getDefaultRenderer();
			// Row -1 marks a header cell, as header renderers expect from BasicTableHeaderUI.
			return r.getTableCellRendererComponent(header.getTable(), c.getHeaderValue(), false, false, -1, column);
		}

		private Component getGroupComponent(ColumnGroup group) {
			groupRenderer.setText(group.getText());
			groupRenderer.setFont(header.getFont());
			groupRenderer.setForeground(header.getForeground());
			groupRenderer.setBackground(header.getBackground());
			groupRenderer.setOpaque(true);
			groupRenderer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return groupRenderer;
		}

		private int getGroupRowHeight() {
			// A dummy group measures the row height, so every group row has the same height
			// whatever its text.
			return getGroupComponent(new ColumnGroup("X")).getPreferredSize().height;
		}

		private int getColumnHeight() {
			int height = 0;
			for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
				// The column-name row is as tall as the tallest header renderer across all
				// columns.
				height = Math.max(height, getColumnComponent(i).getPreferredSize().height);
			}
			return height;
		}

		@Override
		public Dimension getPreferredSize(JComponent c) {
			int depth = 0;
			TableColumnModel cm = header.getColumnModel();
			for (int i = 0; i < cm.getColumnCount(); i++) {
				// Depth is the deepest nesting over all columns: a column inside group A inside
				// group B gives 2, so the header is the column-name height plus two group rows.
				depth = Math.max(depth, getHeader().getColumnGroups(cm.getColumn(i)).size());
			}
			return new Dimension(cm.getTotalColumnWidth(), getColumnHeight() + depth * getGroupRowHeight());
		}

		@Override
		public void paint(Graphics g, JComponent c) {
			TableColumnModel cm = header.getColumnModel();
			int groupHeight = getGroupRowHeight();
			int height = header.getHeight();
			Rectangle clip = g.getClipBounds();
			int x = 0;
			// Tracks groups already drawn, so a group spanning several columns is painted once,
			// starting at its first column.
			List<ColumnGroup> painted = new ArrayList<ColumnGroup>();
			for (int i = 0; i < cm.getColumnCount(); i++) {
				TableColumn column = cm.getColumn(i);
				int width = column.getWidth();
				List<ColumnGroup> groups = getHeader().getColumnGroups(column);
				for (int level = 0; level < groups.size(); level++) {
					ColumnGroup group = groups.get(level);
					if (!painted.contains(group)) {
						painted.add(group);
						int groupWidth = 0;
						// The width sums consecutive columns from i that lie in the group and
						// stops at the first that does not: two members of width 80 and 60 give
						// 140.
						for (int j = i; j < cm.getColumnCount() && getHeader().getColumnGroups(cm.getColumn(j)).contains(group); j++) {
							groupWidth += cm.getColumn(j).getWidth();
						}
						// The outermost group (level 0) goes on top, each nested level one group
						// row lower.
						paintComponent(g, getGroupComponent(group), new Rectangle(x, level * groupHeight, groupWidth, groupHeight), clip);
					}
				}
				// Column names fill everything below the column's own groups, so a column in fewer
				// groups gets a taller name cell.
				int top = groups.size() * groupHeight;
				paintComponent(g, getColumnComponent(i), new Rectangle(x, top, width, height - top), clip);
				x += width;
			}
			// Clears the renderer components that rendererPane.paintComponent added during
			// painting.
			rendererPane.removeAll();
		}

		private void paintComponent(Graphics g, Component component, Rectangle r, Rectangle clip) {
			// A null clip paints every cell.
			if (clip == null || clip.intersects(r)) {
				rendererPane.paintComponent(g, component, header, r.x, r.y, r.width, r.height, true);
			}
		}
	}
}
