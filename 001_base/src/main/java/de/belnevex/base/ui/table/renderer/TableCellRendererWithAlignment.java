/*
 * Table cell renderers whose vertical alignment can be changed; JLabel-based renderers satisfy
 * setVerticalAlignment through JLabel's own method.
 */
package de.belnevex.base.ui.table.renderer;

import javax.swing.table.TableCellRenderer;

/**
 * Hilfsinterface für alle TableCellRenderer, die ein veränderbares vertikales Alignment besitzen
 */
public interface TableCellRendererWithAlignment extends TableCellRenderer{

	public void setVerticalAlignment(int verticalAlignment);

}
