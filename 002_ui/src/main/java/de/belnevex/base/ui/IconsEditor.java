/*
 * Supplies editor toolbar icons, each loaded lazily by its getter and cached in its own field for
 * the life of the instance. getURL checks the supplied map under a backslash key first. It then
 * falls back to a classpath resource next to MeisGraphic, wrapped by IconCreator. create builds a
 * fresh instance on every call and keeps the latest one in a static field.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconsEditor {
	private static IconsEditor instance;

	private final HashMap<String,JxImageIcon> hm;

	public IconsEditor(final HashMap<String,JxImageIcon> hm) {
		this.hm = hm;
	}

	public static IconsEditor create(final HashMap<String,JxImageIcon>  hm) {
		instance = new IconsEditor(hm);
		if(instance == null)
			return null;
		else
			return instance;
	}

	private JxImageIcon getURL(final String string) {
		JxImageIcon ii = null;
		if(hm != null) {
			// A null map skips this lookup; with a map, an entry under the backslash key takes
			// precedence over the classpath file.
			ii = hm.get("image\\icons\\editor\\" + string);
		}
		if(ii == null) {
			// IconCreator turns a missing resource into an empty JxImageIcon, so getURL, and with
			// it every getter, returns a non-null icon.
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/editor/" + string));
		}
		return ii;
	}

	/**
	 * One cache field per icon, where null means not loaded yet. Because getURL never returns
	 * null, each file is read at most once per instance.
	 */
	private JxImageIcon iEditorFarbe = null;
	private JxImageIcon iEditorFett = null;
	private JxImageIcon iEditorKeinKursiv = null;
	private JxImageIcon iEditorLinksbuendig = null;
	private JxImageIcon iEditorNummerierung = null;
	private JxImageIcon iEditorRechtsbuendig = null;
	private JxImageIcon iEditorBlocksatz = null;
	private JxImageIcon iEditorUnterstreichen = null;
	private JxImageIcon iEditorZentriert = null;
	private JxImageIcon iEditorListe = null;
	private JxImageIcon iEditorCut = null;
	private JxImageIcon iEditorCopy = null;
	private JxImageIcon iEditorPaste = null;
	private JxImageIcon iEditorRueckgaengig = null;
	private JxImageIcon iEditorWiederherstellen = null;
	private JxImageIcon iEditorBildEinfuegen = null;

	private JxImageIcon iEditorHRLinie;

	public JxImageIcon getIEditorBildEinfuegen() {
		if(iEditorBildEinfuegen == null) {
			iEditorBildEinfuegen = getURL("editor_bild_einfuegen.png");
		}
		return iEditorBildEinfuegen;
	}

	/**
	 * Public unlike the other cache fields, so outside code can read or replace it;
	 * getEditorButton loads the file only while the field is still null.
	 */
	public JxImageIcon iEditorButton = null;

	public JxImageIcon getEditorButton() {
		if(iEditorButton == null) {
			iEditorButton = getURL("editor_button.png");
		}
		return iEditorButton;
	}

	public JxImageIcon getIEditorCopy() {
		if(iEditorCopy == null)
			iEditorCopy = getURL("editor_copy.png");
		return iEditorCopy;
	}

	public JxImageIcon getIEditorCut() {
		if(iEditorCut == null)
			iEditorCut = getURL("editor_cut.png");
		return iEditorCut;
	}

	public JxImageIcon getIEditorFarbe() {
		if(iEditorFarbe == null)
			iEditorFarbe = getURL("editor_farbe.png");
		return iEditorFarbe;
	}

	public JxImageIcon getIEditorFett() {
		if(iEditorFett == null)
			iEditorFett = getURL("editor_fett.png");
		return iEditorFett;
	}

	public JxImageIcon getIEditorKursiv() {
		// The icon from editor_kursiv.png is cached in the field iEditorKeinKursiv.
		if(iEditorKeinKursiv == null)
			iEditorKeinKursiv = getURL("editor_kursiv.png");
		return iEditorKeinKursiv;
	}

	public JxImageIcon getIEditorLinksbuendig() {
		if(iEditorLinksbuendig == null)
			iEditorLinksbuendig = getURL("editor_linksbuendig.png");
		return iEditorLinksbuendig;
	}

	public JxImageIcon getIEditorListe() {
		if(iEditorListe == null)
			iEditorListe = getURL("editor_liste.png");
		return iEditorListe;
	}

	private JxImageIcon editor_noHTML;

	public JxImageIcon getIEditorNoHTML() {
		if(editor_noHTML == null)
			editor_noHTML = getURL("editor_kein_html.png");

		return editor_noHTML;
	}



	/**
	 * Declared to return ImageIcon although the cached value is a JxImageIcon, so callers see only
	 * the ImageIcon API unless they cast.
	 */
	public ImageIcon getIEditorNummerierung() {
		if(iEditorNummerierung == null)
			iEditorNummerierung = getURL("editor_nummerierung.png");

		return iEditorNummerierung;
	}

	public JxImageIcon getIEditorPaste() {
		if(iEditorPaste == null)
			iEditorPaste = getURL("editor_paste.png");
		return iEditorPaste;
	}

	public JxImageIcon getIEditorRechtsbuendig() {
		if(iEditorRechtsbuendig == null)
			iEditorRechtsbuendig = getURL("editor_rechtsbuendig.png");
		return iEditorRechtsbuendig;
	}

	public JxImageIcon getIEditorBlocksatz() {
		if(iEditorBlocksatz == null)
			iEditorBlocksatz = getURL("editor_blocksatz.png");
		return iEditorBlocksatz;
	}

	public JxImageIcon getIEditorRueckgaengig() {
		if(iEditorRueckgaengig == null)
			iEditorRueckgaengig = getURL("editor_rueckgaengig.png");
		return iEditorRueckgaengig;
	}

	public JxImageIcon getIEditorUnterstreichen() {
		if(iEditorUnterstreichen == null)
			iEditorUnterstreichen = getURL("editor_unterstreichen.png");
		return iEditorUnterstreichen;
	}

	public JxImageIcon getIEditorWiederherstellen() {
		if(iEditorWiederherstellen == null)
			iEditorWiederherstellen = getURL("editor_wiederherstellen.png");
		return iEditorWiederherstellen;
	}

	public JxImageIcon getIEditorZentriert() {
		if(iEditorZentriert == null)
			iEditorZentriert = getURL("editor_zentriert.png");
		return iEditorZentriert;
	}

	public JxImageIcon getIEditorHRLinie() {
		if(iEditorHRLinie == null) {
			iEditorHRLinie = getURL("editor_hori_linie.png");
		}
		return iEditorHRLinie;
	}

}
