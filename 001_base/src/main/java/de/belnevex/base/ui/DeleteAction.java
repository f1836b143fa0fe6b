/*
 * Menu action labelled with the translated "Löschen" that removes the selected text of its text
 * component. It is enabled only for an editable, enabled component with selected text.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

class DeleteAction extends TextAction {
	public DeleteAction(JTextComponent comp, Translator t) {
		super(t.translate("Löschen"), comp);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getTextComponent().replaceSelection("");
	}

	@Override
	protected void updateEnabledState() {
		setEnabled(getTextComponent().isEditable() && getTextComponent().isEnabled() &&
				   getTextComponent().getSelectedText() != null);
	}
}
