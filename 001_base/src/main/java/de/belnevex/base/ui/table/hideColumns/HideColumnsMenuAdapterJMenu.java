/*
 * Lets HideColumnsMenuController fill a JMenu.
 */
package de.belnevex.base.ui.table.hideColumns;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class HideColumnsMenuAdapterJMenu implements HideColumnsMenuAdapter {
	private final JMenu menu;

	/**
	 * Each call is passed straight to this menu, so items appear in the order the controller adds
	 * them.
	 */
	public HideColumnsMenuAdapterJMenu(JMenu menu) {
		this.menu = menu;
	}

	@Override
	public void removeAll() {
		// Removes separators too, leaving an empty menu to refill.
		menu.removeAll();
	}

	@Override
	public void add(JMenuItem menuItem) {
		menu.add(menuItem);
	}

	@Override
	public void addSeparator() {
		menu.addSeparator();
	}
}
