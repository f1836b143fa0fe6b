/*
 * Renders boolean cells in one of two ways, depending on whether the cell is editable. Read-only
 * cells reuse a DefaultRenderer label that shows a marker character or "-". Editable cells show
 * this check box, styled with the colours and border that the DefaultRenderer just computed. The
 * helper is always run first, so its selection colours and tooltip state match the current cell.
 */
package de.belnevex.base.ui.table.renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

public class BoolRenderer extends JCheckBox implements TableCellRendererWithAlignment {

	private final DefaultRenderer defaultRenderer;

	public BoolRenderer() {
		defaultRenderer = new DefaultRenderer();
	}

	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Null shows as an empty label, whether or not the cell is editable.
		if (value == null) {
			defaultRenderer.setText("");
			return defaultRenderer;
		}

		if (!table.isCellEditable(row, column)) {
			// Darstellung innerhalb der Tabelle
			if (Boolean.TRUE.equals(value)) {
				defaultRenderer.setText("\u2713");
			} else {
				defaultRenderer.setText("-");
			}
			defaultRenderer.setHorizontalAlignment(JLabel.CENTER);
			return defaultRenderer;
		}

		// Darstellung bei Editor
		setHorizontalAlignment(CENTER);
		setBorderPainted(true);

		// A non-Boolean value keeps the selection state left from the previously rendered cell.
		if (value instanceof Boolean) {
			setSelected((Boolean) value);
		}

		setBackground(defaultRenderer.getBackground());
		setForeground(defaultRenderer.getForeground());
		setBorder(defaultRenderer.getBorder());

		return this;
	}

	@Override
	public String getToolTipText() {
		// The tooltip comes from the helper label, which recorded the model cell during its render
		// call.
		return defaultRenderer.getToolTipText();
	}


}
