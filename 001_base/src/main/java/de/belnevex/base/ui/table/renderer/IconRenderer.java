/*
 * Shows cells as a centred icon with no text. Selected cells are drawn on light gray with a dark
 * line border, others on white with an empty border. Like DefaultRenderer it records the model
 * cell for TableModelWithTooltip tooltips and applies ListTableModel's per-cell enabled state. It
 * does not extend DefaultRenderer, so its colours and borders are its own. Subclasses choose the
 * icon through getIconForValue.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.model.TableModelWithTooltip;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class IconRenderer extends DefaultTableCellRenderer implements TableCellRendererWithAlignment {
	// Die folgenden Felder sind fuer das ToolTipText gedacht
	private TableModelWithTooltip modelForTooltip;
	private int rowForTooltip = -1;
	private int columnForTooltip = -1;

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The superclass has set text from the value; clearing text and icon keeps only the icon
		// chosen below and drops anything left from the previous cell.
		setText(null);
		setIcon(null);

		setOpaque(true);
		setHorizontalAlignment(CENTER);

		if (isSelected) {
			setBackground(Color.LIGHT_GRAY);
			setForeground(Color.BLACK);
			setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			// The empty border reserves 1 pixel above and below and 5 at each side.
			setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}

		//**** Bild **********************************************************
		setIcon(getIconForValue(value));

		// Die folgenden Felder sind fuer das ToolTipText gedacht
		int modelRow = table.convertRowIndexToModel(row);
		// View indices are converted so tooltip and enabled lookups follow sorting and column
		// moves.
		int modelColumn = table.convertColumnIndexToModel(column);

        if (table.getModel() instanceof TableModelWithTooltip && table.getRowCount() > 0) {
            modelForTooltip = (TableModelWithTooltip) table.getModel();
            rowForTooltip = modelRow;
            columnForTooltip = modelColumn;
        } else {
            // Cleared so that a model without tooltips falls back to the standard tooltip instead
            // of an earlier table's.
            modelForTooltip = null;
        }

        if (table.getModel() instanceof ListTableModel<?>) {
            ListTableModel<?> listTableModel = (ListTableModel<?>) table.getModel();
            setEnabled(listTableModel.isEnabled(modelRow, modelColumn));
        }

		return this;
	}

	/**
	 * Hook for subclasses that map values to icons. By default only an Icon value is shown;
	 * anything else, null included, gives no icon.
	 */
	protected Icon getIconForValue(Object value) {
		Icon ret = null;
		if (value instanceof Icon) {
            ret = (Icon) value;
        }

		return ret;
	}


	@Override
	public String getToolTipText() {
        if (modelForTooltip == null) {
            return super.getToolTipText();
        }

        return modelForTooltip.getTooltipText(rowForTooltip, columnForTooltip);
    }
}
