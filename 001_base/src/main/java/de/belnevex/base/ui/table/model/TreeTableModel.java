/*
 * A table model whose rows are the visible nodes of a tree: AscTable draws the expand handle and
 * the indent of column 0 from getLevel and isExpanded and toggles rows through setExpanded. In flat
 * mode (used while a column is filtered) every node is a row; getAllElementsInColumn gives the
 * values of one column over all nodes, collapsed or not (column -1 gives the nodes).
 */
package de.belnevex.base.ui.table.model;

import java.util.List;

import javax.swing.table.TableModel;

public interface TreeTableModel extends TableModel {

	public int getLevel(int row);

	/**
	 * @return null fuer Blaetter, sonst ob die Zeile aufgeklappt ist
	 */
	public Boolean isExpanded(int row);

	public void setExpanded(int row, boolean expanded);

	public List<Object> getAllElementsInColumn(int column);

	public void setFlatMode(boolean flatMode);

	public boolean getFlatMode();
}
