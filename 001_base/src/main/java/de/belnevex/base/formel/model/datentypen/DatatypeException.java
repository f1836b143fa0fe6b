/*
 * Wraps a FormeleditorException as a datatype value, so an error can travel through formula
 * operations as an ordinary result; Operation.calculateOperation hands such an operand back
 * unchanged.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.util.StringUtils;

public class DatatypeException implements DatatypeObjectInterface {


	public String IDENTIFIER = "DATATYPE_EXCEPTION";

	/**
	 * May be null; getErrorType and getMessage then return empty strings instead of failing.
	 */
	private FormeleditorException value;

	public DatatypeException(FormeleditorException value) {
		super();
		this.value = value;
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}

	@Override
	public String getName() {
		return StringUtils.translate("DatatypeException");
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		// Casts without a check, so any non-null value other than a FormeleditorException throws
		// ClassCastException; null is accepted.
		this.value = (FormeleditorException)value;
	}

	/**
	 * Liefert den Exception-Typ/Identifier
	 */
	public String getErrorType() {
		if(value != null){
			return value.getErrorType();
		}
		return "";
	}

	/** Liefert den Detailgenauen Fehlertext
	 */
	public String getMessage() {
		if(value != null){
			return value.getMessage();
		}
		return "";
	}
}
