/*
 * Boolean formula value that stays null until a Boolean is set; TRUE and FALSE hold the translated
 * labels, computed once at class load.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.util.StringUtils;

public class Wahrheitswert implements DatatypeObjectInterface {

	public static final String IDENTIFIER = "WAHRHEITSWERT";

	public static final String TRUE = StringUtils.translate("TRUE");
	public static final String FALSE = StringUtils.translate("FALSE");

	private Boolean value;

	public Wahrheitswert() {
		super();
	}
	public Wahrheitswert(boolean value) {
		super();
		this.setValue(value);
	}

	@Override
	public String getName() {
		return StringUtils.translate("Wahrheitswert");
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}

	@Override
	public Boolean getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		// Non-Boolean input is ignored.
		if(value instanceof Boolean){
			this.value = (Boolean)value;
		}
	}

	@Override
	public String toString() {
		// Shows the upper-cased translated type name, not the true or false value.
		return this.getName().toUpperCase();
	}
}
