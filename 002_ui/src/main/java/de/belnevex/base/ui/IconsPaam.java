/*
 * Lazily loads and caches the icons kept in the paam image folder. Each getter checks its own
 * field and, on the first call, asks getURL for a file name. getURL looks the name up in the map
 * handed to the constructor, and if that fails it loads the classpath resource through
 * IconCreator. Once a getter has stored a non-null icon, later calls return that same object,
 * while a null result is simply retried on the next call. The last getter differs: it builds a
 * composite from another icon set of a passed MeisGraphic plus a scaled copy of the
 * Bewertungsklasse icon.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

public class IconsPaam {

	
	/**
	 * Written only by create, which overwrites it with a fresh object on every call.
	 */
	private static IconsPaam instance;

	/**
	 * Preloaded icons keyed by backslash-separated paths; may be null, in which case every lookup
	 * goes straight to the classpath.
	 */
	private final HashMap<String, JxImageIcon> hm;

	/**
	 * Each of these fields is a per-icon cache that stays null until its getter first succeeds in
	 * loading a file.
	 */
	private JxImageIcon anlage;
	private JxImageIcon automatisierteProjektierung;
	private JxImageIcon basiselement;
	private JxImageIcon gruppenknoten;
	private JxImageIcon benutzergruppe;
	private JxImageIcon dienstleistung;
	private JxImageIcon funktion;
	private JxImageIcon funktionaleAnsicht;
	private JxImageIcon hardware;
	private JxImageIcon kategorieAnlage;
	private JxImageIcon kategorieDienstleistung;
	private JxImageIcon kategorieFunktion;
	private JxImageIcon kategorieHardware;
	private JxImageIcon kategorieProduktgruppe;
	private JxImageIcon kategorieSoftware;
	private JxImageIcon kategorieSystem;
	private JxImageIcon kategorie;
	private JxImageIcon miniAktuellLeftTop;
	private JxImageIcon miniVergangenheitLeftTop;
	private JxImageIcon miniZukunftLeftTop;
	private JxImageIcon produktgruppe;
	private JxImageIcon produkt;
	private JxImageIcon software;
	private JxImageIcon standardelement;
	private JxImageIcon systemLong;
	private JxImageIcon kundeExternStandort;
	private JxImageIcon system;
	private JxImageIcon vergleichsanalyse;
	private JxImageIcon statusabgleich;
	private JxImageIcon doppelteElemente;
	private JxImageIcon versionNormal;
	private JxImageIcon versionMultiNormal;
	private JxImageIcon versionVergangenheit;
	private JxImageIcon versionAktuell;
	private JxImageIcon versionZukunft;
	private JxImageIcon parameter;
	private JxImageIcon parameterPaketierung;
	private JxImageIcon datenuebernahme;
	private JxImageIcon datenuebertragung;
	private JxImageIcon cadViewer;
	private JxImageIcon aufgabe;
	private JxImageIcon aufgaben;
	private JxImageIcon konfiguration;
	private JxImageIcon nutzungsmuster;
	private JxImageIcon aufgabenart;
	private JxImageIcon workflow;
	private JxImageIcon zustand;
	private JxImageIcon zustandMulti;
	private JxImageIcon bewertungsklasse;
	private JxImageIcon aufgabenvorlage;
	private JxImageIcon bewertungsklassenGruppe;

	
	
	/**
	 * Keeps the caller's map reference, so entries added to that map later are still seen by
	 * getters whose icon has not been cached yet.
	 */
	public IconsPaam(HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}

	/**
	 * Every call builds a new object with empty caches and replaces the shared instance, so icons
	 * cached by an earlier instance are not carried over.
	 */
	public static IconsPaam create(HashMap<String, JxImageIcon> hm) {
		instance = new IconsPaam(hm);
		if (instance == null)
			return null;
		return instance;
	}
	
	/**
	 * Resolves a bare file name, e.g. "Produkt.png" becomes map key image\icons\paam\Produkt.png
	 * and, failing that, resource image/icons/paam/Produkt.png.
	 */
	private JxImageIcon getURL(String string) {
		JxImageIcon ii = null;
		if (hm != null)
			ii = hm.get("image\\icons\\paam\\" + string);

		// Also reached when the map holds the key but maps it to null.
		if(ii == null) {
			// The name has no leading slash, so Class.getResource resolves it relative to the
			// package of MeisGraphic rather than the classpath root.
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/paam/" + string));
		}

		return ii;
	}

	public JxImageIcon getAutomatisierteProjektierung() {
		if (automatisierteProjektierung == null) {
			automatisierteProjektierung = getURL("Automatisierte-Projektierung.png");
		}
		return automatisierteProjektierung;
	}
	
	public JxImageIcon getFunktionaleAnsicht() {
		if (funktionaleAnsicht == null) {
			funktionaleAnsicht = getURL("Funktionale-Ansicht.png");
		}
		return funktionaleAnsicht;
	}

	public JxImageIcon getKategorieSystem() {
		if (kategorieSystem == null) {
			kategorieSystem = getURL("Kategorie-System.png");
		}
		return kategorieSystem;
	}

	public JxImageIcon getKategorieProduktgruppe() {
		if (kategorieProduktgruppe == null) {
			kategorieProduktgruppe = getURL("Kategorie-Produktgruppe.png");
		}
		return kategorieProduktgruppe;
	}

	public JxImageIcon getStandardelement() {
		if (standardelement == null) {
			standardelement = getURL("Standardelement.png");
		}
		return standardelement;
	}

	public JxImageIcon getBasiselement() {
		if (basiselement == null) {
			basiselement = getURL("Basiselement.png");
		}
		return basiselement;
	}

	public JxImageIcon getKategorieAnlage() {
		if (kategorieAnlage == null) {
			kategorieAnlage = getURL("Kategorie-Anlage.png");
		}
		return kategorieAnlage;
	}

	public JxImageIcon getKategorieSoftware() {
		if (kategorieSoftware == null) {
			kategorieSoftware = getURL("Kategorie-Software.png");
		}
		return kategorieSoftware;
	}

	public JxImageIcon getKategorieHardware() {
		if (kategorieHardware == null) {
			kategorieHardware = getURL("Kategorie-Hardware.png");
		}
		return kategorieHardware;
	}

	public JxImageIcon getKategorieFunktion() {
		if (kategorieFunktion == null) {
			kategorieFunktion = getURL("Kategorie-Funktion.png");
		}
		return kategorieFunktion;
	}

	public JxImageIcon getKategorieDienstleistung() {
		if (kategorieDienstleistung == null) {
			kategorieDienstleistung = getURL("Kategorie-Dienstleistung.png");
		}
		return kategorieDienstleistung;
	}

	/**
	 * Loads the same file as getBenutzergruppe but caches it in a separate field, so the two
	 * getters return distinct objects, each loaded once.
	 */
	public JxImageIcon getGruppenknoten() {
		if (gruppenknoten == null) {
			gruppenknoten = getURL("Benutzergruppe.png");
		}
		return gruppenknoten;
	}

	public JxImageIcon getBenutzergruppe() {
		if (benutzergruppe == null) {
			benutzergruppe = getURL("Benutzergruppe.png");
		}
		return benutzergruppe;
	}

	public JxImageIcon getSystem() {
		if (system == null) {
			system = getURL("System.png");
		}
		return system;
	}

	public JxImageIcon getSystemLong() {
		if (systemLong == null) {
			// The underscore spelling of the file name differs from the field name; both the map
			// key and the resource name must use it exactly.
			systemLong = getURL("System_long.png");
		}
		return systemLong;
	}
	
	public JxImageIcon getKundeExternStandort() {
		if (kundeExternStandort == null) {
			// The file name starts in lower case, unlike most here; map keys are compared exactly,
			// so the case has to match.
			kundeExternStandort = getURL("kundeExternStandort.png");
		}
		return kundeExternStandort;
	}
	
	public JxImageIcon getProduktgruppe() {
		if (produktgruppe == null) {
			produktgruppe = getURL("Produktgruppe.png");
		}
		return produktgruppe;
	}

	public JxImageIcon getProdukt() {
		if (produkt == null) {
			produkt = getURL("Produkt.png");
		}
		return produkt;
	}

	public JxImageIcon getHardware() {
		if (hardware == null) {
			hardware = getURL("Hardware.png");
		}
		return hardware;
	}

	public JxImageIcon getSoftware() {
		if (software == null) {
			software = getURL("Software.png");
		}
		return software;
	}

	public JxImageIcon getDienstleistung() {
		if (dienstleistung == null) {
			dienstleistung = getURL("Dienstleistung.png");
		}
		return dienstleistung;
	}

	public JxImageIcon getFunktion() {
		if (funktion == null) {
			funktion = getURL("Funktion.png");
		}
		return funktion;
	}

	public JxImageIcon getKategorie() {
		if (kategorie == null) {
			kategorie = getURL("Kategorie.png");
		}
		return kategorie;
	}

	public JxImageIcon getAnlage() {
		if (anlage == null) {
			anlage = getURL("Anlage.png");
		}
		return anlage;
	}

	/**
	 * These three mini icons differ only in the middle part of their file names.
	 */
	public JxImageIcon getMiniVergangenheitLeftTop() {
		if (miniVergangenheitLeftTop == null) {
			miniVergangenheitLeftTop = getURL("mini_Vergangenheit_Left_Top.png");
		}
		return miniVergangenheitLeftTop;
	}

	public JxImageIcon getMiniAktuellLeftTop() {
		if (miniAktuellLeftTop == null) {
			miniAktuellLeftTop = getURL("mini_Aktuell_Left_Top.png");
		}
		return miniAktuellLeftTop;
	}

	public JxImageIcon getMiniZukunftLeftTop() {
		if (miniZukunftLeftTop == null) {
			miniZukunftLeftTop = getURL("mini_Zukunft_Left_Top.png");
		}
		return miniZukunftLeftTop;
	}
	
	public JxImageIcon getVergleichsanalyse() {
		if( vergleichsanalyse == null) {
			vergleichsanalyse = getURL("Vergleichsanalyse.png");
		}
		return vergleichsanalyse;
	}
	
	public JxImageIcon getStatusabgleich() {
		if( statusabgleich == null) {
			statusabgleich = getURL("Statusabgleich.png");
		}
		return statusabgleich;
	}
	
	public JxImageIcon getDoppelteElemente() {
		if( doppelteElemente == null) {
			doppelteElemente = getURL("DoppelteElemente.png");
		}
		return doppelteElemente;
	}
	
	/**
	 * The version icons use lower-case, underscore-joined file names, so the map key must use that
	 * spelling.
	 */
	public JxImageIcon getVersionNormal() {
		if( versionNormal == null) {
			versionNormal = getURL("version_normal.png");
		}
		return versionNormal;
	}
	
	public JxImageIcon getVersionMultiNormal() {
		if( versionMultiNormal == null) {
			versionMultiNormal = getURL("versionMulti_normal.png");
		}
		return versionMultiNormal;
	}
	
	/**
	 * The file is version_vergangen.png, not a name derived from the field, so renaming the field
	 * must not change this string.
	 */
	public JxImageIcon getVersionVergangenheit() {
		if( versionVergangenheit == null) {
			versionVergangenheit = getURL("version_vergangen.png");
		}
		return versionVergangenheit;
	}
	
	public JxImageIcon getVersionAktuell() {
		if( versionAktuell == null) {
			versionAktuell = getURL("version_aktuell.png");
		}
		return versionAktuell;
	}
	
	public JxImageIcon getVersionZukunft() {
		if( versionZukunft == null) {
			versionZukunft = getURL("version_zukunft.png");
		}
		return versionZukunft;
	}
	
	/**
	 * Cached apart from getParameter, so loading one leaves the other null until its own getter is
	 * called.
	 */
	public JxImageIcon getParameterPaketierung() {
		if( parameterPaketierung == null) {
			parameterPaketierung = getURL("ParameterPaketierung.png");
		}
		return parameterPaketierung;
	}

	public JxImageIcon getParameter() {
		if( parameter == null) {
			parameter = getURL("Parameter.png");
		}
		return parameter;
	}
	
	/**
	 * Both data transfer icons use all-lower-case file names, unlike the neighbouring getters.
	 */
	public JxImageIcon getDatenuebernahme() {
		if( datenuebernahme == null) {
			datenuebernahme = getURL("datenuebernahme.png");
		}
		return datenuebernahme;
	}
	
	public JxImageIcon getDatenuebertragung() {
		if( datenuebertragung == null) {
			datenuebertragung = getURL("datenuebertragung.png");
		}
		return datenuebertragung;
	}
	
	/**
	 * The hyphen in CAD-Viewer.png is part of the key and resource name.
	 */
	public JxImageIcon getCadViewer() {
		if( cadViewer == null) {
			cadViewer = getURL("CAD-Viewer.png");
		}
		return cadViewer;
	}
	
	/**
	 * Aufgabe.png and Aufgaben.png are separate files with separate caches; the singular and
	 * plural getters are not interchangeable.
	 */
	public JxImageIcon getAufgabe() {
		if(aufgabe == null) {
			aufgabe = getURL("Aufgabe.png");
		}
		return aufgabe;
	}
	
	public JxImageIcon getAufgaben() {
		if(aufgaben == null) {
			aufgaben = getURL("Aufgaben.png");
		}
		return aufgaben;
	}
	
	public JxImageIcon getKonfiguration() {
		if( konfiguration == null) {
			konfiguration = getURL("Konfiguration.png");
		}
		return konfiguration;
	}
	
	public JxImageIcon getNutzungsmuster() {
		if( nutzungsmuster == null) {
			nutzungsmuster = getURL("Nutzungsmuster.png");
		}
		return nutzungsmuster;
	}
	
	public JxImageIcon getAufgabenart() {
		if( aufgabenart == null) {
			aufgabenart = getURL("Aufgabenart.png");
		}
		return aufgabenart;
	}
	
	public JxImageIcon getWorkflow() {
		if( workflow == null) {
			workflow = getURL("Workflow.png");
		}
		return workflow;
	}
	
	public JxImageIcon getZustand() {
		if( zustand == null) {
			zustand = getURL("Zustand.png");
		}
		return zustand;
	}
	
	/**
	 * Cached separately from getZustand, so the two icons load independently.
	 */
	public JxImageIcon getZustandMulti() {
		if(zustandMulti == null) {
			zustandMulti = getURL("ZustandMulti.png");
		}
		return zustandMulti;
	}
	
	public JxImageIcon getBewertungsklasse() {
		if(bewertungsklasse == null) {
			bewertungsklasse = getURL("Bewertungsklasse.png");
		}
		return bewertungsklasse;
	}
	
	/**
	 * Like the other plain getters, a failed load leaves the field null and the next call tries
	 * the map and classpath again.
	 */
	public JxImageIcon getAufgabenvorlage() {
		if(aufgabenvorlage == null) {
			aufgabenvorlage = getURL("Aufgabenvorlage.png");
		}
		return aufgabenvorlage;
	}
	
	/**
	 * Only the first call that builds a non-null composite uses graphic; after that the argument
	 * is ignored and the cached composite is returned. A null graphic on a building call throws
	 * NullPointerException at the first dereference.
	 */
	public JxImageIcon getBewertungsklassenGruppe(MeisGraphic graphic) {
		if(bewertungsklassenGruppe == null) {		
			// Scales the Bewertungsklasse icon to 10 by 10 and hands its Image to getAddImage of
			// the closed folder icon; as a side effect getBewertungsklasse caches the unscaled
			// icon if it was not loaded yet.
			bewertungsklassenGruppe = graphic.getIconsForAnything().getFolderClosed().getAddImage(getBewertungsklasse().scaleIcon(10, 10).getImage()); 
		}
		return bewertungsklassenGruppe;
	}
}
