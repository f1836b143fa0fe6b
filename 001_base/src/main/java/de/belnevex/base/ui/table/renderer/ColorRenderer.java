/*
 * Paints a cell as a solid swatch of its Color value, with no text. The swatch is darkened when
 * selected and framed by a raised bevel derived from the same colour. Each render records the
 * model row and column, so getToolTipText can ask a TableModelWithTooltip for that cell's text.
 * Without such a model, the standard tooltip applies.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.table.model.TableModelWithTooltip;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class ColorRenderer extends DefaultTableCellRenderer implements TableCellRendererWithAlignment {
  // Die folgenden Felder sind fuer das ToolTipText gedacht
  private TableModelWithTooltip modelForTooltip;
  private int rowForTooltip = -1;
  private int columnForTooltip = -1;

  @Override
public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row,
      int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    Color color;
    if (value instanceof Color) {
      color = (Color) value;
    } else {
      // Any non-Color value, null included, shows as white.
      color = Color.white;
    }

    if (isSelected) {
      color = color.darker();
    }
    this.setBackground(color);
    setText(null);
    // The bevel highlight is the colour brightened twice and the shadow is it darkened twice, so
    // the edge stays visible on any fill.
    setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, color.brighter()
        .brighter(), color.darker().darker()));

    // Indices are converted to model coordinates so tooltips stay on the right cell after sorting
    // or column moves.
    if (table.getModel() instanceof TableModelWithTooltip && table.getRowCount() > 0) {
      modelForTooltip = (TableModelWithTooltip) table.getModel();
      rowForTooltip = table.convertRowIndexToModel(row);
      columnForTooltip = table.convertColumnIndexToModel(column);
    } else {
      modelForTooltip = null;
    }

    return this;
  }

  @Override
  public String getToolTipText() {
    if (modelForTooltip == null) {
      return super.getToolTipText();
    }
    return modelForTooltip.getTooltipText(rowForTooltip, columnForTooltip);
  }
}
