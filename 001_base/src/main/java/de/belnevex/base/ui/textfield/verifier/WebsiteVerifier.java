/*
 * Accepts text made only of letters, digits and a fixed set of punctuation through the
 * regular-expression check of the base class, with a translated web-address hint.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;

public class WebsiteVerifier extends AbstractInputVerifierRegExMeldung {

    public WebsiteVerifier(Translator translator) {
        super(translator);
        setMeldung(translator.translate("Bitte geben Sie eine gültige Web-Adresse ein."));
    }

    @Override
    protected String getRegEx() {
        return "[0-9\\p{javaLowerCase}\\p{javaUpperCase}\\._@\\-?=!§$%&/():;#'*+~^<>]*";
    }

}
