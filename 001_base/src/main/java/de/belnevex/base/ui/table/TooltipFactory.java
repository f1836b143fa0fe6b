/*
 * Lets callers supply a custom JToolTip built for a given JTable.
 */
package de.belnevex.base.ui.table;

import javax.swing.JTable;
import javax.swing.JToolTip;

public interface TooltipFactory {

	JToolTip createTooltip(JTable table);

}
