/*
 * Tracks the mouse over a table header and passes what it finds to the header's renderer, which
 * uses it to draw rollover and pressed states. Each handler first checks that the header's default
 * renderer is an AscTableHeaderRenderer and does nothing otherwise. Moves and presses ask the
 * renderer which column is under the pointer and whether the pointer is on its filter-arrow strip,
 * store that in the renderer, and repaint the header. Release and exit reset the stored column to
 * -1.
 */
package de.belnevex.base.ui.table.sorting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class AscTableHeaderMouseListener extends MouseAdapter {
	private final JTable jTable;

	public AscTableHeaderMouseListener(JTable jTable) {
		this.jTable = jTable;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Entering the header is handled like a move, so the rollover state shows before the first
		// motion event arrives.
		mouseMoved(e);
	};

	@Override
	public void mouseReleased(MouseEvent e) {
		if (jTable.getTableHeader().getDefaultRenderer() instanceof AscTableHeaderRenderer) {
			AscTableHeaderRenderer renderer = (AscTableHeaderRenderer) jTable.getTableHeader().getDefaultRenderer();
			renderer.setPressedColumn(-1, false);
			jTable.getTableHeader().repaint();
		}
	};

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			if (jTable.getTableHeader().getDefaultRenderer() instanceof AscTableHeaderRenderer) {
				AscTableHeaderRenderer ascTableHeaderRenderer = (AscTableHeaderRenderer) jTable.getTableHeader()
						.getDefaultRenderer();
				Map.Entry<Integer, Boolean> column = ascTableHeaderRenderer.getColumnArrowAtPosition(jTable, e.getPoint());
				// A null entry means the pointer is outside every column or within 3 pixels of a
				// column edge, so the press is ignored and the earlier state stays.
				if (column != null) {
					ascTableHeaderRenderer.setPressedColumn(column.getKey(), column.getValue());
					jTable.getTableHeader().repaint();
				}
			}
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (jTable.getTableHeader().getDefaultRenderer() instanceof AscTableHeaderRenderer) {
			AscTableHeaderRenderer renderer = (AscTableHeaderRenderer) jTable.getTableHeader().getDefaultRenderer();
			renderer.setRolloverColumn(-1, false);
			jTable.getTableHeader().repaint();
		}
	};

	@Override
	public void mouseMoved(MouseEvent e) {
		if (jTable.getTableHeader().getDefaultRenderer() instanceof AscTableHeaderRenderer) {
			AscTableHeaderRenderer ascTableHeaderRenderer = (AscTableHeaderRenderer) jTable.getTableHeader()
					.getDefaultRenderer();
			Map.Entry<Integer, Boolean> column = ascTableHeaderRenderer.getColumnArrowAtPosition(jTable, e.getPoint());
			if (column != null) {
				ascTableHeaderRenderer.setRolloverColumn(column.getKey(), column.getValue());
				jTable.getTableHeader().repaint();
			}
		}
	}

}
