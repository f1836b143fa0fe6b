/*
 * Menu action that selects all text of its text component.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

class SelectAllAction
		extends TextAction
{
	public SelectAllAction(JTextComponent comp, Translator t)
	{
		super(t.translate("Alles auswählen"), comp);
	}

	public void actionPerformed(ActionEvent e)
	{
		getTextComponent().selectAll();
	}

	@Override
	protected void updateEnabledState()
	{
		// Enabled only for an enabled component with at least one character; empty text disables
		// it.
		setEnabled(getTextComponent().isEnabled() && getTextComponent().getText().length() > 0);
	}
}
