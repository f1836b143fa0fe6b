/*
 * Action that resets a JTable's row sorting to its default by giving its AscTableRowSorter an
 * empty list of sort keys. update() enables it only while the current row sorter holds at least
 * one sort key. It runs at construction and, when the sorter is an AscTableRowSorter, on every
 * sorter change.
 */
package de.belnevex.base.ui.table.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

public class ResetZeilensortierungAction extends AbstractAction {

	private final JTable table;
	private final Translator translator;

	public ResetZeilensortierungAction(JTable table, Translator translator, MeisGraphic graphic) {
		this.table = table;
		this.translator = translator;
		this.putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getResetSortOrder());
		this.putValue(Action.NAME, translator.translate("Sortierung zurücksetzen"));
		// The listener is bound to the sorter set at construction; a sorter installed later is not
		// observed.
		if (table.getRowSorter() instanceof AscTableRowSorter) {
			AscTableRowSorter<?> ascTableRowSorter = (AscTableRowSorter<?>) table.getRowSorter();
			ascTableRowSorter.addRowSorterListener(new RowSorterListener() {
				@Override
				public void sorterChanged(RowSorterEvent e) {
					update();
				}
			});
		}
		this.update();
	}

	protected void update() {
		boolean enabled = false;
		List<? extends RowSorter.SortKey> sortKeys = null;
		// A table without a row sorter leaves sortKeys null, which counts as nothing to reset. For
		// example, keys [column 1 ascending] enable the action, while an empty list disables it.
		if (table.getRowSorter() != null) {
			sortKeys = table.getRowSorter().getSortKeys();
		}
		enabled = sortKeys != null && !sortKeys.isEmpty();
		String tooltip = getValue(NAME).toString() + "\u001D" + this.translator.translate("Setzt die Sortierung der Zeilen auf die Default-Sortierung zurück.");
		if (!enabled) {
			tooltip += " " + this.translator.translate("Der Vorgang ist nicht ausführbar, da die Zeilen bereits in der Default-Sortierung angeordnet sind.");
		}
		this.putValue(SHORT_DESCRIPTION, tooltip);
		this.setEnabled(enabled);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only an AscTableRowSorter is reset; any other sorter is left untouched.
		if (table.getRowSorter() instanceof AscTableRowSorter) {
			AscTableRowSorter<?> ascTableRowSorter = (AscTableRowSorter<?>) table.getRowSorter();
			// An empty key list means no column drives the order, the state update() treats as the
			// default.
			ascTableRowSorter.setSortKeys(Collections.<RowSorter.SortKey> emptyList());
		}
	}
}
