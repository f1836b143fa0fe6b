/*
 * Supplies document-management icons. The constructor is private, so instances come only from
 * create, which also stores the newest one in a static field. Each getter loads its file once
 * through getURL and caches it in its own field. The lookup tries the supplied map first and then
 * the classpath next to MeisGraphic.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

public class IconsDokumentenmanagement {

	private static IconsDokumentenmanagement instance;

	private final HashMap<String,JxImageIcon> hm;

	private JxImageIcon dokumentenserver;
	private JxImageIcon dokumentenkategoriegruppe;
	private JxImageIcon dokumentenkategorie;
	private JxImageIcon dokument;
	private JxImageIcon registerkarte;
	private JxImageIcon dokumentenkategorieOrdner;
	private JxImageIcon dokumentenserverBig;

	public static IconsDokumentenmanagement create(final HashMap<String,JxImageIcon> hm) {
		instance = new IconsDokumentenmanagement(hm);

		if(instance == null) {
			return null;
		}
		return instance;
	}

	private IconsDokumentenmanagement(final HashMap<String,JxImageIcon> hm) {
		this.hm = hm;
	}

	private JxImageIcon getURL(final String string) {
		JxImageIcon ii = null;
		if(hm != null) {
			// Map keys use backslashes while the classpath path below uses forward slashes, so
			// both spellings of the folder must change together when a folder or file is renamed.
			ii = hm.get("image\\icons\\dokumentenmanagment\\" + string);
		}
		if(ii == null) {
			// Unlike the other icon classes, this builds the icon directly rather than through
			// IconCreator, so a missing resource passes a null URL straight to the JxImageIcon
			// constructor.
			ii = new JxImageIcon(MeisGraphic.class.getResource("image/icons/dokumentenmanagment/" + string));
		}
		return ii;
	}


	public JxImageIcon getDokumentenserver() {
		if(dokumentenserver == null) {
			dokumentenserver = getURL("dke_dokumentenserver.png");
		}
		return dokumentenserver;
	}

	public JxImageIcon getDokumentenserverBig() {
		if(dokumentenserverBig == null) {
			dokumentenserverBig = getURL("dke_dokumentenserver48x48.png");
		}
		return dokumentenserverBig;
	}

	public JxImageIcon getDokumentenkategoriegruppe() {
		if(dokumentenkategoriegruppe == null) {
			dokumentenkategoriegruppe = getURL("dke_dokumentenkategoriegruppe.png");
		}
		return dokumentenkategoriegruppe;
	}

	public JxImageIcon getDokumentenkategorieOrdner() {
		if(dokumentenkategorieOrdner == null) {
			dokumentenkategorieOrdner = getURL("dke_dokumentenkategorie-ordner.png");
		}
		return dokumentenkategorieOrdner;
	}

	public JxImageIcon getDokumentenkategorie() {
		if(dokumentenkategorie == null) {
			dokumentenkategorie = getURL("dke_dokumentenkategorie.png");
		}
		return dokumentenkategorie;
	}

	public JxImageIcon getDokument() {
		if(dokument == null) {
			dokument = getURL("dokument.png");
		}
		return dokument;
	}


	public JxImageIcon getRegisterkarte() {
		if(registerkarte == null) {
			// The tab icon is read from dokumente.png.
			registerkarte = getURL("dokumente.png");
		}
		return registerkarte;
	}

}
