/*
 * Octal number kept as its digit string; getValue returns it upper-cased and passed through
 * StringUtils.pad, while getDoubleValue parses the raw string in base 8.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.util.StringUtils;

public class Oktalzahl extends Zahl {

	public static final String IDENTIFIER = "OKTALZAHL";

	private String value;

	/**
	 * Ist die Anzahl Zeichen nicht null, so wird der Wert mit führenden Nullen
	 * auf diese Länge aufgefüllt
	 */
	private Long anzahlZeichen = 0L;

	public Oktalzahl() {
		super();
	}

	public Oktalzahl(final String value) {
		super();
		this.setValue(value);
	}

	@Override
	public String getName() {
		return StringUtils.translate("Oktalzahl");
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}

	@Override
	public String getValue() {
		if (value instanceof String) {
			if (getAnzahlZeichen() == null) {
				return value.toUpperCase();
			} else {
				return StringUtils.pad(value.toUpperCase(), '0',
						getAnzahlZeichen().intValue(), true);
			}
		} else {
			return null;
		}
	}

	@Override
	public void setValue(final Object value) {
		if (value instanceof String) {
			this.value = (String) value;
		}
	}

	@Override
	public double getDoubleValue() throws NumberFormatException {
		// Parses the raw stored string in base 8, e.g. "17" gives 15.0; the digits 8 or 9, null,
		// or any other non-octal text throw NumberFormatException to the caller.
		long decode = 0;

		try {
			decode = Long.parseLong(value, 8);
		} catch (NumberFormatException e) {
			throw e;
		}
		return decode;
	}

	@Override
	public String toString() {
		return this.getName();
	}

	public Long getAnzahlZeichen() {
		return anzahlZeichen;
	}

	public void setAnzahlZeichen(final Long anzahlZeichen) {
		this.anzahlZeichen = anzahlZeichen;
	}

}
