/*
 * Context menu for empty tab-strip space or the Plus-Tab, offering only a new-tab action bound to
 * the given pane.
 */
package de.belnevex.base.ui.dynamicTabbedPane.ui;

import de.belnevex.base.multilingual.Translator;

import javax.swing.JPopupMenu;

class PopupMenuEmptyArea extends JPopupMenu {
	private final Actions.NewTabAction newTabAction;

	public PopupMenuEmptyArea(DynamicTabbedPaneComponent tabbedPane, Translator translator) {
		newTabAction = new Actions.NewTabAction(tabbedPane, translator);

		add(newTabAction);
	}

	public void dispose() {
	}
}
