/*
 * Holds a fixed value of a formula as a formula part. Its name is the text of that value.
 */
package de.belnevex.base.formel.model;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;

/**
 * Ein fester Wert in einer {@link Formel} (Zahl, Text, Wahrheitswert).
 */
public class Formelwert<T extends DatatypeObjectInterface> implements Formelteil {

	private final T datatypeObject;

	public Formelwert(final T datatypeObject) {
		this.datatypeObject = datatypeObject;
	}

	public T getDatatypeObject() {return datatypeObject;}

	@Override
	public String getNameUnique() {
		// String.valueOf turns a null value into "null". A null datatypeObject fails here with a
		// NullPointerException.
		return String.valueOf(datatypeObject.getValue());
	}
}
