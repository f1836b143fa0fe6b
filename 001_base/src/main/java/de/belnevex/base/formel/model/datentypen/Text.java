/*
 * Text datatype of the formula editor. It holds a string value, and its translated type name is
 * also its toString.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.util.StringUtils;

public class Text implements DatatypeObjectInterface {

	public static final String IDENTIFIER = "TEXT";

	private String value;

	public Text() {
		super();
	}

	public Text(String value) {
		super();
		this.setValue(value);
	}

	@Override
	public String getName() {
		return StringUtils.translate("Text");
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Values that are not Strings are ignored, so the old value stays. Text(null) and new Text()
	 * both keep null.
	 */
	@Override
	public void setValue(Object value) {
		if (value instanceof String) {
			this.value = (String) value;
		}
	}

	@Override
	public String toString() {
		// Gives the translated type name, not the value.
		return this.getName();
	}
}
