/*
 * Swing actions for managing tabs of a DynamicTabbedPaneComponent: new, duplicate, rename, close
 * and close others. The last tab index is treated as special. New selects it, and rename, close
 * and close-others are enabled only when the selection lies before it. The three ChangeListener
 * actions register with the component in their constructors and recompute their name, icon and
 * enabled state on every change. Their dispose must be called to unregister them.
 */
package de.belnevex.base.ui.dynamicTabbedPane.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class Actions {

	static class NewTabAction extends AbstractAction {

		private final DynamicTabbedPaneComponent tabbedPane;

		public NewTabAction(final DynamicTabbedPaneComponent tabbedPane, final Translator translator) {
			this.tabbedPane = tabbedPane;

			this.putValue(Action.NAME, translator.translate("Neue Registerkarte"));
			this.putValue(Action.SMALL_ICON, MeisGraphic.createGraphic(null).getIconsForNavigation().getAdd());
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Only selects the last tab; anything further follows from how the component reacts to
			// that selection.
			this.tabbedPane.setSelectedIndex(this.tabbedPane.getTabCount() - 1);
		}
	}

	static class DuplicateTabAction extends AbstractAction {

		private final DynamicTabbedPaneComponent tabbedPane;

		public DuplicateTabAction(final DynamicTabbedPaneComponent tabbedPane, final Translator translator) {
			this.tabbedPane = tabbedPane;

			this.putValue(Action.NAME, translator.translate("Registerkarte duplizieren"));
			this.putValue(Action.SMALL_ICON, MeisGraphic.createGraphic(null).getIconsForNavigation().getCopy());
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			this.tabbedPane.duplicateTab();
		}
	}

	static class RenameTabAction extends AbstractAction implements ChangeListener {

		private final DynamicTabbedPaneComponent tabbedPane;
		private final Translator translator;

		public RenameTabAction(final DynamicTabbedPaneComponent tabbedPane, final Translator translator) {
			this.tabbedPane = tabbedPane;
			this.translator = translator;

			// The initial stateChanged(null) sets the name, icon and enabled state at once; the
			// event argument is never used, so null is acceptable.
			this.tabbedPane.addChangeListener(this);
			stateChanged(null);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			this.tabbedPane.startEditing();
		}

		/**
		 * Without this the component keeps a reference to the action and keeps updating it.
		 */
		public void dispose() {
			this.tabbedPane.removeChangeListener(this);
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			this.putValue(Action.NAME, this.translator.translate("Registerkarte umbenennen..."));
			this.putValue(Action.SMALL_ICON, MeisGraphic.createGraphic(null).getIconsForNavigation().getRename());

			// Enabled for indices 0 through count-2 only. With 3 tabs, indices 0 and 1 enable it,
			// while index 2 (the last) or -1 (no selection) disable it.
			this.setEnabled(this.tabbedPane.getSelectedIndex() >= 0 && this.tabbedPane.getSelectedIndex() < this.tabbedPane.getTabCount() - 1);
		}
	}

	static class CloseTabAction extends AbstractAction implements ChangeListener {

		private final DynamicTabbedPaneComponent tabbedPane;
		private final Translator translator;

		public CloseTabAction(final DynamicTabbedPaneComponent tabbedPane, final Translator translator) {
			this.tabbedPane = tabbedPane;
			this.translator = translator;

			this.tabbedPane.addChangeListener(this);
			stateChanged(null);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			this.tabbedPane.closeTab(this.tabbedPane.getSelectedIndex(), true);
			// Recomputed at once, because closing changes the selection and the tab count.
			stateChanged(null);
		}

		public void dispose() {
			this.tabbedPane.removeChangeListener(this);
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			this.putValue(Action.NAME, this.translator.translate("Registerkarte schlie\u00dfen..."));
			this.putValue(Action.SMALL_ICON, MeisGraphic.createGraphic(null).getIconsForNavigation().getDelete());

			// Also needs more than two tabs, so at least one tab besides the last always remains.
			// With 2 tabs, one regular tab plus the last, closing is disabled.
			this.setEnabled(this.tabbedPane.getSelectedIndex() >= 0 && this.tabbedPane.getSelectedIndex() < this.tabbedPane.getTabCount() - 1
					&& this.tabbedPane.getTabCount() > 2);
		}

	}

	static class CloseOtherTabsAction extends AbstractAction implements ChangeListener {

		private final DynamicTabbedPaneComponent tabbedPane;
		private final Translator translator;

		public CloseOtherTabsAction(final DynamicTabbedPaneComponent tabbedPane, final Translator translator) {
			this.tabbedPane = tabbedPane;
			this.translator = translator;

			this.tabbedPane.addChangeListener(this);
			stateChanged(null);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (JOptionPane.showConfirmDialog(this.tabbedPane.getRootPane(),
					this.translator.translate("Sind Sie sicher, dass Sie alle Registerkarten bis auf die ausgew\u00e4hlte schlie\u00dfen m\u00f6chten?"),
					this.translator.translate("Andere Registerkarten schlie\u00dfen"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// Closes tabs until only the selected tab and the last remain, tracking where the
				// selected tab has moved. With tabs A B C D L and C selected (2), closing 0 twice
				// shifts C to 0, then closing 1 leaves C L.
				int selected = this.tabbedPane.getSelectedIndex();
				while (this.tabbedPane.getTabCount() > 2) {
					if (selected == 0) {
						this.tabbedPane.closeTab(1, false);
					} else {
						this.tabbedPane.closeTab(0, false);
						selected--;
					}
				}
				stateChanged(null);
			}
		}

		public void dispose() {
			this.tabbedPane.removeChangeListener(this);
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			this.putValue(Action.NAME, this.translator.translate("Andere Registerkarten schlie\u00dfen..."));
			// Same range rule as renaming; with only one regular tab the loop above closes
			// nothing.
			this.setEnabled(this.tabbedPane.getSelectedIndex() >= 0 && this.tabbedPane.getSelectedIndex() < this.tabbedPane.getTabCount() - 1);
		}
	}

}
