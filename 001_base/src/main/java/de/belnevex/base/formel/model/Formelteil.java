package de.belnevex.base.formel.model;

/**
 * Ein Teil einer {@link Formel}: Wert, Parameter, Funktion oder Operation.
 */
public interface Formelteil {

	String getNameUnique();

}
