/*
 * Menu surface that the column-hiding controller empties and refills with items and separators.
 */
package de.belnevex.base.ui.table.hideColumns;

import javax.swing.JMenuItem;

public interface HideColumnsMenuAdapter {

	public void removeAll();
	
	public void add(JMenuItem menuItem);
	
	public void addSeparator();
}
