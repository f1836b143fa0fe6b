package de.belnevex.base.formel.model;

/**
 * Leerer {@link Formelteil}, z.B. ein fehlendes Attribut einer Funktion oder Operation.
 */
public class FormelteilEmpty implements Formelteil {

	@Override
	public String getNameUnique() {
		return "";
	}

}
