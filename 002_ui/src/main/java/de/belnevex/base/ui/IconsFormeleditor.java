/*
 * Supplies the formeleditor, baumdiagramm and funktionsbibliothek icons, each loaded on first
 * request and then kept in its own field. A lookup tries the map given at construction under a
 * backslash-separated key, then falls back to the classpath path image/icons/formeleditor,
 * resolved relative to the package of MeisGraphic.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

public class IconsFormeleditor {

	/**
	 * Instanz
	 */
	private static IconsFormeleditor instance;

	
	private final HashMap<String, JxImageIcon> hm;
	
	
	/**
	 * Public, unlike in IconsFlag and IconsLocation, so instances can be built without create. The
	 * map may be null.
	 */
	public IconsFormeleditor(final HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}
	

	/**
	 * Stores the new instance in the static field, replacing any earlier one, and returns it.
	 */
	public static IconsFormeleditor create(final HashMap<String, JxImageIcon> hm) {
		instance = new IconsFormeleditor(hm);
		if (instance == null) {
			return null;
		}
		return instance;
	}
	
	private JxImageIcon getURL(final String s) {
		JxImageIcon ii = null;

		if (hm != null) {
			ii = hm.get("image\\icons\\formeleditor\\" + s);
		}

		if (ii == null)
		{
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/formeleditor/" + s));
		}

		return ii;
	}

	private JxImageIcon formeleditor;
	
	public JxImageIcon getFormeleditor() {
		if (formeleditor == null) {
			formeleditor = getURL("formeleditor.png");
		}

		return formeleditor;
	}


	private JxImageIcon baumdiagramm;
	
	public JxImageIcon getBaumdiagramm() {
		if (baumdiagramm == null) {
			baumdiagramm = getURL("baumdiagramm.png");
		}

		return baumdiagramm;
	}


	private JxImageIcon funktionsbibliothek;
	
	public JxImageIcon getFunktionsbibliothek() {
		if (funktionsbibliothek == null) {
			funktionsbibliothek = getURL("funktionsbibliothek.png");
		}

		return funktionsbibliothek;
	}

}
