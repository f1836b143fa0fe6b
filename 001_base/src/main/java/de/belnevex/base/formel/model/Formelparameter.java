/*
 * Wraps a datatype object under a unique name, the key Formel uses in its parameter map; value
 * access is passed through to that object.
 */
package de.belnevex.base.formel.model;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;

public class Formelparameter implements FormelparameterInterface {
	private String nameUnique;
	private DatatypeObjectInterface datatypeObject;
	
	public Formelparameter(final DatatypeObjectInterface datatypeObject) {
		this.datatypeObject = datatypeObject;
	}
	
	@Override
	public DatatypeObjectInterface getDatatypeObject() {return this.datatypeObject;}
	public void setDatatypeObject(final DatatypeObjectInterface datatypeObject) {this.datatypeObject = datatypeObject;}

	@Override
	public String getNameUnique() {return nameUnique;}
	public void setNameUnique(final String nameUnique) {this.nameUnique = nameUnique;}

	@Override
	public Object getValue() {return getDatatypeObject().getValue();}
	public void setValue(Object value) {getDatatypeObject().setValue(value);}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Formelparameter)) {
			return false;
		} 
		Formelparameter formelparameter = (Formelparameter)obj;
		// Only the name is compared, so two parameters with different values but the same name are
		// equal.
		if (formelparameter.getNameUnique().equals(nameUnique)) {
			return true;
		} 
		return false;
	}
}
