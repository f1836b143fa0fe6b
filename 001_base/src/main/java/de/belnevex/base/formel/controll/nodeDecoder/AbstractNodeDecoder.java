/*
 * Shared base of the node decoders. It keeps the translator for error messages. It also builds the
 * error value for a formula part that a decoder cannot compute.
 */
package de.belnevex.base.formel.controll.nodeDecoder;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

/**
 * Basis der {@link NodeDecoderInterface}-Implementierungen.
 */
public abstract class AbstractNodeDecoder implements NodeDecoderInterface {

	private final Translator translator;

	public AbstractNodeDecoder(Translator translator) {
		this.translator = translator;
	}

	public Translator getTranslator() {
		return translator;
	}

	/**
	 * @return Fehlerobjekt für einen Formelteil, den dieser Decoder nicht berechnen kann
	 */
	protected DatatypeObjectInterface getUnerwarteterFormelteilDatatypeObject(final Formelteil formelteil) {
		// The error is returned as a DatatypeException value instead of being thrown, so it flows
		// on as an ordinary result. The message is translated only when getMessage is called, and
		// a null part is shown with an empty name.
		return new DatatypeException(new FormeleditorException(getTranslator()) {
			private static final long serialVersionUID = 1L;
			@Override
			public String getMessage() {
				return String.format(translate("Unerwarteter Formelteil '%1s'."), formelteil == null ? "" : formelteil.getNameUnique());
			}
			@Override
			public String getErrorType() {
				return FormeleditorException.FEHLER;
			}
		});
	}
}
