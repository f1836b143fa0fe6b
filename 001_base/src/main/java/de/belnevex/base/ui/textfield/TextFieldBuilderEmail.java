/*
 * Text field builder for e-mail addresses. The inherited constructor first installs a text
 * document and a DefaultInputVerifier, and updateDocument then replaces both with an EmailDocument
 * limited to maxCharacters and an EmailVerifier. Calling the inherited nullAllowed afterwards puts
 * a DefaultInputVerifier back in place of the EmailVerifier.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.EmailDocument;
import de.belnevex.base.ui.textfield.verifier.EmailVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderEmail extends TextFieldBuilderText {

	private int maxCharacters = Integer.MAX_VALUE;
	private final Translator translator;

	public TextFieldBuilderEmail(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator, "", Integer.MAX_VALUE);
		this.translator = translator;
		updateDocument();
	}

	public TextFieldBuilderEmail maxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
		updateDocument();
		return this;
	}

	private void updateDocument() {
		setDocument(new EmailDocument(maxCharacters));
		setInputVerifier(new EmailVerifier(translator));
	}
	
}
