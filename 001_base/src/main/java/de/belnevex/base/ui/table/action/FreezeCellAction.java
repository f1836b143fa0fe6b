/*
 * Action that freezes an AscTable at the selected cell, so columns to its left and rows above it
 * stay put while scrolling. update() recomputes the enabled state and tooltip once at construction
 * and again on every "freezeCell" property change or row selection change. ResetFreezeAction is
 * the counterpart that lifts the freeze.
 */
package de.belnevex.base.ui.table.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FreezeCellAction extends AbstractAction {

	private final AscTable<?> table;
	private final Translator translator;

	public FreezeCellAction(AscTable<?> table, Translator translator, MeisGraphic graphic) {
		this.table = table;
		this.translator = translator;
		this.putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getFreezeCell());
		this.putValue(Action.NAME, translator.translate("Zelle fixieren"));
		this.table.addPropertyChangeListener("freezeCell", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				update();
			}
		});
		// Only the row selection model is observed, so a change that affects only the column
		// selection refreshes nothing until another event arrives.
		this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				update();
			}
		});
		this.update();
	}

	protected void update() {
		// Enabled only when no freeze is active and a row or a column is selected. For example,
		// row 3 and column -1 with no freeze gives true, while any active freeze gives false.
		boolean enabled = !this.table.isFrozen() && (table.getSelectedColumn() >= 0 || table.getSelectedRow() >= 0);
		String tooltip = getValue(NAME).toString() + "\u001D" + this.translator.translate("Fixiert Spalten links, und Zeilen oberhalb der markierten Zelle bei Scrollvorgängen.");
		// The extra hint is appended whenever the action is disabled, including when nothing is
		// selected at all.
		if (!enabled) {
			tooltip += " " + this.translator.translate("Der Vorgang ist bei selektierter Zelle nur dann ausführbar, wenn die momentan eingestellte Fixierung aufgehoben wird.");
		}
		this.setEnabled(enabled);
		this.putValue(SHORT_DESCRIPTION, tooltip);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Either index may be -1 when only a row or only a column is selected; freezeCell receives
		// it unchanged.
		this.table.freezeCell(this.table.getSelectedRow(), this.table.getSelectedColumn());
	}

}
