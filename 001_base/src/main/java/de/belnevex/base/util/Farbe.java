/*
 * Holds one configurable colour setting: a fixed attribute name, a display name and description, a
 * group from the GRUPPE constants, a default colour and the current colour.
 */
package de.belnevex.base.util;

import java.awt.Color;

public class Farbe {

	/**
	 * Group ids passed to the constructor and returned by getGruppe; their values do not follow
	 * declaration order.
	 */
	public static final int GRUPPE_SONSTIGES = 0;
	public static final int GRUPPE_DARSTELLUNG = 1;
	public static final int GRUPPE_KALENDER = 3;
	public static final int GRUPPE_PROJEKT = 2;
	public static final int GRUPPE_ZEIT = 4;
	public static final int GRUPPE_MELDUNGEN = 5;
	
	private String beschreibung = null;
	/**
	 * Stays null until setColor is called, because the constructor sets only the default colour.
	 */
	private Color color = null;
	private Color defaultColor = null;
	private final int gruppe;
	private String name = null;
	private final String attributName;
	
	public Farbe(String attributName, String name, Color defaultColor, String beschreibung, int gruppe) {
		super();
		this.attributName = attributName;
		this.name = name;
		this.defaultColor = defaultColor;
		this.beschreibung = beschreibung;
		this.gruppe = gruppe;
	}
	public String getBeschreibung() {
		return beschreibung;
	}

	public Color getColor() {
		return color;
	}

	public Color getDefaultColor() {
		return defaultColor;
	}

	public int getGruppe() {
		return gruppe;
	}

	public String getName() {
		return name;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setDefaultColor(Color defaultColor) {
		this.defaultColor = defaultColor;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getAttributName() {
		return attributName;
	}
	
	/**
	 * Returns the fixed attribute name rather than the changeable display name.
	 */
	@Override
	public String toString() {
		return attributName;
	}
	
}
