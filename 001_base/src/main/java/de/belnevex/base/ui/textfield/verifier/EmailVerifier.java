/*
 * Accepts text made only of letters, digits, dot, comma, underscore, hyphen, ampersand and @,
 * checked against the whole trimmed input; blank input passes through the base class.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;

/**
 * {@link AbstractInputVerifierRegExMeldung}, welche die gesamte Eingabe auf Buchstaben (Groß- Kleinschreibung), Zahlen, Punkt, Komma,
 * Unterstriche, Trennungsstriche sowie die Zeichen &amp; und @ überprüft.
 */
public class EmailVerifier extends AbstractInputVerifierRegExMeldung {

	/**
	 * Erstellt ein Objekt vom Typ EmailVerifier.
	 *
	 * @param translator
	 *            Übersetzung
	 */
	public EmailVerifier(Translator translator) {
		super(translator);
		// Replaces the generic message set by the superclass constructor.
		setMeldung(translator.translate("Bitte geben Sie eine g\u00fcltige E-Mail-Adresse ein."));
	}

	@Override
	protected String getRegEx() {
		return "[0-9\\p{javaLowerCase}\\p{javaUpperCase}\\.\\,_&@-]*";
	}

}
