/*
 * A table model that supplies a tooltip per cell; the table renderers ask it with model indices.
 */
package de.belnevex.base.ui.table.model;

import javax.swing.table.TableModel;

public interface TableModelWithTooltip extends TableModel {

	/**
	 * @return der Tooltip der Zelle, oder null fuer keinen
	 */
	public String getTooltipText(int row, int column);
}
