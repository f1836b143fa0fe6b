/*
 * Action that lifts an active freeze on an AscTable by calling freezeCell(-1, -1). update()
 * enables it only while isFrozen() is true. It runs at construction and on every "freezeCell"
 * property change, so the action tracks FreezeCellAction's effect.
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

public class ResetFreezeAction extends AbstractAction {

	private final AscTable<?> table;
	private final Translator translator;

	public ResetFreezeAction(AscTable<?> table, Translator translator, MeisGraphic graphic) {
		super(translator.translate("Fixierung aufheben"));
		this.table = table;
		this.translator = translator;
		this.putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getResetFreezeCell());
		this.putValue(Action.NAME, translator.translate("Fixierung aufheben"));
		this.table.addPropertyChangeListener("freezeCell", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				update();
			}
		});
		update();
	}

	protected void update() {
		boolean enabled = this.table.isFrozen();
		String tooltip = getValue(NAME).toString() + "\u001D" + translator.translate("Hebt die Zellenfixierung für Scrollvorgänge auf.");
		// When disabled, the tooltip gains a hint that a freeze must be set before this can run.
		if (!enabled) {
			tooltip += " " + translator.translate("Der Vorgang ist nur dann ausführbar, wenn eine Zellenfixierung eingestellt ist.");
		}
		putValue(SHORT_DESCRIPTION, tooltip);
		setEnabled(enabled);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Row and column -1 are the values passed here to clear the freeze. If the table then
		// fires "freezeCell", the listener reruns update() and disables this action.
		this.table.freezeCell(-1, -1);
	}	
	
}
