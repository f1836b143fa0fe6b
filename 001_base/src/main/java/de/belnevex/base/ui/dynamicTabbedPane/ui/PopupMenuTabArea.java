/*
 * Context menu for a regular tab, grouping new, rename, duplicate, close and close-others actions
 * with separators. Each action is bound to the tabbed pane, which selects the clicked tab before
 * showing this menu.
 */
package de.belnevex.base.ui.dynamicTabbedPane.ui;

import de.belnevex.base.multilingual.Translator;

import javax.swing.JPopupMenu;

class PopupMenuTabArea extends JPopupMenu {
	private final Actions.CloseTabAction closeTabAction;
	private final Actions.CloseOtherTabsAction closeOtherTabsAction;
	private final Actions.RenameTabAction renameTabAction;
	private final Actions.DuplicateTabAction duplicateTabAction;
	private final Actions.NewTabAction newTabAction;

	public PopupMenuTabArea(DynamicTabbedPaneComponent tabbedPane, Translator translator) {
		closeTabAction = new Actions.CloseTabAction(tabbedPane, translator);
		closeOtherTabsAction = new Actions.CloseOtherTabsAction(tabbedPane, translator);
		newTabAction = new Actions.NewTabAction(tabbedPane, translator);
		renameTabAction = new Actions.RenameTabAction(tabbedPane, translator);
		duplicateTabAction = new Actions.DuplicateTabAction(tabbedPane, translator);

		// The actions are created in one order but added in menu order: new, then rename and
		// duplicate, then the two close actions.
		add(newTabAction);
		addSeparator();
		add(renameTabAction);
		add(duplicateTabAction);
		addSeparator();
		add(closeTabAction);
		add(closeOtherTabsAction);
	}

	public void dispose() {
		closeTabAction.dispose();
		closeOtherTabsAction.dispose();
	}
}
