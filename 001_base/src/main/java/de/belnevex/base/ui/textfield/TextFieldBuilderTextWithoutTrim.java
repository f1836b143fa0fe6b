/*
 * Text field builder that keeps leading and trailing spaces. It replaces only getValueFromText and
 * leaves the document, verifier and constructors as in TextFieldBuilderText.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

/**
 * Die TextFieldBuilderTextWithoutTrim-Klasse
 * 
 * 
 * 
 */
public class TextFieldBuilderTextWithoutTrim extends TextFieldBuilderText {

	public TextFieldBuilderTextWithoutTrim(RRMHandler rrmHandler, Translator translator, int maxCharacters) {
		super(rrmHandler, translator, maxCharacters);
	}

	public TextFieldBuilderTextWithoutTrim(RRMHandler rrmHandler, Translator translator, String text) {
		super(rrmHandler, translator, text);
	}

	public TextFieldBuilderTextWithoutTrim(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	public TextFieldBuilderTextWithoutTrim(RRMHandler rrmHandler, Translator translator, String text, int maxCharacters) {
		super(rrmHandler, translator, text, maxCharacters);
	}

	@Override
	protected String getValueFromText(String text) {
		// Only the exact empty string becomes null; "  abc " is returned as is and "   " stays
		// three spaces.
		if (text.isEmpty()) {
			return null;
		} else {
			return text;
		}
	}

}
