package de.belnevex.base.ui;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * Eintrag des Kontextmenüs einer Textkomponente: wirkt auf die übergebene Komponente und ermittelt
 * beim Anlegen, ob er gerade möglich ist.
 */
abstract class TextAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final JTextComponent textComponent;

	protected TextAction(String name, JTextComponent textComponent) {
		super(name);
		this.textComponent = textComponent;
		updateEnabledState();
	}

	protected JTextComponent getTextComponent() {
		return textComponent;
	}

	/** Setzt enabled danach, ob die Aktion auf die Komponente gerade anwendbar ist. */
	protected abstract void updateEnabledState();
}
