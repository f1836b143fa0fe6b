/*
 * Signals that an operation received an argument whose data type it cannot handle. The message
 * names the operation by its unique name and, when the data type object is known, also gives that
 * type's translated name.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.operationen.Operation;
import de.belnevex.base.multilingual.Translator;

public class InvalidOperationAttributeTypeException extends FormeleditorException{
	
	private static final long serialVersionUID = 1826093560798759860L;
	
	private final Operation				operation;
	private final DatatypeObjectInterface	datatypeObject;

	public InvalidOperationAttributeTypeException(Translator translator, Operation operation, DatatypeObjectInterface datatypeObject) {
		super(translator);
		this.operation = operation;
		this.datatypeObject = datatypeObject;
	}

	public Operation getOperation() {
		return this.operation;
	}
	
	public DatatypeObjectInterface getDatatypeObject() {
		return this.datatypeObject;
	}
	
	@Override
	public String getMessage() {
		// The data type object may be null; then a generic text without a type name is used, so
		// only the operation must be present. Both branches read the operation's name, so a null
		// operation would fail here.
		if(getDatatypeObject() != null){
			return String.format(super.translate("Mindestens ein Attribut der Operation %1s hat den Datentyp %2s.\nDie Operation kann mit dem Datentyp nicht arbeiten."), getOperation().getNameUnique(), translate(getDatatypeObject().getName()));
		} else {
			return String.format(super.translate("Mindestens ein Attribut der Operation %1s hat einen Datentyp, mit dem die Operation nicht arbeiten kann."), getOperation().getNameUnique());
		}
	}

	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}

}
