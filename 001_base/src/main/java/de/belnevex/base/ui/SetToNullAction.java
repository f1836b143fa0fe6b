/*
 * Check box action of the context menu for a nullable text component, labelled with the translated
 * "Kein Wert". The menu shows it selected while the component is not editable: choosing it empties
 * the component and locks it (no value); choosing it again makes the component editable.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

class SetToNullAction extends TextAction {
	public SetToNullAction(JTextComponent comp, Translator t) {
		super(t.translate("Kein Wert"), comp);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTextComponent tc = getTextComponent();
		if (tc.isEditable()) {
			tc.setText(null);
			tc.setEditable(false);
		} else {
			tc.setEditable(true);
		}
	}

	@Override
	protected void updateEnabledState() {
		setEnabled(getTextComponent().isEnabled());
	}
}
