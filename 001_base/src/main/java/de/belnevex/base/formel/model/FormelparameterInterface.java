package de.belnevex.base.formel.model;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;

/**
 * Ein benannter Parameter einer {@link Formel} (in der Formel: #name).
 */
public interface FormelparameterInterface extends Formelteil {

	DatatypeObjectInterface getDatatypeObject();

	Object getValue();

}
