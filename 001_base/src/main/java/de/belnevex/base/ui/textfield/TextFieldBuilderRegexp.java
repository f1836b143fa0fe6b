package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.CheckedDocument;
import de.belnevex.base.ui.textfield.verifier.DefaultInputVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

/**
 * Die TextFieldBuilderRegexp-Klasse
 * 
 * 
 * 
 */
public class TextFieldBuilderRegexp extends TextFieldBuilderText {

	/**
	 * @param regexp
	 *            Regulärer Ausdruck
	 */
	public TextFieldBuilderRegexp(RRMHandler rrmHandler, Translator translator, String regexp) {
		this(rrmHandler, translator, regexp, "", Integer.MAX_VALUE);
	}

	/**
	 * @param regexp
	 *            Regulärer Ausdruck
	 * @param maxCharacters
	 *            Maximale Anzahl der Zeichen
	 */
	public TextFieldBuilderRegexp(RRMHandler rrmHandler, Translator translator, String regexp, int maxCharacters) {
		this(rrmHandler, translator, regexp, "", maxCharacters);
	}

	/**
	 * @param regexp
	 *            Regulärer Ausdruck
	 * @param text
	 *            Initialtext
	 */
	public TextFieldBuilderRegexp(RRMHandler rrmHandler, Translator translator, String regexp, String text) {
		this(rrmHandler, translator, regexp, text, Integer.MAX_VALUE);
	}

	/**
	 * @param regexp
	 *            Regulärer Ausdruck
	 * @param text
	 *            Initialtext
	 * @param maxCharacters
	 *            Maximale Anzahl der Zeichen
	 */
	public TextFieldBuilderRegexp(RRMHandler rrmHandler, Translator translator, String regexp, String text,
			int maxCharacters) {
		super(rrmHandler, translator, text, maxCharacters);

		CheckedDocument document = new CheckedDocument(regexp);
		document.setMaxCharacters(maxCharacters);

		setDocument(document);
		setInputVerifier(new DefaultInputVerifier(translator));
		initValue(text);
	}

}
