/*
 * Supplies the tool-shop planning icons such as machine groups, machines, planning projects and
 * parts, each loaded on first call and then kept in its own field. getURL looks the file up in the
 * map under image\icons\werkzeugbau and otherwise asks IconCreator for the matching class-path
 * resource beside MeisGraphic. create builds a fresh instance and stores it in the static field,
 * though the public constructor also allows direct construction.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

public class IconsWerkzeugbau {

	/**
	 * Short key names with a wpm_ prefix; the getters load plain file names such as maschine.png
	 * instead.
	 */
	public static final String ICON_MASCHINENGRUPPE = "wpm_maschinengruppe";
	public static final String ICON_MASCHINE = "wpm_maschine";
	public static final String ICON_WERKZEUGPLANUNGSGRUPPE = "wpm_werkzeugplanungsgruppe";
	public static final String ICON_PLANUNGSPROJEKT = "wpm_planungsprojekt";
	public static final String ICON_STRUKTURELEMENT = "wpm_strukturelement";
	public static final String ICON_EINZELTEIL = "wpm_einzelteil";
	public static final String ICON_FERTIGUNGSVERFAHREN = "wpm_fertigungsverfahren";
	public static final String ICON_KAPAZITAET = "wpm_kapazitaet";
	public static final String ICON_SERVICE = "wpm_service";

	private static IconsWerkzeugbau instance;

	private final HashMap<String, JxImageIcon> hm;

	private JxImageIcon aktiv;
	private JxImageIcon archiv;
	private JxImageIcon maschinengruppe;
	private JxImageIcon maschine;
	private JxImageIcon werkzeugplanungsgruppe;
	private JxImageIcon planungsprojekt;
	private JxImageIcon strukturelement;
	private JxImageIcon einzelteil;
	private JxImageIcon fertigungsverfahren;
	private JxImageIcon kapazitaet;
	private JxImageIcon service;

	/**
	 * Public, unlike the person icons, so instances built here bypass the static field set by
	 * create.
	 */
	public IconsWerkzeugbau(HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}

	public static IconsWerkzeugbau create(final HashMap<String, JxImageIcon> hm) {
		instance = new IconsWerkzeugbau(hm);
		if (instance == null) {
			return null;
		}

		return instance;
	}

	/**
	 * For "maschine.png" the map key is image\icons\werkzeugbau\maschine.png; with no map, or no
	 * entry there, the slash-separated resource relative to MeisGraphic's package is used.
	 */
	private JxImageIcon getURL(final String string) {
		JxImageIcon ii = null;
		if (hm != null) {
			ii = hm.get("image\\icons\\werkzeugbau\\" + string);
		}
		if (ii == null) {
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/werkzeugbau/" + string));
		}
		return ii;
	}

	/**
	 * Fills the aktiv field from aktiv.png.
	 */
	public JxImageIcon getProjekte() {
		if (aktiv == null) {
			this.aktiv = getURL("aktiv.png");
		}
		return aktiv;
	}

	/**
	 * Fills the archiv field from baumdiagramm.png.
	 */
	public JxImageIcon getArchiv() {
		if (archiv == null) {
			this.archiv = getURL("baumdiagramm.png");
		}
		return archiv;
	}

	public JxImageIcon getMaschinengruppe() {
		if (maschinengruppe == null) {
			this.maschinengruppe = getURL("maschinengruppe.png");
		}
		return maschinengruppe;
	}

	public JxImageIcon getMaschine() {
		if (maschine == null) {
			this.maschine = getURL("maschine.png");
		}
		return maschine;
	}

	public JxImageIcon getWerkzeugplanungsgruppe() {
		if (werkzeugplanungsgruppe == null) {
			this.werkzeugplanungsgruppe = getURL("werkzeugplanungsgruppe.png");
		}
		return werkzeugplanungsgruppe;
	}

	public JxImageIcon getPlanungsprojekt() {
		if (planungsprojekt == null) {
			this.planungsprojekt = getURL("planungsprojekt.png");
		}
		return planungsprojekt;
	}

	public JxImageIcon getStrukturelement() {
		if (strukturelement == null) {
			this.strukturelement = getURL("strukturelement.png");
		}
		return strukturelement;
	}

	public JxImageIcon getEinzelteil() {
		if (einzelteil == null) {
			this.einzelteil = getURL("einzelteil.png");
		}
		return einzelteil;
	}

	public JxImageIcon getFertigungsverfahren() {
		if (fertigungsverfahren == null) {
			this.fertigungsverfahren = getURL("fertigungsverfahren.png");
		}
		return fertigungsverfahren;
	}

	public JxImageIcon getKapazitaet() {
		if (kapazitaet == null) {
			this.kapazitaet = getURL("kapazitaet.png");
		}
		return kapazitaet;
	}

	public JxImageIcon getService() {
		if (service == null) {
			this.service = getURL("service.png");
		}
		return service;
	}

}
