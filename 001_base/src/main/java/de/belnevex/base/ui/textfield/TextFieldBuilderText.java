/*
 * Builds text fields holding a String. The main constructor installs the document from
 * createTextDocument, installs a DefaultInputVerifier that allows null, and then sets the initial
 * text; the other constructors fill in "" and Integer.MAX_VALUE. getValue passes the field text
 * through getValueFromText, a second hook that subclasses override.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.TextDocument;
import de.belnevex.base.ui.textfield.verifier.DefaultInputVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

import javax.swing.text.Document;

/**
 * Die TextFieldBuilderText-Klasse
 * 
 * 
 * 
 */
public class TextFieldBuilderText extends TextFieldBuilder<String> {

	private final Translator translator;

	public TextFieldBuilderText(RRMHandler rrmHandler, Translator translator, int maxCharacters) {
		this(rrmHandler, translator, "", maxCharacters);
	}

	public TextFieldBuilderText(RRMHandler rrmHandler, Translator translator, String text) {
		this(rrmHandler, translator, text, Integer.MAX_VALUE);
	}

	public TextFieldBuilderText(RRMHandler rrmHandler, Translator translator) {
		this(rrmHandler, translator, "", Integer.MAX_VALUE);
	}

	public TextFieldBuilderText(RRMHandler rrmHandler, Translator translator, String text, int maxCharacters) {
		super(rrmHandler);
		this.translator = translator;
		// This overridable method is called from the constructor, so an override runs before the
		// subclass's own field initializers.
		setDocument(createTextDocument(maxCharacters));
		setInputVerifier(new DefaultInputVerifier(translator, true));
		initValue(text);
	}

	protected Document createTextDocument(int maxCharacters) {
		return new TextDocument(maxCharacters);
	}

	@Override
	public TextFieldBuilderText nullAllowed(boolean nullAllowed) {
		// The verifier is replaced, not changed, so this discards any verifier a subclass
		// installed.
		this.setInputVerifier(new DefaultInputVerifier(translator, nullAllowed));
		return this;		
	}
	
	@Override
	protected AscTextField<String> createTextField(RRMHandler rrmHandler) {
		return new AscTextField<String>(rrmHandler) {

			@Override
			public String getValue() {
				String text = getText();
				text = getValueFromText(text);
				return text;
			}

			@Override
			public void setValue(String value) {
				setText(value);
			}
		};
	}

	/**
	 * Erzeugt den zurückzugebenden Wert, der die Stringeingabe aus dem TextField
	 * repräsentiert.
	 * 
	 * @param text
	 * @return Der zurückzugebende Wert
	 */
	protected String getValueFromText(String text) {
		if (text != null) {
			// Trimming happens before the emptiness check, so "  abc " yields "abc" and "   "
			// yields null.
			text = text.trim();
			if (text.isEmpty()) {
				text = null;
			}
		}
		return text;
	}

}
