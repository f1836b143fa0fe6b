/*
 * Common contract for every formula value: identifier, translated name and an untyped value.
 */
package de.belnevex.base.formel.model.datentypen;

public interface DatatypeObjectInterface {

	String getIdentifier();

	String getName();

	Object getValue();

	void setValue(Object value);

}
