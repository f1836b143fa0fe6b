/*
 * Supplies icons for location levels, from earth and continent down to building and room, plus
 * connector, steuereinheit, terminal and transponder. Every getter keeps its icon in its own field
 * once a lookup returns non-null. Loading tries the map given to create under a
 * backslash-separated key, then the classpath path image/icons/location, resolved relative to the
 * package of MeisGraphic.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

import javax.swing.Icon;

public class IconsLocation {

	/**
	 * Instanz
	 */
	private static IconsLocation instance;

	
	private final HashMap<String, JxImageIcon> hm;
	
	
	/**
	 * Replaces the statically stored instance with a new one over the given map and returns it. A
	 * null map is allowed.
	 */
	public static IconsLocation create(final HashMap<String, JxImageIcon> hm) {
		instance = new IconsLocation(hm);
		if (instance == null) {
			return null;
		}
		return instance;
	}
	
	/**
	 * A null map or a missing key falls through to the resource loader, so the map can supply
	 * single icons while the rest still come from the classpath.
	 */
	private JxImageIcon getURL(final String s) {
		JxImageIcon ii = null;

		if (hm != null) {
			ii = hm.get("image\\icons\\location\\" + s);
		}

		if (ii == null)
		{
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/location/" + s));
		}

		return ii;
	}
	
	private IconsLocation(final HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}

	/**
	 * Gebäude
	 */
	private JxImageIcon building;

	/**
	 * Fills the field building from loca_building.png on first use. A null result is looked up
	 * again on the next call.
	 */
	public JxImageIcon getBuiding() {
		if (building == null) {
			building = getURL("loca_building.png");
		}

		return building;
	}

	/**
	 * Stadt
	 */
	private JxImageIcon city;

	public JxImageIcon getCity() {
		if (city == null) {
			city = getURL("loca_city.png");
		}

		return city;
	}

	/**
	 * ImageIcon
	 */
	private JxImageIcon iContinent;

	/**
	 * Declared to return Icon rather than JxImageIcon, so callers see only the Icon type although
	 * the cached value is a JxImageIcon.
	 */
	public Icon getContinent() {
		if (iContinent == null) {
			iContinent = getURL("loca_continent.png");
		}

		return iContinent;
	}

	/**
	 * Land
	 */
	private JxImageIcon country;

	public JxImageIcon getCountry() {
		if (country == null) {
			country = getURL("loca_country.png");
		}
		return country;
	}

	/**
	 * Erde
	 */
	private JxImageIcon earth;

	public JxImageIcon getEarth() {
		if (earth == null) {
			earth = getURL("loca_earth.png");
		}
		return earth;
	}

	/**
	 * ImageIcon
	 */
	private JxImageIcon iLocation;

	public JxImageIcon getLocation() {
		if (iLocation == null) {
			iLocation = getURL("loca_location.png");
		}

		return iLocation;
	}

	/**
	 * Staat
	 */
	private JxImageIcon state;

	public JxImageIcon getState() {
		if (state == null) {
			state = getURL("loca_state.png");
		}

		return state;
	}

	/**
	 * Raum
	 */
	private JxImageIcon raum;

	/**
	 * The field raum is loaded from loca_room.png.
	 */
	public JxImageIcon getRaum() {
		if (raum == null) {
			raum = getURL("loca_room.png");
		}
		return raum;
	}

	/**
	 * Connector
	 */
	private JxImageIcon connector;
	
	/**
	 * This file name and the ones after it carry no loca_ prefix, but they are read from the same
	 * location folder.
	 */
	public JxImageIcon getConnector() {
		if (connector == null) {
			connector = getURL("connector.png");
		}
		return connector;
	}

	private JxImageIcon steuereinheit;
	
	public JxImageIcon getSteuereinheit() {
		if (steuereinheit == null) {
			steuereinheit = getURL("steuereinheit.png");
		}

		return steuereinheit;
	}

	private JxImageIcon terminal;
	
	public JxImageIcon getTerminal() {
		if (terminal == null) {
			terminal = getURL("terminal.png");
		}

		return terminal;
	}

	private JxImageIcon transponder;
	
	public JxImageIcon getTransponder() {
		if (transponder == null) {
			transponder = getURL("transponder.png");
		}

		return transponder;
	}

}
