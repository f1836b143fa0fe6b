/*
 * Supplies icons for request and change types such as Anfrage, Claim, Risiko and Chance, each
 * loaded on first call and then kept in its own field. Loading goes through getURL, which prefers
 * an entry in the map given at construction and otherwise asks IconCreator for the class-path
 * resource under image/icons/queryChange. The public constants are short key names, not the file
 * names the getters load.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

public class IconsQueryChange {

	/**
	 * For example ICON_INTERN is "query_intern", while getIconInterneAenderung loads intern.png.
	 */
	public static final String ICON_VORGANG = "query_vorgang";
	public static final String ICON_ANFRAGE = "query_anfrage";
	public static final String ICON_QUALI = "query_quali";
	public static final String ICON_MEHRUNG = "query_mehrung";
	public static final String ICON_MINDERUNG = "query_minderung";
	public static final String ICON_CLAIM = "query_claim";
	public static final String ICON_INTERN = "query_intern";
	public static final String ICON_RISIKO = "query_risiko";
	public static final String ICON_CHANCE = "query_chance";

	private static IconsQueryChange instance;

	private JxImageIcon iconVorgang;
	private JxImageIcon iconAnfrage;
	private JxImageIcon iconQualitaet;
	private JxImageIcon iconMehrung;
	private JxImageIcon iconMinderung;
	private JxImageIcon iconClaim;
	private JxImageIcon iconRisiko;
	private JxImageIcon iconChance;
	private JxImageIcon iconInterneAenderung;

	private final HashMap<String, JxImageIcon> hm;

	/**
	 * Builds a new instance and stores it in the static field, replacing any earlier one.
	 */
	public static IconsQueryChange create(HashMap<String, JxImageIcon> allIconsFromKunde) {
		instance = new IconsQueryChange(allIconsFromKunde);
		return instance;
	}

	/**
	 * Public, so an instance can also be built directly; the static field is then left unchanged.
	 */
	public IconsQueryChange(HashMap<String, JxImageIcon> allIconsFromKunde) {
		this.hm = allIconsFromKunde;
	}

	public JxImageIcon getIconVorgang() {
		if (iconVorgang == null) {
			this.iconVorgang = getURL("vorgang.png");
		}
		return iconVorgang;
	}

	public JxImageIcon getIconAnfrage() {
		if (iconAnfrage == null) {
			this.iconAnfrage = getURL("anfrage.png");
		}
		return iconAnfrage;
	}

	public JxImageIcon getIconChance() {
		if (iconChance == null) {
			this.iconChance = getURL("chance.png");
		}
		return iconChance;
	}

	public JxImageIcon getIconClaim() {
		if (iconClaim == null) {
			this.iconClaim = getURL("claim.png");
		}
		return iconClaim;
	}

	public JxImageIcon getIconInterneAenderung() {
		if (iconInterneAenderung == null) {
			this.iconInterneAenderung = getURL("intern.png");
		}
		return iconInterneAenderung;
	}

	public JxImageIcon getIconMehrung() {
		if (iconMehrung == null) {
			this.iconMehrung = getURL("mehrung.png");
		}
		return iconMehrung;
	}

	public JxImageIcon getIconMinderung() {
		if (iconMinderung == null) {
			this.iconMinderung = getURL("minderung.png");
		}
		return iconMinderung;
	}

	public JxImageIcon getIconQualitaet() {
		if (iconQualitaet == null) {
			this.iconQualitaet = getURL("qualitaet.png");
		}
		return iconQualitaet;
	}

	public JxImageIcon getIconRisiko() {
		if (iconRisiko == null) {
			this.iconRisiko = getURL("risiko.png");
		}
		return iconRisiko;
	}

	/**
	 * Map key uses backslashes (image\icons\queryChange\risiko.png); the fallback resource uses
	 * slashes and is resolved relative to the package of MeisGraphic.
	 */
	private JxImageIcon getURL(String string) {
		JxImageIcon ii = null;
		if (hm != null) {
			ii = hm.get("image\\icons\\queryChange\\" + string);
		}
		if (ii == null) {
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/queryChange/" + string));
		}
		return ii;
	}

}
