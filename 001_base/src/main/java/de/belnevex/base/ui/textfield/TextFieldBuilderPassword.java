/*
 * Text field builder whose document is a PasswordDocument, supplied through the createTextDocument
 * hook that the TextFieldBuilderText constructor calls. getValue reads the document's real value
 * instead of the displayed text.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.PasswordDocument;
import de.belnevex.base.util.rrm.RRMHandler;

import javax.swing.text.Document;

/**
 * Die TextFieldBuilderPassword-Klasse
 * 
 * 
 * 
 */
public class TextFieldBuilderPassword extends TextFieldBuilderText {

	public TextFieldBuilderPassword(RRMHandler rrmHandler, Translator translator, int maxCharacters) {
		super(rrmHandler, translator, maxCharacters);
	}

	public TextFieldBuilderPassword(RRMHandler rrmHandler, Translator translator, String text) {
		super(rrmHandler, translator, text);
	}

	public TextFieldBuilderPassword(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	public TextFieldBuilderPassword(RRMHandler rrmHandler, Translator translator, String text, int maxCharacters) {
		super(rrmHandler, translator, text, maxCharacters);
	}

	@Override
	protected Document createTextDocument(int maxCharacters) {
		return new PasswordDocument(maxCharacters);
	}

	@Override
	protected AscTextField<String> createTextField(RRMHandler rrmHandler) {
		return new AscTextField<String>(rrmHandler) {

			@Override
			public String getValue() {
				// getRealValue is used only while the field still holds a PasswordDocument;
				// otherwise the displayed text is read. Nothing is trimmed, so " " stays " " and
				// only "" becomes null.
				String text = getDocument() instanceof PasswordDocument ? ((PasswordDocument) getDocument())
						.getRealValue() : getText();
						if (text != null && text.isEmpty()) {
							text = null;
						}
						return text;
			}

			@Override
			public void setValue(String value) {
				setText(value);
			}
		};
	}

}
