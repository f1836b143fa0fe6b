/*
 * A copy action for a text component, labelled with the translated "Kopieren". It is enabled only
 * while the component is enabled and has selected text.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

class CopyAction extends TextAction {
	public CopyAction(JTextComponent comp, Translator t) {
		super(t.translate("Kopieren"), comp);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getTextComponent().copy();
	}

	@Override
	protected void updateEnabledState() {
		setEnabled(getTextComponent().isEnabled() && getTextComponent().getSelectedText() != null);
	}
}
