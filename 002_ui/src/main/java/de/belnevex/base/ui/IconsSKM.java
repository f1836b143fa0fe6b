/*
 * Supplies icons for modules, functions, tabs, actions and data fields, each loaded once by its
 * getter through getURL and then cached. getURL checks the map under image\icons\skm first and
 * falls back to IconCreator with the class-path resource image/icons/skm.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconsSKM {

	private static IconsSKM instance;
	/**
	 * Typed as ImageIcon, so getters expose only that type even though getURL produces JxImageIcon
	 * objects.
	 */
	private ImageIcon function;
	private ImageIcon karteireiter;
	private ImageIcon modul;
	private ImageIcon action;
	private ImageIcon datenfeld;
	private final HashMap<String, JxImageIcon> hm;

	public static IconsSKM create(final HashMap<String, JxImageIcon> hm) {
		instance = new IconsSKM(hm);
		if (instance == null) {
			return null;
		}

		return instance;
	}

	private JxImageIcon getURL(final String string) {
		JxImageIcon ii = null;
		if (hm != null) {
			ii = hm.get("image\\icons\\skm\\" + string);
		}
		if (ii == null) {
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/skm/" + string));
		}
		return ii;
	}

	private IconsSKM(final HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}

	public ImageIcon getFunktion() {
		if (function == null) {
			this.function = getURL("function.png");
		}
		return function;
	}

	public ImageIcon getModul() {
		if (modul == null) {
			this.modul = getURL("modul.png");
		}
		return modul;
	}

	public ImageIcon getKarteiReiter() {
		if (karteireiter == null) {
			this.karteireiter = getURL("karteireiter.png");
		}
		return karteireiter;
	}

	public ImageIcon getAktion() {
		if (action == null) {
			this.action = getURL("aktion.png");
		}
		return action;
	}

	public ImageIcon getDatenfeld() {
		if (datenfeld == null) {
			this.datenfeld = getURL("datenfeld.png");
		}
		return datenfeld;
	}

}
