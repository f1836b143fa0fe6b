/*
 * Percentage variant of Dezimalzahl: stores the number as entered and reports it as a fraction to
 * arithmetic.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.util.StringUtils;

public class DezimalzahlProzent extends Dezimalzahl {
	public static final String IDENTIFIER = "DEZIMALZAHL_PROZENT";
	
	public DezimalzahlProzent() {
		super();
	}

	public DezimalzahlProzent(double value) {
		super();
		this.setValue(value);
	}

	@Override
	public String getName() {
		return StringUtils.translate("Dezimalzahl (%)");
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}
	
	@Override
	public Double getValue() {
		// Prozentwert wird als Anteil geliefert (10 -> 0,10)
		return super.getValue()/100;
	}
	
	@Override
	public double getDoubleValue() {
		// Routes through getValue so operations using getDoubleValue see the fraction, e.g. 25
		// becomes 0.25.
		return getValue();
	}
}
