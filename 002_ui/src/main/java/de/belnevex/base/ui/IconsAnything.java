/*
 * Serves a fixed set of icon images from the image/icons/anything folder, each fetched lazily
 * through one private lookup and then kept in its own field for later calls. The static create
 * method builds an instance around an optional preloaded map and stores it in the shared static
 * field, replacing any earlier instance. Every getter follows the same steps: while its field is
 * null it hands a file name to getURL. getURL first tries the map under a backslash-separated key
 * and otherwise loads the resource relative to MeisGraphic through IconCreator. A lookup that
 * yields null leaves the field null, so the next call repeats the search.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

import javax.swing.Icon;

public class IconsAnything {

	/**
	 * These string constants are not tied to the file names passed to getURL; ICON_SUMME, for
	 * example, is "icon_summe" while getSumme loads summe.png, so renaming one side does not
	 * change the other.
	 */
	public static final String ICON_STATUS_GREEN = "icon_status_green";
	public static final String ICON_STATUS_YELLOW = "icon_status_yellow";
	public static final String ICON_STATUS_RED = "icon_status_red";
	public static final String ICON_STATUS_GRAY = "icon_status_gray";
	public static final String ICON_SUMME = "icon_summe";

	
	/**
	 * Shared static reference assigned by create; it holds whichever instance create built most
	 * recently.
	 */
	private static IconsAnything instance;

	/**
	 * Each JxImageIcon field below caches one icon. It starts null, is filled by its getter on
	 * first use and is returned unchanged afterward, so an icon is looked up at most once per
	 * instance unless the lookup came back null.
	 */
	private JxImageIcon anfangstermin;
	private JxImageIcon browser;
	private JxImageIcon clock;
	private JxImageIcon coins;
	private JxImageIcon email;
	private JxImageIcon empty;
	private JxImageIcon euro;
	private JxImageIcon excel;
	private JxImageIcon export;
	private JxImageIcon folder;
	private JxImageIcon function;
	private JxImageIcon genPNumber;
	private JxImageIcon iImport;
	private JxImageIcon key;
	private JxImageIcon keys;
	private JxImageIcon meis;

	private JxImageIcon mobil;
	private JxImageIcon notice;
	private JxImageIcon pc;
	private JxImageIcon phone;
	private JxImageIcon phonelist;
	private JxImageIcon powerPoint;

	private JxImageIcon question;
	private JxImageIcon sap;
	private JxImageIcon status_green;
	private JxImageIcon status_red;
	private JxImageIcon status_yellow;
	private JxImageIcon status_red_ram;
	private JxImageIcon status_red_cpu;
	private JxImageIcon table;
	private JxImageIcon word;
	private JxImageIcon zoomIn;
	private JxImageIcon zoomOut;

	/**
	 * Optional map of preloaded icons keyed by backslash path, held as the same object passed to
	 * create. Entries added to that map later are still seen by any getter whose field is null at
	 * that point.
	 */
	private final HashMap<String, JxImageIcon> hm;

	private JxImageIcon zahnrad;
	private JxImageIcon zuordnung;
	private JxImageIcon schloss;
	private JxImageIcon schlossOffen;
	private JxImageIcon status_blue;
	private JxImageIcon status_gray;
	private JxImageIcon status_braun;
	private JxImageIcon passiv2aktiv;
	private JxImageIcon aktiv2passiv;
	private JxImageIcon melde_typ;
	private JxImageIcon melde_container;
	private JxImageIcon melde_strategie;
	private JxImageIcon merkmal;
	private JxImageIcon merkmalKlasse;
	private JxImageIcon rechte;

	private JxImageIcon fax;

	private JxImageIcon pro_beibehalten;
	private JxImageIcon pro_frei;
	private JxImageIcon pro_fest;

	private JxImageIcon meldung_einzel;
	private JxImageIcon meldung_sammel;
	private JxImageIcon pie_chart;
	private JxImageIcon email_generieren;
	private JxImageIcon singus_logo;
	private JxImageIcon saeulen_diagramm;

	private JxImageIcon fragezeichen;
	private JxImageIcon alleTelefonarten;
	private JxImageIcon firma;
	private JxImageIcon telefonnummerPrivat;
	private JxImageIcon eingehendeAnrufe;
	private JxImageIcon ausgehendeAnrufe;

	private JxImageIcon telefonkonferenz;
	private JxImageIcon telefonkonferenzEnde;

	private JxImageIcon rueckfrage;
	private JxImageIcon interneAnrufe;
	private JxImageIcon externeAnrufe;
	private JxImageIcon interneExterneAnrufe;

	private JxImageIcon wahlwiederholung;
	private JxImageIcon autoWahlwiederholung;
	private JxImageIcon verpassteAnrufe;

	private JxImageIcon anrufAngenommenEingehendExtern;
	private JxImageIcon anrufAngenommenEingehendIntern;
	private JxImageIcon anrufAbgelehntEingehendExtern;
	private JxImageIcon anrufAbgelehntEingehendIntern;
	private JxImageIcon anrufAngenommenAusgehendExtern;
	private JxImageIcon anrufAngenommenAusgehendIntern;
	private JxImageIcon anrufAbgelehntAusgehendExtern;
	private JxImageIcon anrufAbgelehntAusgehendIntern;

	private JxImageIcon uhr_1Stunde;
	private JxImageIcon uhr_2Stunden;
	private JxImageIcon kalendar_1Tag;
	private JxImageIcon kalendar_2Tage;
	private JxImageIcon kalendar_7Tage;
	private JxImageIcon kalendar_1Monat;
	private JxImageIcon kalendar_2Monate;
	private JxImageIcon kalendar_3Monate;
	private JxImageIcon kalendar_4Monate;
	private JxImageIcon kalendar_5Monate;
	private JxImageIcon kalendar_6Monate;
	private JxImageIcon eingehende_ausgehende_Anrufe;

	private JxImageIcon geschaeftlicheKontakte;
	private JxImageIcon suche_rufnummern;

	private JxImageIcon hand;

	private JxImageIcon restzeit;

	private JxImageIcon druckenEineSeite;
	private JxImageIcon druckenMehrereSeiten;

	private JxImageIcon folderOpen;
	private JxImageIcon folderClosed;

	private JxImageIcon taetigkeiten;

	private JxImageIcon summe;

	private JxImageIcon filter;

	private JxImageIcon alleauswaehlen;
	private JxImageIcon keineauswaehlen;

	private JxImageIcon aktuellFaehnchen;
	private JxImageIcon vergangenheitFaehnchen;
	private JxImageIcon zukunftFaehnchen;

	private JxImageIcon tabellarischePlanung;
	private JxImageIcon tabellarischeAnsicht;

	private JxImageIcon animIcon;
	private JxImageIcon bowIcon;
	private JxImageIcon admileo13;
	private JxImageIcon admileologo;
	private JxImageIcon auslastung;

	/**
	 * Builds a new instance around hm and assigns it to the static field before returning it.
	 * Calling create again replaces the stored instance, and icons cached by the old one are not
	 * carried over because every field starts null in the new object. A null map is accepted and
	 * sends every getter straight to the classpath.
	 */
	public static IconsAnything create(final HashMap<String, JxImageIcon> hm) {
		instance = new IconsAnything(hm);
		if (instance == null) {
			return null;
		}

		return instance;
	}

	/**
	 * Private, so instances come only through create.
	 */
	private IconsAnything(final HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}

	// Looks in the preloaded map first, falls back to the classpath resource.
	private JxImageIcon getURL(final String fileName) {
		// Stays null until one of the two sources yields an icon; if both miss, null is returned
		// and the caller's field stays empty.
		JxImageIcon icon = null;
		if (hm != null) {
			// The key uses backslashes. For example, getEmail looks up
			// "image\icons\anything\mail.png". A map filled with forward-slash keys or differently
			// cased names never matches, because HashMap compares the exact string.
			icon = hm.get("image\\icons\\anything\\" + fileName);
		}
		// Reached when the map is null, lacks the key, or maps the key to null.
		if (icon == null) {
			// The relative name resolves against MeisGraphic's package, so "mail.png" becomes
			// image/icons/anything/mail.png under that package. What happens when getResource
			// finds no file is decided inside IconCreator.
			icon = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/anything/" + fileName));
		}
		return icon;
	}

	/**
	 * Every getter from here on repeats this check-then-load pattern. Adding an icon takes a
	 * field, a getter and an image file at the path getURL builds from the name given here.
	 */
	public JxImageIcon getAnfangstermin() {
		if (anfangstermin == null) {
			anfangstermin = getURL("anfangstermin.png");
		}

		return anfangstermin;
	}

	public JxImageIcon getBrowser() {
		if (browser == null) {
			browser = getURL("browser.png");
		}

		return browser;
	}

	public JxImageIcon getClock() {
		if (clock == null) {
			clock = getURL("clock.png");
		}

		return clock;
	}

	public JxImageIcon getRestzeit() {
		if (restzeit == null) {
			restzeit = getURL("restzeit.png");
		}

		return restzeit;
	}

	/**
	 * This file name starts with a capital F, unlike most others, so a map entry or resource
	 * stored as fragezeichen.png would not match the map lookup.
	 */
	public JxImageIcon getFragezeichen() {
		if (fragezeichen == null) {
			fragezeichen = getURL("Fragezeichen.png");
		}

		return fragezeichen;
	}

	/**
	 * Loads cost.png; search for that name, not coins, when replacing the image.
	 */
	public JxImageIcon getCoins() {
		if (coins == null) {
			coins = getURL("cost.png");
		}

		return coins;
	}

	public JxImageIcon getPassiv2aktiv() {
		if (passiv2aktiv == null) {
			passiv2aktiv = getURL("passiv2aktiv.png");
		}

		return passiv2aktiv;
	}

	public JxImageIcon getAktiv2Passiv() {
		if (aktiv2passiv == null) {
			aktiv2passiv = getURL("aktiv2passiv.png");
		}

		return aktiv2passiv;
	}

	public JxImageIcon getEmail() {
		if (email == null) {
			email = getURL("mail.png");
		}

		return email;
	}

	/**
	 * Loads empty.png like any other icon; nothing here builds a blank image, so a missing file
	 * behaves the same as for every other getter.
	 */
	public JxImageIcon getEmpty() {
		if (empty == null) {
			empty = getURL("empty.png");
		}

		return empty;
	}

	public JxImageIcon getEuro() {
		if (euro == null) {
			euro = getURL("euro.png");
		}

		return euro;
	}

	public JxImageIcon getExcel() {
		if (excel == null) {
			excel = getURL("excel.png");
		}

		return excel;
	}

	public JxImageIcon getPowerPoint() {
		if (powerPoint == null) {
			powerPoint = getURL("power_point.png");
		}

		return powerPoint;
	}

	public JxImageIcon getExport() {
		if (export == null) {
			export = getURL("export.png");
		}

		return export;
	}

	/**
	 * The three folder getters use ordner.png, ordner_offen.png and ordner_geschlossen.png, each
	 * cached in its own field, so swapping one file leaves the other two untouched.
	 */
	public JxImageIcon getFolder() {
		if (folder == null) {
			folder = getURL("ordner.png");
		}

		return folder;
	}

	public JxImageIcon getFolderOpen() {
		if (folderOpen == null) {
			folderOpen = getURL("ordner_offen.png");
		}

		return folderOpen;
	}

	public JxImageIcon getFolderClosed() {
		if (folderClosed == null) {
			folderClosed = getURL("ordner_geschlossen.png");
		}

		return folderClosed;
	}

	public JxImageIcon getFunction() {
		if (function == null) {
			function = getURL("function.png");
		}

		return function;
	}

	/**
	 * Loads number_gen.png.
	 */
	public JxImageIcon getGenPNumber() {
		if (genPNumber == null) {
			genPNumber = getURL("number_gen.png");
		}

		return genPNumber;
	}

	/**
	 * Fills the field iImport from import.png.
	 */
	public JxImageIcon getImport() {
		if (iImport == null) {
			iImport = getURL("import.png");
		}

		return iImport;
	}

	/**
	 * Loads keys.png, the same file as getKeys, but into the separate key field. When both are
	 * called the lookup runs twice, and whether the two results are the same object depends on
	 * what the map or IconCreator returns.
	 */
	@Deprecated
	public JxImageIcon getKey() {
		if (key == null) {
			key = getURL("keys.png");
		}

		return key;
	}

	public JxImageIcon getKeys() {
		if (keys == null) {
			keys = getURL("keys.png");
		}

		return keys;
	}

	public JxImageIcon getMEIS() {
		if (meis == null) {
			meis = getURL("meis.png");
		}

		return meis;
	}

	public JxImageIcon getFax() {
		if (fax == null) {
			fax = getURL("fax.png");
		}

		return fax;
	}

	public JxImageIcon getMobil() {
		if (mobil == null) {
			mobil = getURL("mobil.png");
		}

		return mobil;
	}

	public JxImageIcon getNotice() {
		if (notice == null) {
			notice = getURL("notice.png");
		}

		return notice;
	}

	/**
	 * Loads serverpc.png.
	 */
	public JxImageIcon getPc() {
		if (pc == null) {
			pc = getURL("serverpc.png");
		}

		return pc;
	}

	public JxImageIcon getPhone() {
		if (phone == null) {
			phone = getURL("phone.png");
		}

		return phone;
	}

	/**
	 * Loads phone_list.png.
	 */
	public JxImageIcon getPhoneList() {
		if (phonelist == null) {
			phonelist = getURL("phone_list.png");
		}

		return phonelist;
	}

	/**
	 * Loads festnetz_mobil_blau.png.
	 */
	public JxImageIcon getAlleTelefonarten() {
		if (alleTelefonarten == null) {
			alleTelefonarten = getURL("festnetz_mobil_blau.png");
		}

		return alleTelefonarten;
	}

	public JxImageIcon getFirma() {
		if (firma == null) {
			firma = getURL("firma.png");
		}

		return firma;
	}

	/**
	 * Loads privat.png.
	 */
	public JxImageIcon getTelefonnummerPrivat() {
		if (telefonnummerPrivat == null) {
			telefonnummerPrivat = getURL("privat.png");
		}

		return telefonnummerPrivat;
	}

	/**
	 * Loads weiterleiten.png rather than a file named after the method.
	 */
	public JxImageIcon getRueckfrage() {
		if (rueckfrage == null) {
			rueckfrage = getURL("weiterleiten.png");
		}

		return rueckfrage;
	}

	public JxImageIcon getEingehendeAnrufe() {
		if (eingehendeAnrufe == null) {
			eingehendeAnrufe = getURL("eingehende_anrufe.png");
		}

		return eingehendeAnrufe;
	}

	public JxImageIcon getAusgehendeAnrufe() {
		if (ausgehendeAnrufe == null) {
			ausgehendeAnrufe = getURL("ausgehende_anrufe.png");
		}

		return ausgehendeAnrufe;
	}

	public JxImageIcon getInterneAnrufe() {
		if (interneAnrufe == null) {
			interneAnrufe = getURL("interne_anrufe.png");
		}

		return interneAnrufe;
	}

	public JxImageIcon getExterneAnrufe() {
		if (externeAnrufe == null) {
			externeAnrufe = getURL("externe_anrufe.png");
		}

		return externeAnrufe;
	}

	public JxImageIcon getInterneExterneAnrufe() {
		if (interneExterneAnrufe == null) {
			interneExterneAnrufe = getURL("interne_externe_anrufe.png");
		}

		return interneExterneAnrufe;
	}

	public JxImageIcon getWahlwiederholung() {
		if (wahlwiederholung == null) {
			wahlwiederholung = getURL("wahlwiederholung.png");
		}

		return wahlwiederholung;
	}

	public JxImageIcon getAutoWahlwiederholung() {
		if (autoWahlwiederholung == null) {
			autoWahlwiederholung = getURL("auto_wahlwiederholung.png");
		}

		return autoWahlwiederholung;
	}

	public JxImageIcon getVerpassteAnrufe() {
		if (verpassteAnrufe == null) {
			verpassteAnrufe = getURL("verpasste_anrufe.png");
		}

		return verpassteAnrufe;
	}

	/**
	 * The eight call-result getters encode three facts in the file name. The first part is gruen
	 * for Angenommen and rot for Abgelehnt, the middle is rein for Eingehend and raus for
	 * Ausgehend, and the last is gruen for Extern and blau for Intern. For example,
	 * getAnrufAbgelehntAusgehendIntern loads rot_raus_blau.png.
	 */
	public JxImageIcon getAnrufAngenommenEingehendExtern() {
		if (anrufAngenommenEingehendExtern == null) {
			anrufAngenommenEingehendExtern = getURL("gruen_rein_gruen.png");
		}

		return anrufAngenommenEingehendExtern;
	}

	public JxImageIcon getAnrufAngenommenEingehendIntern() {
		if (anrufAngenommenEingehendIntern == null) {
			anrufAngenommenEingehendIntern = getURL("gruen_rein_blau.png");
		}

		return anrufAngenommenEingehendIntern;
	}

	public JxImageIcon getAnrufAbgelehntEingehendExtern() {
		if (anrufAbgelehntEingehendExtern == null) {
			anrufAbgelehntEingehendExtern = getURL("rot_rein_gruen.png");
		}

		return anrufAbgelehntEingehendExtern;
	}

	public JxImageIcon getAnrufAbgelehntEingehendIntern() {
		if (anrufAbgelehntEingehendIntern == null) {
			anrufAbgelehntEingehendIntern = getURL("rot_rein_blau.png");
		}

		return anrufAbgelehntEingehendIntern;
	}

	public JxImageIcon getAnrufAngenommenAusgehendExtern() {
		if (anrufAngenommenAusgehendExtern == null) {
			anrufAngenommenAusgehendExtern = getURL("gruen_raus_gruen.png");
		}

		return anrufAngenommenAusgehendExtern;
	}

	public JxImageIcon getAnrufAngenommenAusgehendIntern() {
		if (anrufAngenommenAusgehendIntern == null) {
			anrufAngenommenAusgehendIntern = getURL("gruen_raus_blau.png");
		}

		return anrufAngenommenAusgehendIntern;
	}

	public JxImageIcon getAnrufAbgelehntAusgehendExtern() {
		if (anrufAbgelehntAusgehendExtern == null) {
			anrufAbgelehntAusgehendExtern = getURL("rot_raus_gruen.png");
		}

		return anrufAbgelehntAusgehendExtern;
	}

	public JxImageIcon getAnrufAbgelehntAusgehendIntern() {
		if (anrufAbgelehntAusgehendIntern == null) {
			anrufAbgelehntAusgehendIntern = getURL("rot_raus_blau.png");
		}

		return anrufAbgelehntAusgehendIntern;
	}

	/**
	 * The two conference getters load konferenz.png and konferenz_ende.png.
	 */
	public JxImageIcon getTelefonkonferenz() {
		if (telefonkonferenz == null) {
			telefonkonferenz = getURL("konferenz.png");
		}

		return telefonkonferenz;
	}

	public JxImageIcon getTelefonkonferenzEnde() {
		if (telefonkonferenzEnde == null) {
			telefonkonferenzEnde = getURL("konferenz_ende.png");
		}

		return telefonkonferenzEnde;
	}

	public JxImageIcon getUhr1Stunde() {
		if (uhr_1Stunde == null) {
			uhr_1Stunde = getURL("uhr_1Stunde.png");
		}

		return uhr_1Stunde;
	}

	public JxImageIcon getUhr2Stunden() {
		if (uhr_2Stunden == null) {
			uhr_2Stunden = getURL("uhr_2Stunden.png");
		}

		return uhr_2Stunden;
	}

	/**
	 * The calendar fields are spelled kalendar_ while the getters and files use kalender_. For
	 * example, getKalender3Monate fills kalendar_3Monate from kalender_3Monate.png.
	 */
	public JxImageIcon getKalender1Tag() {
		if (kalendar_1Tag == null) {
			kalendar_1Tag = getURL("kalender_1Tag.png");
		}

		return kalendar_1Tag;
	}

	public JxImageIcon getKalender2Tage() {
		if (kalendar_2Tage == null) {
			kalendar_2Tage = getURL("kalender_2Tage.png");
		}

		return kalendar_2Tage;
	}

	public JxImageIcon getKalender7Tage() {
		if (kalendar_7Tage == null) {
			kalendar_7Tage = getURL("kalender_7Tage.png");
		}

		return kalendar_7Tage;
	}

	public JxImageIcon getKalender1Monat() {
		if (kalendar_1Monat == null) {
			kalendar_1Monat = getURL("kalender_1Monat.png");
		}

		return kalendar_1Monat;
	}

	public JxImageIcon getKalender2Monate() {
		if (kalendar_2Monate == null) {
			kalendar_2Monate = getURL("kalender_2Monate.png");
		}

		return kalendar_2Monate;
	}

	public JxImageIcon getKalender3Monate() {
		if (kalendar_3Monate == null) {
			kalendar_3Monate = getURL("kalender_3Monate.png");
		}

		return kalendar_3Monate;
	}

	public JxImageIcon getKalender4Monate() {
		if (kalendar_4Monate == null) {
			kalendar_4Monate = getURL("kalender_4Monate.png");
		}

		return kalendar_4Monate;
	}

	public JxImageIcon getKalender5Monate() {
		if (kalendar_5Monate == null) {
			kalendar_5Monate = getURL("kalender_5Monate.png");
		}

		return kalendar_5Monate;
	}

	public JxImageIcon getKalender6Monate() {
		if (kalendar_6Monate == null) {
			kalendar_6Monate = getURL("kalender_6Monate.png");
		}

		return kalendar_6Monate;
	}

	public JxImageIcon getEingehendeAusgehendeAnrufe() {
		if (eingehende_ausgehende_Anrufe == null) {
			eingehende_ausgehende_Anrufe = getURL("eingehende_ausgehende_anrufe.png");
		}

		return eingehende_ausgehende_Anrufe;
	}

	/**
	 * The file name is all lower case, geschaeftlichekontakte.png, while the map key must match it
	 * exactly.
	 */
	public JxImageIcon getGeschaeftlicheKontakte() {
		if (geschaeftlicheKontakte == null) {
			geschaeftlicheKontakte = getURL("geschaeftlichekontakte.png");
		}

		return geschaeftlicheKontakte;
	}

	public JxImageIcon getSucheRufnummern() {
		if (suche_rufnummern == null) {
			suche_rufnummern = getURL("suche_rufnummern.png");
		}

		return suche_rufnummern;
	}

	public JxImageIcon getQuestion() {
		if (question == null) {
			question = getURL("question.png");
		}

		return question;
	}

	public JxImageIcon getSAP() {
		if (sap == null) {
			sap = getURL("sap.png");
		}

		return sap;
	}

	/**
	 * The status getters load serverstatus_ followed by the colour, and the red variants add _ram
	 * or _cpu. The ICON_STATUS_* constants are separate strings and are not passed to these
	 * lookups.
	 */
	public JxImageIcon getStatusGreen() {
		if (status_green == null) {
			status_green = getURL("serverstatus_green.png");
		}

		return status_green;
	}

	public JxImageIcon getStatusRed() {
		if (status_red == null) {
			status_red = getURL("serverstatus_red.png");
		}

		return status_red;
	}

	public JxImageIcon getStatusRedRam() {
		if (status_red_ram == null) {
			status_red_ram = getURL("serverstatus_red_ram.png");
		}

		return status_red_ram;
	}

	public JxImageIcon getStatusRedCpu() {
		if (status_red_cpu == null) {
			status_red_cpu = getURL("serverstatus_red_cpu.png");
		}

		return status_red_cpu;
	}

	public JxImageIcon getStatusYellow() {
		if (status_yellow == null) {
			status_yellow = getURL("serverstatus_yellow.png");
		}

		return status_yellow;
	}

	public JxImageIcon getStatusBraun() {
		if (status_braun == null) {
			status_braun = getURL("serverstatus_braun.png");
		}

		return status_braun;
	}

	public JxImageIcon getStatusBlue() {
		if (status_blue == null) {
			status_blue = getURL("serverstatus_blue.png");
		}

		return status_blue;
	}

	public JxImageIcon getStatusGray() {
		if (status_gray == null) {
			status_gray = getURL("serverstatus_gray.png");
		}

		return status_gray;
	}

	/**
	 * Loads tabelle.png.
	 */
	public JxImageIcon getTable() {
		if (table == null) {
			table = getURL("tabelle.png");
		}

		return table;
	}

	public JxImageIcon getWord() {
		if (word == null) {
			word = getURL("word.png");
		}

		return word;
	}

	public JxImageIcon getZoomIn() {
		if (zoomIn == null) {
			zoomIn = getURL("zoom_in.png");
		}

		return zoomIn;
	}

	public JxImageIcon getZoomOut() {
		if (zoomOut == null) {
			zoomOut = getURL("zoom_out.png");
		}

		return zoomOut;
	}

	public JxImageIcon getZahnrad() {
		if (zahnrad == null) {
			zahnrad = getURL("zahnrad.png");
		}

		return zahnrad;
	}

	public JxImageIcon getZuordnung() {
		if (zuordnung == null) {
			zuordnung = getURL("zuordnung.png");
		}

		return zuordnung;
	}

	/**
	 * getSchloss and getSchlossOffen load lock.png and lock_open.png.
	 */
	public JxImageIcon getSchloss() {
		if (schloss == null) {
			schloss = getURL("lock.png");
		}

		return schloss;
	}

	public JxImageIcon getSchlossOffen() {
		if (schlossOffen == null) {
			schlossOffen = getURL("lock_open.png");
		}

		return schlossOffen;
	}

	public JxImageIcon getMelde_Typ() {
		if (melde_typ == null) {
			melde_typ = getURL("melde_typ.png");
		}

		return melde_typ;
	}

	public JxImageIcon getMelde_Container() {
		if (melde_container == null) {
			melde_container = getURL("melde_container.png");
		}

		return melde_container;
	}

	public JxImageIcon getMelde_Strategie() {
		if (melde_strategie == null) {
			melde_strategie = getURL("melde_strategie.png");
		}

		return melde_strategie;
	}

	public JxImageIcon getMerkmal() {
		if (merkmal == null) {
			merkmal = getURL("merkmal.png");
		}

		return merkmal;
	}

	/**
	 * Loads merkmalklasse.png, all lower case.
	 */
	public JxImageIcon getMerkmalKlasse() {
		if (merkmalKlasse == null) {
			merkmalKlasse = getURL("merkmalklasse.png");
		}

		return merkmalKlasse;
	}

	public JxImageIcon getRechte() {
		if (rechte == null) {
			rechte = getURL("rechte.png");
		}

		return rechte;
	}

	/**
	 * The three proportion getters load proportion_beibehalten.png, proportion_frei.png and
	 * proportion_fest.png, each into its own pro_ field.
	 */
	public JxImageIcon getProportionBeibehalten() {
		if (pro_beibehalten == null) {
			pro_beibehalten = getURL("proportion_beibehalten.png");
		}

		return pro_beibehalten;
	}

	public JxImageIcon getProportionFrei() {
		if (pro_frei == null) {
			pro_frei = getURL("proportion_frei.png");
		}

		return pro_frei;
	}

	public JxImageIcon getProportionFest() {
		if (pro_fest == null) {
			pro_fest = getURL("proportion_fest.png");
		}

		return pro_fest;
	}

	/**
	 * The Meldung getters load einzelmeldung.png and sammelmeldung.png, with the word order
	 * reversed from the field names.
	 */
	public JxImageIcon getEinzelMeldung() {
		if (meldung_einzel == null) {
			meldung_einzel = getURL("einzelmeldung.png");
		}

		return meldung_einzel;
	}

	public JxImageIcon getSammelMeldung() {
		if (meldung_sammel == null) {
			meldung_sammel = getURL("sammelmeldung.png");
		}

		return meldung_sammel;
	}

	public JxImageIcon getEmailGenerieren() {
		if (email_generieren == null) {
			email_generieren = getURL("email_generieren.png");
		}

		return email_generieren;
	}

	public JxImageIcon getSingusLogo() {
		if (singus_logo == null) {
			singus_logo = getURL("singus_logo.png");
		}

		return singus_logo;
	}

	/**
	 * Loads piechart.png, without the underscore the field name has.
	 */
	public JxImageIcon getPieChart() {
		if (pie_chart == null) {
			pie_chart = getURL("piechart.png");
		}

		return pie_chart;
	}

	public JxImageIcon getSaeulenDiagramm() {
		if (saeulen_diagramm == null) {
			saeulen_diagramm = getURL("saeulen_diagramm.png");
		}

		return saeulen_diagramm;
	}

	public JxImageIcon getHand() {
		if (hand == null) {
			hand = getURL("hand.png");
		}
		return hand;
	}

	/**
	 * Both print icons load files ending in 2: eine_seite2.png and mehrere_seiten2.png.
	 */
	public JxImageIcon getDruckenEineSeite() {
		if (druckenEineSeite == null) {
			druckenEineSeite = getURL("eine_seite2.png");
		}

		return druckenEineSeite;
	}

	public JxImageIcon getDruckenMehrereSeiten() {
		if (druckenMehrereSeiten == null) {
			druckenMehrereSeiten = getURL("mehrere_seiten2.png");
		}

		return druckenMehrereSeiten;
	}

	public JxImageIcon getTaetigkeiten() {
		if (taetigkeiten == null) {
			taetigkeiten = getURL("taetigkeiten.png");
		}

		return taetigkeiten;
	}

	/**
	 * Loads summe.png; the ICON_SUMME constant is a different string and plays no part here.
	 */
	public JxImageIcon getSumme() {
		if (summe == null) {
			summe = getURL("summe.png");
		}

		return summe;
	}

	public JxImageIcon getFilter() {
		if (filter == null) {
			filter = getURL("filter.png");
		}

		return filter;
	}

	public JxImageIcon getAlleauswaehlen() {
		if (alleauswaehlen == null) {
			alleauswaehlen = getURL("alleauswaehlen.png");
		}

		return alleauswaehlen;
	}

	public JxImageIcon getKeineauswaehlen() {
		if (keineauswaehlen == null) {
			keineauswaehlen = getURL("keineauswaehlen.png");
		}

		return keineauswaehlen;
	}

	public JxImageIcon getAktuellFaehnchen() {
		if (aktuellFaehnchen == null) {
			aktuellFaehnchen = getURL("aktuell_faehnchen.png");
		}

		return aktuellFaehnchen;
	}

	public JxImageIcon getVergangenheitFaehnchen() {
		if (vergangenheitFaehnchen == null) {
			vergangenheitFaehnchen = getURL("vergangenheit_faehnchen.png");
		}

		return vergangenheitFaehnchen;
	}

	public JxImageIcon getZukunftFaehnchen() {
		if (zukunftFaehnchen == null) {
			zukunftFaehnchen = getURL("zukunft_faehnchen.png");
		}

		return zukunftFaehnchen;
	}

	/**
	 * Declared to return Icon rather than JxImageIcon, like getTabellarischeAnsicht below, so
	 * callers see only the Icon interface unless they cast. The field itself still caches a
	 * JxImageIcon.
	 */
	public Icon getTabellarischePlanung() {
		if (tabellarischePlanung == null) {
			tabellarischePlanung = getURL("tabellarischeprojektplanung.png");
		}

		return tabellarischePlanung;
	}

	/**
	 * Loads tabellarischeprojektansicht.png, whose name includes projekt although the getter's
	 * does not.
	 */
	public Icon getTabellarischeAnsicht() {
		if (tabellarischeAnsicht == null) {
			tabellarischeAnsicht = getURL("tabellarischeprojektansicht.png");
		}

		return tabellarischeAnsicht;
	}

	/**
	 * The only getter here that loads a .gif file. Like the others, it hands back the same cached
	 * object on every call after the first successful lookup.
	 */
	public JxImageIcon getAnimIcon() {
		if (animIcon == null) {
			animIcon = getURL("admileo_animation25s.gif");
		}

		return animIcon;
	}

	public JxImageIcon getBowIcon() {
		if (bowIcon == null) {
			bowIcon = getURL("bow.png");
		}

		return bowIcon;
	}

	/**
	 * Fills the field admileo13 from admileo0013.png.
	 */
	public JxImageIcon getAdmileo0013() {
		if (admileo13 == null) {
			admileo13 = getURL("admileo0013.png");
		}

		return admileo13;
	}

	/**
	 * Loads admileologo_transparent_rand.png, a longer name than the getter suggests.
	 */
	public JxImageIcon getAdmileoLogo() {
		if (admileologo == null) {
			admileologo = getURL("admileologo_transparent_rand.png");
		}
		return admileologo;
	}

	/**
	 * Like every getter above, this repeats the lookup on each call while its field is still null.
	 */
	public JxImageIcon getAuslastung() {
		if (auslastung == null) {
			auslastung = getURL("auslastung.png");
		}

		return auslastung;
	}

}
