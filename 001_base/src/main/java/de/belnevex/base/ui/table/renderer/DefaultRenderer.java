/*
 * Base renderer for most of the others here. Each call resets the label, applies fixed selected or
 * unselected colours and borders, sets the text through the overridable getText hook, and records
 * the model cell for tooltips. Subclasses usually call it first and then change text or alignment,
 * so everything set here is a default for them to override. Tooltip text is fetched lazily from a
 * TableModelWithTooltip when Swing asks, using the cell recorded by the last render.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.model.TableModelWithTooltip;
import de.belnevex.base.util.StringUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Standard TableCellRenderer für Tabellen
 *
 *
 */
public class DefaultRenderer extends DefaultTableCellRenderer implements TableCellRendererWithAlignment {
	private TableModelWithTooltip modelForTooltip;
	private int rowForTooltip = -1;
	private int columnForTooltip = -1;

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Cleared first so that, for a model without tooltips, no text is reported from an earlier
		// table rendered with this instance.
		modelForTooltip = null;

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Text and icon are wiped because one component serves every cell. Text is set again below
		// only for non-null values, so null renders empty.
		setText(null);
		setIcon(null);

		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setHorizontalTextPosition(TRAILING);

		if (isSelected) {
			setBackground(UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE);
			setForeground(Color.BLACK);
			setBorder(UIKonstanten.BORDER_FOR_SELECTED_CELL_TABLE);
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			setBorder(UIKonstanten.BORDER_FOR_UNSELECTED_CELL_TABLE);
		}

		if (value != null) {
			setText(getText(value));
		}

		// View indices become model indices so tooltips and the enabled state follow sorting and
		// column moves.
		int modelRow = table.convertRowIndexToModel(row);
		int modelColumn = table.convertColumnIndexToModel(column);

		// TableModelWithTooltip
		if (table.getModel() instanceof TableModelWithTooltip && table.getRowCount() > 0) {
			modelForTooltip = (TableModelWithTooltip) table.getModel();
			rowForTooltip = modelRow;
			columnForTooltip = modelColumn;
		}

		// ListTableModel, Zelle enabled
		if (table.getModel() instanceof ListTableModel<?>) {
			ListTableModel<?> listTableModel = (ListTableModel<?>) table.getModel();
			// Cells that the ListTableModel reports as disabled are drawn in the disabled look.
			setEnabled(listTableModel.isEnabled(modelRow, modelColumn));
		}

		return this;
	}

	/**
	 * liefert den Text der uebergebenen Zelle
	 * <p>
	 * kann ggf. in abgeleiteten Klassen ueberladen werden
	 */
	protected String getText(Object value) {
		// The default is String.valueOf, so any non-null value shows its toString.
		return String.valueOf(value);
	}


	/**
	 * liefert den Tooltiptext der Zelle
	 */
	@Override
	public String getToolTipText() {
		if (modelForTooltip == null) {
			return super.getToolTipText();
		}

		String tooltipText = modelForTooltip.getTooltipText(rowForTooltip, columnForTooltip);
		if (tooltipText != null) {
			// Tooltips containing "<html>" (case-insensitive) are checked: if what
			// StringUtils.entferneHTML leaves is blank, null is returned and Swing shows no
			// tooltip. Other text is returned unchanged.
			if (tooltipText.toLowerCase().contains("<html>")) {
				// HTML-Tooltips ohne sichtbaren Text werden nicht angezeigt
				String testToolTipText = StringUtils.entferneHTML(tooltipText);
				if (testToolTipText.trim().isEmpty()) {
					tooltipText = null;
				}
			}
		}

		return tooltipText;
	}
}
