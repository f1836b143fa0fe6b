/*
 * Checks a text field's trimmed content against a pattern that subclasses provide through
 * getRegEx; blank text always passes. The default message is translated once in the constructor
 * and can be replaced by subclasses via setMeldung.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * {@link AbstractInputVerifierMeldung}, welche einen String gegen einen RegExp validiert. Leere Eingaben gelten immer als gültig.
 */
public abstract class AbstractInputVerifierRegExMeldung extends AbstractInputVerifierMeldung {

	/**
	 * Erstellt ein Objekt vom Typ AbstractInputVerifierRegExMeldung.
	 *
	 * @param translator
	 *            Übersetzung
	 */
	public AbstractInputVerifierRegExMeldung(Translator translator) {
		super(translator.translate("Bitte geben Sie einen g\u00fcltigen Wert ein."));
	}

	@Override
	public boolean verify(JComponent input) {
		boolean verify = false;
		if (input instanceof JTextComponent) {
			JTextComponent textComponent = (JTextComponent) input;
			// Disabled or read-only fields always pass, because the user cannot correct them;
			// components that are not text components fail.
			if (textComponent.isEnabled() && textComponent.isEditable()) {
				String text = textComponent.getText().trim();
				// String.matches requires the whole trimmed text to match the pattern, not just
				// part of it.
				verify = text.matches(getRegEx()) || text.isEmpty();
			}
			else {
				verify = true;
			}
		}
		return verify;
	}

	/**
	 * Liefert den RegEx, welcher zur eigentlichen Validierung genutzt wird.
	 *
	 * @return RegEx
	 */
	protected abstract String getRegEx();
}
