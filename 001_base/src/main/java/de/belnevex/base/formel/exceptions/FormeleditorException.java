/*
 * Common base for the formula editor's checked exceptions. It holds an optional translator, and
 * subclasses pass their message texts and error types through translate, which falls back to the
 * untranslated text when the translator is null.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;

public abstract class FormeleditorException extends Exception {

	private static final long				serialVersionUID	= -1916197126665255154L;
	private final Translator			translator;

	public static final String	N_A								= StringUtils.translate("N/A");	
	public static final String	FEHLER							= StringUtils.translate("Fehler");
	public static final String	LEER							= StringUtils.translate("");

	public FormeleditorException(Translator translator) {
		this.translator = translator;
	}

	public Translator getTranslator() {
		return this.translator;
	}

	public String translate(String text) {
		if (getTranslator() != null) {
			return getTranslator().translate(text);
		}else{
			return text;
		}
	}

	/**
	 * Subclasses in this package return FEHLER as the label, except MissingParameterException,
	 * which returns N_A.
	 */
	abstract public String getErrorType();

}
