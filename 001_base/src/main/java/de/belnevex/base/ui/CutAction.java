/*
 * A cut action labelled with the translated "Ausschneiden". It also requires the text component to
 * be editable, since cutting removes the selected text.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

class CutAction extends TextAction {
	public CutAction(JTextComponent comp, Translator t) {
		super(t.translate("Ausschneiden"), comp);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getTextComponent().cut();
	}

	@Override
	protected void updateEnabledState() {
		setEnabled(getTextComponent().isEditable() && getTextComponent().isEnabled() &&
				   getTextComponent().getSelectedText() != null);
	}
}
