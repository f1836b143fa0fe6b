/*
 * Action that restores the default column order of a JTable whose column model is an
 * AscTableColumnModel. A column model listener reruns update() after columns are added, moved or
 * removed, and ignores margin and selection changes. The action is therefore enabled only while
 * the order differs from the default. With any other column model it stays disabled and its action
 * does nothing.
 */
package de.belnevex.base.ui.table.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

public class ResetSpaltensortierungAction extends AbstractAction {
	private final JTable table;
	private final Translator translator;

	public ResetSpaltensortierungAction(JTable table, Translator translator, MeisGraphic graphic) {
		this.table = table;
		this.translator = translator;
		this.putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getResetColumnOrder());
		this.putValue(Action.NAME, translator.translate("Spaltenreihenfolge zurücksetzen"));
		// Events are filtered on their source, so only an AscTableColumnModel triggers a refresh.
		TableColumnModelListener tcml = new TableColumnModelListener() {
			@Override
			public void columnAdded(TableColumnModelEvent e) {
				if (e.getSource() instanceof AscTableColumnModel) {
					update();
				}
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
				if (e.getSource() instanceof AscTableColumnModel) {
					update();
				}
			}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {
				if (e.getSource() instanceof AscTableColumnModel) {
					update();
				}
			}

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
			}
		};
		// The listener is attached to the column model present now. If the table later gets a
		// different column model, this action receives none of its events.
		table.getColumnModel().addColumnModelListener(tcml);
		update();
	}

	protected void update() {
		// Starts disabled, so a plain column model never enables the action. Otherwise it is
		// enabled exactly when isInOrder() reports false.
		boolean enabled = false;
		if (table.getColumnModel() instanceof AscTableColumnModel) {
			enabled = !((AscTableColumnModel) table.getColumnModel()).isInOrder();
		}
		String tooltip = getValue(NAME).toString() + "\u001D" + this.translator.translate("Setzt die Reihenfolge der Spalten auf die Default-Reihenfolge zurück.");
		if (!enabled) {
			tooltip += " " + this.translator.translate("Der Vorgang ist nicht ausführbar, da die Spalten bereits in der Default-Reihenfolge angeordnet sind.");
		}
		this.putValue(SHORT_DESCRIPTION, tooltip);
		this.setEnabled(enabled);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing for other column models, which matches the disabled state update() gives
		// them.
		if (table.getColumnModel() instanceof AscTableColumnModel) {
			((AscTableColumnModel) table.getColumnModel()).resetToDefaultOrder();
		}
	}

}
