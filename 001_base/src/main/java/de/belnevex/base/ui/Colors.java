/*
 * Builds one user-configurable colour scheme for the UI and converts colours to and from text. The
 * constructor first fills a 35-entry palette. It then registers every named colour as a Farbe,
 * holding its attribute name, display name, default, description and group, in both a list and a
 * name map, and starts the matching instance field at the default. An optional properties file is
 * read last and overwrites instance fields by reflection, matching each lowercased attribute name
 * to a declared field name. Getters hand out the fields, and static helpers turn a Color into "r g
 * b a" text or a "#rrggbb" string and parse "r g b [a]" text back.
 */
package de.belnevex.base.ui;

import de.belnevex.base.util.Farbe;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Colors {

	private final static Logger log = LoggerFactory.getLogger(Colors.class);

	/**
	 * Factory and the only way to get an instance, since the constructor is private; a null file
	 * gives the defaults only, and an unreadable file is logged and also leaves the defaults in
	 * place.
	 */
	public static Colors createColor(File file) {

		Colors col = new Colors(file);

		if (col == null)
		{
			return null;
		}
		return col;

	}

	/**
	 * Static constants sit outside the Farbe registry, so the properties file never changes them;
	 * SAMSTAG, SONNTAG_FEIERTAG and ABWESEND_DEFAULT are also reused as palette entries 1, 2 and
	 * 13.
	 */
	public final static Color BACKGROUND_EDITABLE = new java.awt.Color(210, 230, 255);
	public final static Color FREMDLEISTUNG_FOREGROUND = new Color(0, 0, 255);
	public final static Color VERLEIH_FOREGROUND = new Color(34, 174, 227);
	public final static Color COLOR_SOLLZEIT_VORHANDEN = new Color(240, 252, 255);
	public final static Color zebraBackground = new Color(245, 245, 255);
	public final static Color FREMDLEISTUNG_FOREGROUND_SCHWACH = new Color(50, 50, 150);
	public final static Color YELLOW = new Color(255, 255, 128);
	public final static Color GREEN = new Color(137, 255, 137);
	public final static Color RED = new Color(255, 195, 0);
	public final static Color BLUE = new Color(0, 0, 205);

	/**
	 * Plain six-digit uppercase hex without a leading '#', unlike the lowercase "#rrggbb" form
	 * that makeHexString produces.
	 */
	public final static String HEX_GREEN = "00CD00";
	public final static String HEX_RED = "CD0000";
	public final static String HEX_BLUE = "0000CD";

	public final static Color SAMSTAG = new Color(215, 215, 215);

	public final static Color SONNTAG_FEIERTAG = new Color(170, 170, 170);

	public final static Color ABWESEND_DEFAULT = new Color(138, 128, 237);

	/**
	 * Each of these fields gets its start value from makeColor in one of the group methods, and
	 * loadColorsFromFile may replace it later; that reflection lookup only reaches a field whose
	 * name equals its attribute name ignoring case, so renaming a field silently detaches it from
	 * the file.
	 */
	private Color Kernzeit;
	private Color Gleitzeit;
	private Color Pause1;
	private Color Pause2;
	private Color Pause3;
	private Color Abwesend;
	private Color Aktiv;
	private Color Anwesend;
	private Color APruht;
	private Color Erledigt;
	private Color leihArbeitspaket;
	private Color virtuellesAP;
	private Color feiertag;
	private Color Frei;
	private Color IndirektAZ;
	private Color KapaSollAdaptiv;
	private Color Linie;
	private Color Nacharbeit;
	private Color NichtverbuchtAZ;
	private Color Planung;
	private Color FreieKapa;
	private Color Ruht;
	private Color samstag;
	private Color sonntag;
	private Color Soll;
	private Color Taetigkeiten;
	private Color Tarifurlaub;
	private Color Tarifurlaubeingeplant;
	private Color Tarifurlaubverteilt;
	private Color TKPZukunft;
	private Color TKP;
	private Color TKPZukunftTeam;
	private Color Ueberbucht;
	private Color nichtUeberbucht;
	private Color UrlaubVerteilt;
	private Color VerbuchtAZ;
	private Color Weiss;
	private Color SelectedBackground;
	private Color SelectedForeground;
	private Color SelectedBorder;
	private Color SollAp;
	private Color Buchungszeitraum;
	private Color KeinPlan;
	private Color planOk;
	private Color buchungsBeschraenkt;
	private Color nichtBuchungsBeschraenkt;
	private Color textWarnung;
	private Color textWarnungText;
	private Color nichtBuchbar;
	private Color brueckentag;
	private Color ferien;
	private Color erbt;
	private Color erbtNicht;

	/**
	 * Every registered Farbe in registration order: calendar, time, miscellaneous, project, then
	 * message group; getFarbFunktionen returns this same list.
	 */
	private final List<Farbe> farben = new ArrayList<Farbe>();
	/**
	 * Palette indexed 0 to 34, all filled by makeDefaultColors; the group methods pick defaults
	 * from it by index, so it must be filled before any of them runs.
	 */
	private final Color[] defaultColors = new Color[35];
	private Color TKPZukunftQualifikation;

	private Color psElement1;
	private Color psElement2;
	private Color psElement3;

	private Color KeinRecht;
	private Color Leserecht;
	private Color Schreibrecht;
	private Color Ausfuehrrecht;
	private Color OberflaechenelementGesperrt;

	private Color meldeStatusNeu;
	private Color meldeStatusAktion;
	private Color meldeStatusInArbeit;
	private Color meldeStatusErledigt;
	private Color meldeStatusInformation;
	private Color meldeStatusGelesen;

	private Color meldeOperativFarbe;
	private Color meldeArchivFarbe;

	private Color meldePrio1;
	private Color meldePrio2;
	private Color meldePrio3;
	private Color meldePrio4;
	private Color meldePrio5;
	private Color meldePrio6;

	/**
	 * Same Farbe objects as in farben, keyed by the exact, case-sensitive attribute name, so
	 * getFarbByName("Feiertag") finds an entry but "feiertag" does not.
	 */
	private final Map<String, Farbe> colorByName = new HashMap<String, Farbe>();

	private Color urlaubGeplant;
	private Color urlaubAbgelehnt;
	private Color urlaubBeantragt;
	private Color urlaubStorniert;
	private Color urlaubGenehmigt;

	private Color nonDeletable;
	private Color isUserEditable;

	private Color urlaubzurKenntisGeplant;

	private Color projektUeberwachung_keineUeberwachung;
	private Color projektUeberwachung_allesOk;
	private Color projektUeberwachung_ersterVoralarm;
	private Color projektUeberwachung_zweiterVoralarm;
	private Color projektUeberwachung_Ueberschreitung;

	private Color gleitzeitGenehmigt;

	private Color gleitzeitBeantragt;

	private Color gleitzeitAbgelehnt;

	private Color personNichtImTeam;

	private Color dienstReise;

	private Color anfangsPlan;
	private Color projektExtern;
	private Color projektIntern;
	private Color projektKostenstelle;
	private Color projektZukunftExtern;
	private Color projektZukunftIntern;

	private Color projektVerleih;

	private Color rkKostenPlankostenAnpassungEigeneDL;
	private Color rkKostenPlankostenAnpassungRest;
	private Color rkKostenPlankostenAnpassungSumme;
	private Color rkKostenPlankostenVerteiltEigeneDL;
	private Color rkKostenPlankostenVerteiltRest;
	private Color rkKostenPlankostenVerteiltSumme;
	private Color rkKostenIstkostenEigeneDL;
	private Color rkKostenIstkostenRest;
	private Color rkKostenIstkostenSumme;
	private Color rkKostenIstkostenAusStundenbuchungen;
	private Color rkKostenPlanstundenAnpassung;
	private Color rkKostenPlanstundenVerteilt;
	private Color rkKostenIststunden;
	private Color rkKostenIststundenAusStundenbuchungen;

	/**
	 * Registers one named colour in both farben and colorByName and returns the default, so the
	 * caller's field starts at the default. Attribute names must stay unique: a repeated name
	 * would add a second list entry but replace the earlier map entry.
	 */
	private Color makeColor(String attributName, String farbname, Color defaultColor, String beschreibung,
			int gruppe) {

		Farbe farbe = new Farbe(attributName, farbname, defaultColor, beschreibung, gruppe);
		farben.add(farbe);
		colorByName.put(attributName, farbe);
		return defaultColor;
	}

	/**
	 * The order matters: the palette first, because every group method reads defaultColors by
	 * index and would otherwise store null defaults; then the groups, whose call order fixes the
	 * order of farben; the file last, so its values override the defaults.
	 */
	private Colors(File file) {
		makeDefaultColors();
		makeColorGruppeKalender();
		makeColorGruppeZeit();
		makecolorGruppeSonstiges();
		makeColorGruppeProjekt();
		makeColorGruppeMeldeStatus();

		// With no file, every field keeps the default set by makeColor.
		if (file != null)
			loadColorsFromFile(file);
	}

	/**
	 * Message status and priority colours share palette defaults pairwise; for example
	 * meldeStatusNeu and meldePrio1 both start as defaultColors[9], which is (255, 90, 0). Each
	 * field is reassigned on its own, so overriding one in the file leaves the other unchanged.
	 */
	private void makeColorGruppeMeldeStatus() {
		int val = Farbe.GRUPPE_MELDUNGEN;
		meldeStatusNeu = makeColor("meldeStatusNeu",
				"Meldestatus Neu", defaultColors[9], "Farbe f\u00fcr den Status Neu", val);
		meldeStatusAktion = makeColor("meldeStatusAktion",
				"Meldestatus Aktion", defaultColors[10], "Farbe f\u00fcr den Status Aktion", val);
		meldeStatusInArbeit = makeColor("meldeStatusInArbeit",
				"Meldestatus In Arbeit", defaultColors[14], "Farbe f\u00fcr den Status In Arbeit", val);
		meldeStatusErledigt = makeColor("meldeStatusErledigt",
				"Meldestatus Erledigt", defaultColors[15], "Farbe f\u00fcr den Status Erledigt", val);
		meldeStatusInformation = makeColor("meldeStatusInformation",
				"Meldestatus Information", defaultColors[21], "Farbe f\u00fcr den Status Information", val);
		meldeStatusGelesen = makeColor("meldeStatusGelesen",
				"Meldestatus Gelesen", defaultColors[7], "Farbe f\u00fcr den Status Gelesen", val);

		meldeArchivFarbe = makeColor("meldeArchivFarbe",
				"Archivfarbe", defaultColors[8], "Archivierte Farbe f\u00fcr Meldungen", val);
		meldeOperativFarbe = makeColor("meldeOperativFarbe",
				"Operativfarbe", defaultColors[23], "Operative Farbe f\u00fcr Meldungen", val);

		meldePrio1 = makeColor("meldePrio1",
				"Priorit\u00e4t 1", defaultColors[9], "Farbe der Priorit\u00e4t 1", val);
		meldePrio2 = makeColor("meldePrio2",
				"Priorit\u00e4t 2", defaultColors[10], "Farbe der Priorit\u00e4t 2", val);
		meldePrio3 = makeColor("meldePrio3",
				"Priorit\u00e4t 3", defaultColors[14], "Farbe der Priorit\u00e4t 3", val);
		meldePrio4 = makeColor("meldePrio4",
				"Priorit\u00e4t 4", defaultColors[15], "Farbe der Priorit\u00e4t 4", val);
		meldePrio5 = makeColor("meldePrio5",
				"Priorit\u00e4t 5", defaultColors[21], "Farbe der Priorit\u00e4t 5", val);
		meldePrio6 = makeColor("meldePrio6",
				"Priorit\u00e4t 6", defaultColors[0], "Farbe der Priorit\u00e4t 6", val);

	}

	/**
	 * Project group; almost all defaults come from the palette, and several entries share one
	 * index, such as Soll, Planung and TKPZukunftQualifikation all starting at defaultColors[2],
	 * which is (170, 170, 170).
	 */
	private void makeColorGruppeProjekt() {
		int val = Farbe.GRUPPE_PROJEKT;
		Soll = makeColor("Soll", "Soll", defaultColors[2],
				"Beschreibung", val);
		SollAp = makeColor("SollAp", "SollAp", defaultColors[3], "Beschreibung", val);
		Taetigkeiten = makeColor("Taetigkeiten", "Taetigkeiten", defaultColors[10], "Beschreibung", val);
		Ueberbucht = makeColor("Ueberbucht", "Ueberbucht", defaultColors[11], "Beschreibung", val);
		nichtUeberbucht = makeColor("nichtUeberbucht", "nicht Ueberbucht", defaultColors[15], "Beschreibung", val);
		Aktiv = makeColor("Aktiv", "Aktiv", defaultColors[14], "Beschreibung", val);
		nichtBuchbar = makeColor("nichtBuchbar", "NichtBuchbar", defaultColors[10],
				"Beschreibung", val);
		Ruht = makeColor("Ruht", "Ruht", defaultColors[21], "Beschreibung", val);
		Erledigt = makeColor("Erledigt", "Erledigt", defaultColors[15],
				"Beschreibung", val);
		leihArbeitspaket = makeColor("leihArbeitspaket", "Leih-Arbeitspaket",
				defaultColors[32], "Leih-Arbeitspakete", val);
		virtuellesAP = makeColor("virtuellesAP", "Virtuelles Arbeitspaket",
				defaultColors[26], "Virtuelles Arbeitspaket", val);
		Planung = makeColor("Planung", "Planung", defaultColors[2],
				"Beschreibung", val);
		FreieKapa = makeColor("FreieKapa", "FreieKapa", defaultColors[32],
				"Beschreibung", val);
		Nacharbeit = makeColor("Nacharbeit", "Nacharbeit", defaultColors[10], "Beschreibung", val);
		TKP = makeColor("TKP", "TKPZukunft", defaultColors[32], "Beschreibung",
				val);
		TKPZukunft = makeColor("TKPZukunft", "TKPZukunft", defaultColors[9],
				"Beschreibung", val);
		TKPZukunftTeam = makeColor("TKPZukunftTeam", "TKPZukunftTeam",
				defaultColors[1], "Beschreibung", val);
		APruht = makeColor("APruht", "APruht", defaultColors[13], "Beschreibung", val);

		VerbuchtAZ = makeColor("VerbuchtAZ", "VerbuchtAZ", defaultColors[17],
				"Beschreibung", val);
		IndirektAZ = makeColor("IndirektAZ", "IndirektAZ", defaultColors[18],
				"Beschreibung", val);
		// Passes the literal group 3 here, while every other entry in this method passes val.
		TKPZukunftQualifikation = makeColor("TKPZukunftQualifikation",
				"TKPZukunftQualifikation", defaultColors[2], "Beschreibung", 3);
		KapaSollAdaptiv = makeColor("KapaSollAdaptiv", "KapaSollAdaptiv",
				defaultColors[27], "Beschreibung", val);
		KeinPlan = makeColor("KeinPlan", "KeinPlan", defaultColors[11],
				"Element hat keinen g\u00fcltigen Plan", val);
		planOk = makeColor("planOk", "Plan Ok", defaultColors[15],
				"Element hat g\u00fcltigen Plan", val);
		psElement1 = makeColor("psElement1", "PSElement1", defaultColors[7],
				"Beschreibung", val);
		psElement2 = makeColor("psElement2", "PSElement2", defaultColors[9],
				"Beschreibung", val);
		psElement3 = makeColor("psElement3", "PSElement3", defaultColors[11],
				"Beschreibung", val);

		projektUeberwachung_keineUeberwachung = makeColor("projektUeberwachung_keineUeberwachung",
				"Überwachung aus", defaultColors[2],
				"Farbe für ausgeschaltete Projektüberwachung", val);
		projektUeberwachung_allesOk = makeColor("projektUeberwachung_allesOk",
				"Überwachung OK", defaultColors[4],
				"Farbe Projektüberwachung alles in Ordnung", val);
		projektUeberwachung_ersterVoralarm = makeColor("projektUeberwachung_ersterVoralarm",
				"Überwachung Voralarm 1", defaultColors[12],
				"Farbe Projektüberwachung erster Voralarm", val);
		projektUeberwachung_zweiterVoralarm = makeColor("projektUeberwachung_zweiterVoralarm",
				"Überwachung Voralarm 2", defaultColors[10],
				"Farbe Projektüberwachung erster Voralarm", val);
		projektUeberwachung_Ueberschreitung = makeColor(
				"projektUeberwachung_Ueberschreitung",
				"Überwachung Überschreitung",
				defaultColors[9],
				"Farbe Projektüberwachung Endwertüberschreitung", val);

		buchungsBeschraenkt = makeColor("buchungsBeschraenkt",
				"Buchungsbeschränkung an", defaultColors[15],
				"Farbe für eingeschaltete Buchungsbeschränkung", val);
		nichtBuchungsBeschraenkt = makeColor("nichtBuchungsBeschraenkt",
				"Buchungsbeschränkung aus", defaultColors[11],
				"Farbe für ausgeschaltete Buchungsbeschränkung", val);

		anfangsPlan = makeColor("anfangsPlan", "Anfangsplan", defaultColors[20],
				"Beschreibung", val);
		projektExtern = makeColor("projektExtern", "Externe Projekte",
				defaultColors[34], "Farbe für externe Projekte", val);
		projektIntern = makeColor("projektIntern", "Interne Projekte",
				defaultColors[9], "Farbe für interne Projekte", val);
		projektKostenstelle = makeColor("projektKostenstelle",
				"Kostenstellenprojekte", defaultColors[14],
				"Farbe für Kostenstellenprojekte", val);
		projektVerleih = makeColor("projektVerleih", "Personalverleihprojekte",
				defaultColors[20], "Farbe für Personalverleihprojekte", val);
		// The only default across all groups that is built here directly instead of being taken
		// from defaultColors.
		projektZukunftExtern = makeColor("projektZukunftExtern",
				"Externe Zukunftsprojekte", new Color(96, 96, 255),
				"Farbe für externe Zukunftsprojekte", val);
		projektZukunftIntern = makeColor("projektZukunftIntern",
				"Interne Zukunftsprojekte", defaultColors[2],
				"Farbe für interne Zukunftsprojekte", val);

		rkKostenPlankostenAnpassungEigeneDL = makeColor("rkKostenPlankostenAnpassungEigeneDL",
				"RK Kosten: Plankosten Anpassungen (Eigene DL)", defaultColors[15], "Beschreibung", val);
		rkKostenPlankostenAnpassungRest = makeColor("rkKostenPlankostenAnpassungRest",
				"RK Kosten: Plankosten Anpassungen (Rest)", defaultColors[4], "Beschreibung", val);
		rkKostenPlankostenAnpassungSumme = makeColor("rkKostenPlankostenAnpassungSumme",
				"RK Kosten: Plankosten Anpassungen (Summe)", defaultColors[31], "Beschreibung", val);
		rkKostenPlankostenVerteiltEigeneDL = makeColor("rkKostenPlankostenVerteiltEigeneDL",
				"RK Kosten: Verteilte Plankosten (Eigene DL)", defaultColors[32], "Beschreibung", val);
		rkKostenPlankostenVerteiltRest = makeColor("rkKostenPlankostenVerteiltRest",
				"RK Kosten: Verteilte Plankosten (Rest)", defaultColors[33], "Beschreibung", val);
		rkKostenPlankostenVerteiltSumme = makeColor("rkKostenPlankostenVerteiltSumme",
				"RK Kosten: Verteilte Plankosten (Summe)", defaultColors[13], "Beschreibung", val);
		rkKostenIstkostenEigeneDL = makeColor("rkKostenIstkostenEigeneDL",
				"RK Kosten: Istkosten (Eigene DL)", defaultColors[10], "Beschreibung", val);
		rkKostenIstkostenRest = makeColor("rkKostenIstkostenRest",
				"RK Kosten: Istkosten (Rest)", defaultColors[11], "Beschreibung", val);
		rkKostenIstkostenSumme = makeColor("rkKostenIstkostenSumme",
				"RK Kosten: Istkosten (Summe)", defaultColors[9], "Beschreibung", val);
		rkKostenIstkostenAusStundenbuchungen = makeColor("rkKostenIstkostenAusStundenbuchungen",
				"RK Kosten: Istkosten aus Stundenbuchungen", defaultColors[21], "Beschreibung", val);
		rkKostenPlanstundenAnpassung = makeColor("rkKostenPlanstundenAnpassung",
				"RK Kosten: Planstunden Anpassungen", defaultColors[31], "Beschreibung", val);
		rkKostenPlanstundenVerteilt = makeColor("rkKostenPlanstundenVerteilt",
				"RK Kosten: Verteilte Planstunden", defaultColors[13], "Beschreibung", val);
		rkKostenIststunden = makeColor("rkKostenIststunden",
				"RK Kosten: Iststunden", defaultColors[9], "Beschreibung", val);
		rkKostenIststundenAusStundenbuchungen = makeColor("rkKostenIststundenAusStundenbuchungen",
				"RK Kosten: Iststunden aus Stundenbuchungen", defaultColors[21], "Beschreibung", val);
	}

	/**
	 * Miscellaneous group, covering inheritance backgrounds, selection colours, permission cell
	 * colours and warning text.
	 */
	private void makecolorGruppeSonstiges() {
		int val = Farbe.GRUPPE_SONSTIGES;
		erbt = makeColor("erbt", "erbt", defaultColors[17],
				"Hintergrundfarbe f\u00fcr Elemente, deren Wert geerbt ist", val);
		personNichtImTeam = makeColor("personNichtImTeam",
				"Person nicht im Team", defaultColors[5], "Farbe f\u00fcr Personen, die nicht in dem dargestellten Team sind (Austritte, Zukunftspersonen)",
				val);
		erbtNicht = makeColor("erbtNicht", "erbtNicht", defaultColors[9],
				"Hintergrundfarbe f\u00fcr Elemente, deren Wert nicht geerbt ist",
				val);
		Weiss = makeColor("Weiss", "Weiss", defaultColors[1], "Weiss", val);
		Linie = makeColor("Linie", "Linie", defaultColors[19], "Beschreibung",
				val);
		textWarnung = makeColor("textWarnung",
				"Warnung Text", defaultColors[11], "Beschreibung", val);
		textWarnungText = makeColor("textWarnungText",
				"Warnung Text", defaultColors[12], "Beschreibung", val);
		SelectedBackground = makeColor("SelectedBackground",
				"SelectedBackground", defaultColors[2],
				"Hintergrundfarbe f\u00fcr eine Auswahl", val);
		SelectedForeground = makeColor("SelectedForeground",
				"SelectedForeground", defaultColors[5],
				"Vordergrundfarbe f\u00fcr eine Auswahl", val);
		SelectedBorder = makeColor("SelectedBorder", "SelectedBorder",
				defaultColors[5], "Rahmenfarbe f\u00fcr eine Auswahl", val);
		KeinRecht = makeColor("KeinRecht", "KeinRecht",
				defaultColors[29],
				"Im SRE hat das 'Kein Recht' diese Hintergrundfarbe", val);
		Leserecht = makeColor("Leserecht", "Leserecht",
				defaultColors[14],
				"Im SRE hat das 'Leserecht' diese Hintergrundfarbe", val);
		Schreibrecht = makeColor("Schreibrecht", "Schreibrecht",
				defaultColors[15],
				"Im SRE hat das 'Schreibrecht' diese Hintergrundfarbe", val);
		Ausfuehrrecht = makeColor("Ausfuehrrecht", "Ausführrecht",
				defaultColors[32],
				"Im SRE hat das 'Ausführrecht' diese Hintergrundfarbe", val);
		OberflaechenelementGesperrt = makeColor("OberflaechenelementGesperrt",
				"OberflächenelementGesperrt", defaultColors[0],
				"Im SRE haben die Tabellenzellen der gesperrten Rechte diese Farbe", val);
		nonDeletable = makeColor("nonDeletable", "Nicht löschbare Elemente", defaultColors[11],
				"Im APM/ZPM sind nicht löschbare Elemente diese Farbe umrandet", val);
		isUserEditable = makeColor("isUserEditable", "User-editierbare Elemente", defaultColors[33],
				"Elemente, die vom User editiert werden können", val);
	}

	/**
	 * Working-time group; the pause colours take palette entries 18, 20 and 22.
	 */
	private void makeColorGruppeZeit() {
		int val = Farbe.GRUPPE_ZEIT;
		Kernzeit = makeColor("Kernzeit", "Kernzeit", defaultColors[5] 	, "Beschreibung", val);
		Gleitzeit = makeColor("Gleitzeit", "Gleitzeit", defaultColors[16], "Beschreibung", val);
		Buchungszeitraum = makeColor("Buchungszeitraum",
				"Buchungszeitraum", defaultColors[6], "Beschreibung", val);
		Pause1 = makeColor("Pause1", "erste Pause", defaultColors[18], "Erste Pause am einem Tag", val);
		Pause2 = makeColor("Pause2", "zweite Pause", defaultColors[20], "Zweite Pause am einem Tag",
				val);
		Pause3 = makeColor("Pause3", "dritte Pause", defaultColors[22], "Dritte Pause am einem Tag", val);
	}

	/**
	 * Calendar group; it is registered first, so its entries lead the farben list.
	 */
	private void makeColorGruppeKalender() {
		int val = Farbe.GRUPPE_KALENDER;

		Frei = makeColor("Frei", "Freier Tag", defaultColors[0], "An diesem Tag hat die Person frei", val);

		samstag = makeColor("samstag", "Wochenende (1. Tag)", defaultColors[1], "Wochentag Samstag", val);
		sonntag = makeColor("sonntag", "Wochenende (2. Tag)", defaultColors[2], "wochentag Sonntag", val);
		brueckentag = makeColor("brueckentag", "Brückentag",
				defaultColors[17], "Freier Tag für einen Mitarbeiter, der von der Firma vorgegeben wird", val);
		ferien = makeColor("ferien", "Ferien",
				defaultColors[23], "Ferien in einem Bundesland", val);
		// The attribute name "Feiertag" differs in case from the field feiertag; the file loader
		// still reaches the field because it compares ignoring case, and it looks up the property
		// key "feiertag".
		feiertag = makeColor("Feiertag", "Feiertag", defaultColors[2],
				"Feiertag in einem Bundesland", val);
		urlaubGeplant = makeColor("urlaubGeplant",
				"Urlaub geplant", defaultColors[22], "Urlaub geplant",
				val);
		urlaubzurKenntisGeplant = makeColor("urlaubzurKenntisGeplant",
				"Urlaub zur Kenntnis", defaultColors[27], "Urlaub geplant",
					val);
		urlaubAbgelehnt = makeColor("urlaubAbgelehnt",
				"Urlaub abgelehnt", defaultColors[24], "Urlaub abgelehnt",
				val);
		urlaubBeantragt = makeColor("urlaubBeantragt",
				"Urlaub beantragt", defaultColors[25], "Urlaub beantragt", val);
		urlaubStorniert = makeColor("urlaubStorniert",
				"Urlaub storniert", defaultColors[26], "Urlaub storniert", val);
		urlaubGenehmigt = makeColor("urlaubGenehmigt",
				"Urlaub genehmigt", defaultColors[28], "Urlaub genehmigt", val);

		gleitzeitBeantragt = makeColor("gleitzeitBeantragt", "Gleitzeit beantragt",
				defaultColors[30], "Gleitzeit beantragt", val);
		gleitzeitGenehmigt = makeColor("gleitzeitGenehmigt", "Gleitzeit genehmigt",
				defaultColors[31], "Gleitzeit genehmigt", val);
		gleitzeitAbgelehnt = makeColor("gleitzeitAbgelehnt", "Gleitzeit abgelehnt",
				defaultColors[24], "Gleitzeit abgelehnt", val);

		UrlaubVerteilt = makeColor("UrlaubVerteilt", "verteilter Urlaub",
				defaultColors[22], "Beschreibung", val);
		Abwesend = makeColor("Abwesend", "Abwesend",
				defaultColors[13], "Person ist an einem Tag abwesend", val);
		NichtverbuchtAZ = makeColor("NichtverbuchtAZ", "Nicht verbuchte AZ",
				defaultColors[8], "Beschreibung", val);
		Anwesend = makeColor("Anwesend", "Anwesend", defaultColors[20], "Beschreibung", val);

		dienstReise = makeColor("dienstReise", "Dienstreise", defaultColors[19], "Beschreibung", val);

	}

	/**
	 * Fills all 35 slots; an index used by a group method but left unset here would give that
	 * colour a null default.
	 */
	private void makeDefaultColors() {
		defaultColors[0] = new Color(255, 255, 255);
		defaultColors[1] = SAMSTAG;
		defaultColors[2] = SONNTAG_FEIERTAG;
		defaultColors[3] = new Color(255, 255, 140);
		defaultColors[4] = new Color(120, 217, 120);
		defaultColors[5] = new Color(128, 128, 128);
		defaultColors[6] = new Color(193, 239, 193);
		defaultColors[7] = new Color(165, 165, 165);
		defaultColors[8] = new Color(139, 90, 43);
		defaultColors[9] = new Color(255, 90, 0);
		defaultColors[10] = new Color(255, 137, 0);
		defaultColors[11] = new Color(255, 195, 0);
		defaultColors[12] = new Color(255, 255, 0);
		defaultColors[13] = ABWESEND_DEFAULT;
		defaultColors[14] = new Color(255, 255, 137);
		defaultColors[15] = new Color(137, 255, 137);
		defaultColors[16] = new Color(0, 255, 0);
		defaultColors[17] = new Color(132, 130, 132);
		defaultColors[18] = new Color(0, 255, 137);
		defaultColors[19] = new Color(127, 100, 157);
		defaultColors[20] = new Color(0, 255, 255);
		defaultColors[21] = new Color(0, 195, 255);
		defaultColors[22] = new Color(255, 207, 148);
		defaultColors[23] = new Color(0, 68, 255);
		defaultColors[24] = new Color(255, 4, 0);
		defaultColors[25] = new Color(255, 150, 0);
		defaultColors[26] = new Color(255, 4, 255);
		defaultColors[27] = new Color(176, 255, 176);
		defaultColors[28] = new Color(49, 150, 99);
		defaultColors[29] = new Color(240, 170, 170);
		defaultColors[30] = new Color(156, 60, 0);
		defaultColors[31] = new Color(103, 150, 61);
		defaultColors[32] = new Color(170, 170, 240);
		defaultColors[33] = new Color(225, 225, 255);
		defaultColors[34] = new Color(30, 30, 60);
	}

	/**
	 * Gibt die Standard-Farben zurück
	 */
	public Color[] getFarbpalette() {
		// Returns the array itself, so a caller that writes into it changes the palette seen by
		// this instance and by getFarbeAusFarbpalette.
		return defaultColors;
	}

	/**
	 * Gibt die Farbe mit dem angegebenen Namen zurück. Ist für diesen
	 * Namen keine Farbe gesetzt, wird die Standardfarbe zurückgegeben,
	 * andernfalls null
	 */
	public Color getFarbByName(String s) {
		// An unknown name yields null. For a known name the result is the Farbe's own colour if
		// set, otherwise its default, otherwise null. Overrides loaded from the file go into the
		// instance fields, not into these Farbe entries.
		final Farbe f = colorByName.get(s);
		if (f != null) {
			if (f.getColor() != null) {
				return f.getColor();
			} else if (f.getDefaultColor() != null) {
				return f.getDefaultColor();
			}
		}
		return null;
	}

	/**
	 * Gibt die Farbe aus der Farbpalette mit der entsprechenden Position zurück
	 */
	public Color getFarbeAusFarbpalette(int position)
	{
		// Any index of 35 or more falls back to slot 0, which is white (255, 255, 255); a negative
		// index is not caught and throws ArrayIndexOutOfBoundsException.
		if (position >= defaultColors.length)
		{
			return defaultColors[0];
		}
		else
		{
			return defaultColors[position];
		}
	}

	/*
	 * Liest die Farben aus der Datei und setzt per Reflection das Feld,
	 * dessen Name dem Attributnamen der Farbe entspricht
	 */
	private void loadColorsFromFile(File file) {
		final Properties eigeneProperties = new Properties();

		// Try-with-resources closes the stream; any failure such as a missing file or a malformed
		// escape is logged as a warning, and the properties stay empty, so the loop below changes
		// nothing.
		try (final FileInputStream propInFile = new FileInputStream(file)) {
			eigeneProperties.load(propInFile);
		}
		catch (Exception ex)
		{
			log.warn("Fehler beim Laden der Farben-Datei");
		}

		// Walks the registered colours in order; only entries whose lowercased attribute name
		// appears as a key are applied.
		for (int i = 0; i < farben.size(); i++) {

			final Farbe farbe = farben.get(i);
			// Property keys are case-sensitive, so the file must use the lowercase attribute name,
			// for example "kernzeit=0 255 0 128" for Kernzeit.
			final String attribute = farbe.getAttributName().toLowerCase();

			if (eigeneProperties.get(attribute) != null)
			{

				// A value that cannot be parsed becomes black rather than null, so a bad entry
				// still replaces the default.
				final Color col = makeColorFromString((String) eigeneProperties.get(farbe.getAttributName().toLowerCase()));
				// Scans every declared field, including the static ones. The attribute "samstag"
				// also matches the static final SAMSTAG ignoring case; setting that constant
				// throws IllegalAccessException, which is logged, while the instance field samstag
				// is still assigned.
				for (int j = 0; j < this.getClass().getDeclaredFields().length;j++)
				{
					Field field = this.getClass().getDeclaredFields()[j];
					if (farbe.getAttributName().toLowerCase().equalsIgnoreCase(field.getName().toLowerCase()))
					{
						try {
							// Access to the private fields succeeds because the caller is this
							// class itself; the value must be a Color, or set throws
							// IllegalArgumentException, which is logged.
							field.set(this, col);
						} catch (IllegalArgumentException e) {
							log.error("Illegal Argument Exception", e);
						} catch (IllegalAccessException e) {
							log.error("Illegal Access Exception", e);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the live list in registration order; callers see and share any change made to it.
	 */
	public List<Farbe> getFarbFunktionen() {
		return farben;
	}

	/*
	 * BEGINN DER GETTER-METHODEN
	 */
	public Color getCAbwesend() {
		return Abwesend;
	}

	public Color getCNichtBuchbar() {
		return nichtBuchbar;
	}

	public Color getCKeinPLan() {
		return KeinPlan;
	}

	public Color getCPlanOk() {
		return planOk;
	}

	public Color getCBuchungsBeschrankung() {
		return buchungsBeschraenkt;
	}

	public Color getCnichtBuchungsbeschraenkt() {
		return nichtBuchungsBeschraenkt;
	}


	/**
	 * Returns the Aktiv colour, not the static YELLOW constant; its default is palette entry 14,
	 * (255, 255, 137).
	 */
	public Color getYellow() {
		return Aktiv;
	}

	public Color getCAnwesend() {
		return Anwesend;
	}

	public Color getCAPruht() {
		return APruht;
	}

	/**
	 * Returns the Erledigt colour, not the static GREEN constant, though both default to (137,
	 * 255, 137).
	 */
	public Color getGreen() {
		return Erledigt;
	}

	public Color getFeiertag() {
		return feiertag;
	}

	public Color getFrei() {
		return Frei;
	}

	public Color getCIndirektAZ() {
		return IndirektAZ;
	}

	public Color getCKapaSollAdaptiv() {
		return KapaSollAdaptiv;
	}

	public Color getCLinie() {
		return Linie;
	}

	public Color getCNacharbeit() {
		return Nacharbeit;
	}

	public Color getCNichtverbuchtAZ() {
		return NichtverbuchtAZ;
	}

	public Color getCPlanung() {
		return Planung;
	}

	public Color getCFreieKapa() {
		return FreieKapa;
	}

	public Color getRuht() {
		return Ruht;
	}

	/**
	 * Returns the samstag field, which the file may override under the key "samstag".
	 */
	public Color getWochenendTag1() {
		return samstag;
	}

	public Color getCSoll() {
		return Soll;
	}

	public Color getWochenendTag2() {
		return sonntag;
	}

	public Color getTaetigkeiten() {
		return Taetigkeiten;
	}

	public Color getTarifurlaub() {
		return Tarifurlaub;
	}

	public Color getCTarifurlaubeingeplant() {
		return Tarifurlaubeingeplant;
	}

	public Color getTarifurlaubverteilt() {
		return Tarifurlaubverteilt;
	}

	public Color getCTKPZukunft() {
		return TKPZukunft;
	}

	public Color getCTKP() {
		return TKP;
	}

	public Color getCTKPZukunftTeam() {
		return TKPZukunftTeam;
	}

	public Color getCTKPZukunftQualifikation() {
		return TKPZukunftQualifikation;
	}



	/**
	 * Returns the Ueberbucht colour, not the static RED constant; both default to (255, 195, 0).
	 */
	public Color getRed() {
		 return Ueberbucht;
	}

	public Color getNichtUeberbucht() {
		 return nichtUeberbucht;
	}

	public Color getCUrlaubVerteilt() {
		return UrlaubVerteilt;
	}

	public Color getCVerbuchtAZ() {
		return VerbuchtAZ;
	}

	public Color getCWeiss() {
		return Weiss;
	}

	public Color getCSollAP() {
		return SollAp;
	}

	public Color getGleitzeit() {
		return Gleitzeit;
	}

	public Color getKernzeit() {
		return Kernzeit;
	}

	public Color getPause2() {
		return Pause2;
	}


	public Color getSelectedBackground() {
		return SelectedBackground;
	}

	/**
	 * Comes from the platform's SystemColor rather than from the registry, so neither the file nor
	 * the Farbe list can change it.
	 */
	public Color getUnSelectedBackground() {

		return SystemColor.text;
	}

	/**
	 * Also taken from SystemColor and not configurable here.
	 */
	public Color getUnSelectedForeground() {
		return SystemColor.textText;
	}

	public Color getSelectedForeground() {
		return SelectedForeground;
	}

	public Color getSelectedBorder() {
		return SelectedBorder;
	}

	public Color getPause1() {
		return Pause1;
	}

	public Color getPause3() {
		return Pause3;
	}

	public Color getBuchungszeitraum() {
		return Buchungszeitraum;
	}

	public Color getTextWarning() {
		return textWarnung;
	}

	public Color getCPSElement1() {
		return psElement1;
	}

	public Color getCPSElement2() {
		return psElement2;
	}

	public Color getCPSElement3() {
		return psElement3;
	}

	public Color getTextWarningText() {
		return textWarnungText;
	}

	public Color getBrueckentag() {
		return brueckentag;
	}

	public Color getFerien() {
		return ferien;
	}

	public Color getCErbt() {
		return erbt;
	}

	public Color getCErbtNicht() {
		return erbtNicht;
	}

	public Color getCKeinRecht() {
		return KeinRecht;
	}

	public Color getCLeserecht() {
		return Leserecht;
	}

	public Color getCSchreibrecht() {
		return Schreibrecht;
	}

	public Color getCAusfuehrecht() {
		return Ausfuehrrecht;
	}

	public Color getCOberflaechenelementGesperrt() {
		return OberflaechenelementGesperrt;
	}

	/**
	 * The message getters return the fields from makeColorGruppeMeldeStatus, each either its
	 * palette default or its file override.
	 */
	public Color getCMeldeOperativFarbe() {
		return meldeOperativFarbe;
	}

	public Color getCMeldeArchivFarbe() {
		return meldeArchivFarbe;
	}

	public Color getCMeldeStatusAktion() {
		return meldeStatusAktion;
	}

	public Color getCMeldeStatusErledigt() {
		return meldeStatusErledigt;
	}

	public Color getCMeldeStatusGelesen() {
		return meldeStatusGelesen;
	}

	public Color getCMeldeStatusInArbeit() {
		return meldeStatusInArbeit;
	}

	public Color getCMeldeStatusInformation() {
		return meldeStatusInformation;
	}

	public Color getCMeldeStatusNeu() {
		return meldeStatusNeu;
	}

	public Color getCMeldePrio1() {
		return meldePrio1;
	}

	public Color getCMeldePrio2() {
		return meldePrio2;
	}

	public Color getCMeldePrio3() {
		return meldePrio3;
	}

	public Color getCMeldePrio4() {
		return meldePrio4;
	}

	public Color getCMeldePrio5() {
		return meldePrio5;
	}

	public Color getCMeldePrio6() {
		return meldePrio6;
	}

	/**
	 * macht aus einem String ein Color-Objekt
	 */
	public static Color makeColorFromString(String string) {
		// A null input gives null, while an input that cannot be parsed gives black.
		if (string == null) {
			return null;
		} else {
			// Only the space character separates tokens, and runs of spaces collapse; "255,0,0" is
			// a single token, so parseInt fails and the result is black.
			final StringTokenizer st = new StringTokenizer(string, " ");
			try {
				final int r = Integer.parseInt(st.nextToken());
				final int g = Integer.parseInt(st.nextToken());
				final int b = Integer.parseInt(st.nextToken());
				// The alpha value is optional and defaults to opaque: "255 90 0" yields Color(255,
				// 90, 0, 255), and any token after the fourth is ignored.
				int a = 255;
				if (st.hasMoreTokens())
				{
					a = Integer.parseInt(st.nextToken());
				}
				return new Color(r, g, b, a);
			} catch (Exception e) {
				// Catches too few tokens (NoSuchElementException), non-numbers
				// (NumberFormatException) and components outside 0 to 255
				// (IllegalArgumentException from Color); all of these log a warning and return
				// black.
				log.warn("Ungueltiger Farbwert: " + string, e);
				return new Color(0, 0, 0);
			}
		}
	}

	/**
	 * macht aus einem Color-Objekt einen String
	 */
	public static String makeStringFromColor(Color theColor) {
		// Always writes four values including alpha, in the format makeColorFromString reads back:
		// Color(0, 68, 255) becomes "0 68 255 255".
		if (theColor != null) {
			return theColor.getRed() + " " + theColor.getGreen() + " "
					+ theColor.getBlue() + " " + theColor.getAlpha();
		} else {
			return null;
		}
	}

	/**
	 * Macht aus einem Color-Objekt einen Hex-String
	 */
	public static String makeHexString(Color color)
	{
		// Drops alpha and pads each component to two lowercase hex digits: Color(0, 68, 255) gives
		// r "0" padded to "00", g "44" and b "ff", so the result is "#0044ff".
		if (color == null) {
			return null;
		}
		 String r = Integer.toHexString(color.getRed());
		 if (r.length() == 1 )
		 {
			 r = "0" + r;
		 }
		 String g = Integer.toHexString(color.getGreen());
		 if (g.length() == 1 )
		 {
			 g = "0" + g;
		 }
		 String b = Integer.toHexString(color.getBlue());
		 if (b.length() == 1 )
		 {
			 b = "0" + b;
		 }
		 return "#" + r + g + b;
	}

	/**
	 * The leave-status getters return fields from the calendar group, which start at palette
	 * entries 22, 24, 25, 26 and 28.
	 */
	public Color getUrlaubGeplant() {
		return urlaubGeplant;
	}

	public Color getUrlaubAbgelehnt() {
		return urlaubAbgelehnt;
	}

	public Color getUrlaubBeantragt() {
		return urlaubBeantragt;
	}

	public Color getUrlaubStorniert() {
		return urlaubStorniert;
	}

	public Color getUrlaubGenehmigt() {
		return urlaubGenehmigt;
	}

	public Color getNonDeletableColor() {
		return nonDeletable;
	}

	public Color getIsUserEditable() {
		return isUserEditable;
	}

	public Color getUrlaubzurKenntis() {
		return urlaubzurKenntisGeplant;
	}

	/**
	 * The project-monitoring getters return colours whose defaults run through palette entries 2,
	 * 4, 12, 10 and 9.
	 */
	public Color getProjektUeberwachung_keineUeberwachung() {
		return projektUeberwachung_keineUeberwachung;
	}

	public Color getProjektUeberwachung_allesOk() {
		return projektUeberwachung_allesOk;
	}

	public Color getProjektUeberwachung_ersterVoralarm() {
		return projektUeberwachung_ersterVoralarm;
	}

	public Color getProjektUeberwachung_zweiterVoralarm() {
		return projektUeberwachung_zweiterVoralarm;
	}

	public Color getProjektUeberwachung_Ueberschreitung() {
		return projektUeberwachung_Ueberschreitung;
	}

	public Color getGleitzeitBeantragt() {
		return gleitzeitBeantragt;
	}

	public Color getGleitzeitGenehmigt() {
		return gleitzeitGenehmigt;
	}

	public Color getGleitzeitAbgelehnt() {
		return gleitzeitAbgelehnt;
	}

	public Color getPersonNichtImTeam() {
		return personNichtImTeam;
	}

	public Color getLeihArbeitspaket() {
		return leihArbeitspaket;
	}

	public Color getVirtuellesAP() {
		return virtuellesAP;
	}

	/**
	 * Returns the same field as getCKapaSollAdaptiv; no separate colour is registered for this
	 * getter.
	 */
	public Color getCAnFremdSystem() {
		return KapaSollAdaptiv;
	}

	public Color getCDienstreise() {
		return dienstReise;
	}

	public Color getAnfangsplan() {
		return anfangsPlan;
	}

	public Color getProjektExtern() {
		return projektExtern;
	}

	public Color getProjektIntern() {
		return projektIntern;
	}

	public Color getProjektKostenstelle() {
		return projektKostenstelle;
	}

	public Color getProjektZukunftExtern() {
		return projektZukunftExtern;
	}

	public Color getProjektZukunftIntern() {
		return projektZukunftIntern;
	}

	public Color getProjektVerleih() {
		return projektVerleih;
	}

	/**
	 * The RK cost getters return the fields registered at the end of makeColorGruppeProjekt;
	 * several share defaults, such as the two Summe and Anpassung entries using palette entry 31.
	 */
	public Color getRkKostenPlankostenAnpassungEigeneDL() {
		return rkKostenPlankostenAnpassungEigeneDL;
	}

	public Color getRkKostenPlankostenAnpassungRest() {
		return rkKostenPlankostenAnpassungRest;
	}

	public Color getRkKostenPlankostenAnpassungSumme() {
		return rkKostenPlankostenAnpassungSumme;
	}

	public Color getRkKostenPlankostenVerteiltEigeneDL() {
		return rkKostenPlankostenVerteiltEigeneDL;
	}

	public Color getRkKostenPlankostenVerteiltRest() {
		return rkKostenPlankostenVerteiltRest;
	}

	public Color getRkKostenPlankostenVerteiltSumme() {
		return rkKostenPlankostenVerteiltSumme;
	}

	public Color getRkKostenIstkostenEigeneDL() {
		return rkKostenIstkostenEigeneDL;
	}

	public Color getRkKostenIstkostenRest() {
		return rkKostenIstkostenRest;
	}

	public Color getRkKostenIstkostenSumme() {
		return rkKostenIstkostenSumme;
	}

	public Color getRkKostenIstkostenAusStundenbuchungen() {
		return rkKostenIstkostenAusStundenbuchungen;
	}

	public Color getRkKostenPlanstundenAnpassung() {
		return rkKostenPlanstundenAnpassung;
	}

	public Color getRkKostenPlanstundenVerteilt() {
		return rkKostenPlanstundenVerteilt;
	}

	public Color getRkKostenIststunden() {
		return rkKostenIststunden;
	}

	public Color getRkKostenIststundenAusStundenbuchungen() {
		return rkKostenIststundenAusStundenbuchungen;
	}
}
