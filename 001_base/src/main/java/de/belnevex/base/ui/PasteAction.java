/*
 * Menu action that pastes clipboard text into its text component and then notifies every
 * PasteListener held by the TextComponentMenuEventQueue singleton.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

class PasteAction
		extends TextAction
{
	public PasteAction(JTextComponent comp, Translator t)
	{
		super(t.translate("Einfügen"), comp);
	}

	public void actionPerformed(ActionEvent e)
	{
		getTextComponent().paste();

		// Listeners run only after paste has already changed the text.
		for (PasteListener l : TextComponentMenuEventQueue.getInstance().listeners)
		{
			l.textPasted();
		}
	}

	@Override
	protected void updateEnabledState()
	{
		// Enabled only for an editable, enabled component and a clipboard whose contents offer a
		// string flavor; null contents disable it.
		if (

		getTextComponent().isEditable() && getTextComponent().isEnabled())
		{
			Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
			setEnabled(contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor));

		} else
		{
			setEnabled(false);
		}
	}
}
