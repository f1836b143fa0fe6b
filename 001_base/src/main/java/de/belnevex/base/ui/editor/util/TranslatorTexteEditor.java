/*
 * Supplies the German labels and messages of a text editor, each returned either as written or
 * passed through a shared Translator. A caller first registers the translator through
 * createAndGetInstance, which stores it in a static field. Every text method then calls translate
 * with its fixed German string and the uebersetzen flag. When the flag is false the German text
 * comes back unchanged; when it is true the registered translator produces the result. The HTML
 * descriptions are templates whose placeholders are filled after translation with other labels of
 * this class, and those labels are always translated.
 */
package de.belnevex.base.ui.editor.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;

public class TranslatorTexteEditor {
	
	/**
	 * Shared by all static methods and set only by the constructor, so translate with uebersetzen
	 * true needs createAndGetInstance to have run first, since the call goes through this field.
	 */
	private static de.belnevex.base.multilingual.Translator translator;
	/**
	 * Guards creation: once it is set, later createAndGetInstance calls return this object and
	 * leave the stored translator unchanged.
	 */
	private static TranslatorTexteEditor instance;
	
	private TranslatorTexteEditor(de.belnevex.base.multilingual.Translator translator) {
		TranslatorTexteEditor.translator = translator;
	}
	
	/**
	 * The translator passed on the first call is the one kept; a different translator passed on a
	 * later call is not stored.
	 */
	public static TranslatorTexteEditor createAndGetInstance(de.belnevex.base.multilingual.Translator translator) {
		if (instance == null) {
			instance = new TranslatorTexteEditor(translator);
		}
		return instance;
	}
	
	/**
	 * With uebersetzen false the text is returned itself, so that path needs no translator;
	 * otherwise the German text serves as the lookup key and the translator's answer is returned.
	 */
	public static String translate(String text, boolean uebersetzen) {
		if (uebersetzen) {
			return translator.translate(text);
		}
		return text;
	}
	
	public static Translator getTranslator() {
		return translator;
	}
	
	public static String AUSSCHNEIDEN(boolean uebersetzen) {
		return translate("Ausschneiden", uebersetzen);
	}
	
	public static String OK(boolean uebersetzen) {
		return translate("Ok", uebersetzen);
	}
	
	public static String KOPIEREN(boolean uebersetzen) {
		return translate("Kopieren", uebersetzen);
	}
	
	public static String EINFUEGEN(boolean uebersetzen) {
		return translate("Einfügen", uebersetzen);
	}
	
	public static String EINFUEGEN_OHNE_FORMATIERUNG(boolean uebersetzen) {
		return translate("Einfügen (ohne Formatierung)", uebersetzen);
	}
	
	public static String LINKSBUENDIG(boolean uebersetzen) {
		return translate("Linksbündig", uebersetzen);
	}
	
	public static String ZENTRIERT(boolean uebersetzen) {
		return translate("Zentriert", uebersetzen);
	}
	
	public static String RECHTSBUENDIG(boolean uebersetzen) {
		return translate("Rechtsbündig", uebersetzen);
	}
	
	public static String BLOCKSATZ(boolean uebersetzen) {
		return translate("Blocksatz", uebersetzen);
	}
	
	public static String NUMMERIERUNG(boolean uebersetzen) {
		return translate("Nummerierung", uebersetzen);
	}
	
	public static String AUFZAEHLUNGSZEICHEN(boolean uebersetzen) {
		return translate("Aufzählungszeichen", uebersetzen);
	}
	
	public static String FETT(boolean uebersetzen) {
		return translate("Fett", uebersetzen);
	}
	
	public static String KURSIV(boolean uebersetzen) {
		return translate("Kursiv", uebersetzen);
	}
	
	public static String UNTERSTRICHEN(boolean uebersetzen) {
		return translate("Unterstrichen", uebersetzen);
	}
	
	public static String RUECKGAENGIG(boolean uebersetzen) {
		return translate("Rückgängig", uebersetzen);		
	}
	
	public static String WIEDERHERSTELLEN(boolean uebersetzen) {
		return translate("Wiederherstellen", uebersetzen);
	}
	
	public static String HTML_ENTFERNEN(boolean uebersetzen) {
		return translate("HTML entfernen", uebersetzen);
	}
	
	public static String SCHRIFTFARBE(boolean uebersetzen) {
		return translate("Schriftfarbe", uebersetzen);
	}
	
	public static String ABBRECHEN(boolean uebersetzen) {
		return translate("Abbrechen", uebersetzen);
	}
	
	public static String FARBWAHL(boolean uebersetzen) {
		return translate("Farbwahl", uebersetzen);
	}
	
	/**
	 * The key includes the embedded line break, so the translator receives the two-line message as
	 * one entry.
	 */
	public static String DIESES_LISTENELEMENT_KANN_ERST_GELOESCHT_WERDEN_WENN_DIE_ANDEREN_LISTENELEMENTE_ENTFERNT_WURDEN(boolean uebersetzen) {
		return translate("Dieses Listenelement kann erst gelöscht werden,\nwenn die anderen Listenelemente entfernt wurden.", uebersetzen);
	}
	
	public static String HYPERLINK_DATEN(boolean uebersetzen) {
		return translate("Hyperlink Daten", uebersetzen);
	}
	
	public static String HYPERLINK_EINFUEGEN_BEARBEITEN(boolean uebersetzen) {
		return translate("Hyperlink einfügen/bearbeiten", uebersetzen);
	}
	
	public static String HYPERLINK_LOESCHEN(boolean uebersetzen) {
		return translate("Hyperlink löschen", uebersetzen);
	}
	
	public static String WEBSEITE(boolean uebersetzen) {
		return translate("Webseite", uebersetzen);
	}
	
	/**
	 * The whole German HTML markup, including the character references for umlauts, is the key
	 * handed to the translator; with uebersetzen false the markup is returned for display as is.
	 */
	public static String WEBSEITE_INKL_BESCHREIBUNG(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Webseite</b></p><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie diese Option, wenn Sie einen Link auf eine Webseite speichern m&#246;chten.</p></body></html>", uebersetzen);
	}
	
	public static String DATEI_LINK(boolean uebersetzen) {
		return translate("Datei-Link", uebersetzen);
	}
	
	public static String DATEI_LINK_INKL_BESCHREIBUNG(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Datei-Link</b></p><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie diese Option, wenn Sie einen Link auf eine Datei speichern m&#246;chten.</p></body></html>", uebersetzen);
	}
	
	public static String OBJEKT_LINK(boolean uebersetzen) {
		return translate("Objekt-Link", uebersetzen);
	}
	
	/**
	 * The template is translated first and formatted afterwards, so a translation must keep the
	 * %1s placeholder. It is then filled with the copy-link label, which is translated even when
	 * uebersetzen is false, so this method needs the translator in both cases.
	 */
	public static String OBJEKT_LINK_INKL_BESCHREIBUNG(boolean uebersetzen) {
		String text = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Objekt-Link</b></p><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie diese Option, wenn Sie einen Link auf ein Objekt aus admileo </p><p style=\"margin-top: 0\" align=\"left\">speichern m&#246;chten. Einen Link auf ein bestimmtes Objekt aus admileo erhalten</p><p style=\"margin-top: 0\" align=\"left\">Sie mittels &quot;%1s&quot;.</p></body></html>";
		return String.format(translate(text, uebersetzen), VERKNUEPFUNG_KOPIEREN(true));
		
	}
		
	/**
	 * Puts hyperlinkName into the possibly translated question in place of %1s; a null name
	 * appears as the text null.
	 */
	public static Object WOLLEN_SIE_DEN_HYPERLINK_XYZ_WIRKLICH_LOESCHEN(boolean uebersetzen, String hyperlinkName) {
		return String.format(translate("Wollen Sie den Hyperlink %1s wirklich löschen?", uebersetzen),hyperlinkName);		
	}

	/**
	 * Differs from HYPERLINK_LOESCHEN only by the question mark, so the two are separate
	 * translator keys.
	 */
	public static String HYPERLINK_LOESCHEN_(boolean uebersetzen) {
		return translate("Hyperlink löschen?", uebersetzen);		
	}

	/**
	 * Declared with return type Object although the value is the translated String; a caller
	 * needing a String must cast it or call toString.
	 */
	public static Object TEXT_ZWISCHEN_NORMALEM_FORMAT_UND_HTML_FORMAT_UMSCHALTEN(boolean uebersetzen) {
		return translate("Text zwischen normalem Format und HTML-Format umschalten", uebersetzen);
	}

	public static String NAME_DES_LINKS(boolean uebersetzen) {
		return translate("Name des Links", uebersetzen);
	}

	public static String PFAD_DES_DOKUMENTE__DER_WEBSEITE_ODER_DES_OBJEKTS(boolean uebersetzen) {
		return translate("Pfad des Dokuments, der Webseite oder des Objekts", uebersetzen);
	}
	
	/**
	 * Also fills the placeholder of the object-link description, where it is always translated.
	 */
	public static String VERKNUEPFUNG_KOPIEREN(boolean uebersetzen) {
		return translate("Verknüpfung kopieren", uebersetzen);
	}
	
	/**
	 * The HTML goes first through StringUtils.translate, then through translate with the flag, and
	 * is formatted last. %1s and %2s take the two arguments in order: the insert/edit label, then
	 * the insert label, both always translated. The digits are minimum widths, which labels of
	 * several characters already exceed, so nothing is padded.
	 */
	public static String VERKNUEPFUNG_KOPIEREN_BESCHREIBUNG(boolean uebersetzen) {
		String text = StringUtils.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Verkn&#252;pfung kopieren</b></p><p style=\"margin-top: 0\" align=\"left\">Speichert einen Link auf das Objekt in die Zwischenablage. </p><p style=\"margin-top: 0\" align=\"left\">Der Link kann in das Beschreibungsfeld mittels &quot;%1s&quot;</p><p style=\"margin-top: 0\" align=\"left\">eingef&#252;gt werden oder mittels &quot;%2s&quot; in die Tabelle mit den</p><p style=\"margin-top: 0\" align=\"left\">Links eingef&#252;gt werden.</p></body></html>");
		return String.format(translate(text, uebersetzen), HYPERLINK_EINFUEGEN_BEARBEITEN(true),HYPERLINK_EINFUEGEN(true));
	}

	public static String ZUR_VERKNUEPFUNG_SPRINGEN(boolean uebersetzen) {
		return translate("Zur Verknüpfung springen", uebersetzen);
	}
	
	/**
	 * Runs through StringUtils.translate and then translate, like the copy-link description, but
	 * has no placeholders to fill.
	 */
	public static String ZUR_VERKNUEPFUNG_SPRINGEN_BESCHREIBUNG(boolean uebersetzen) {
		String text = StringUtils.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Zur Verkn&#252;pfung springen</b></p><p style=\"margin-top: 0\" align=\"left\">Springt zur Verkn&#252;pfung, die sich in der Zwischenablage befinden.</p></body></html>");
		return translate(text, uebersetzen);
	}

	public static String HYPERLINKS_LOESCHEN_(boolean uebersetzen) {
		return translate("Hyperlinks löschen?", uebersetzen);
	}
	
	public static String HYPERLINKS_LOESCHEN(boolean uebersetzen) {
		return translate("Hyperlinks löschen", uebersetzen);
	}
	
	public static String NAME(boolean uebersetzen) {
		return translate("Name", uebersetzen);
	}
	
	public static String HYPERLINK(boolean uebersetzen) {
		return translate("Hyperlink", uebersetzen);		
	}
	
	public static String HYPERLINK_BEARBEITEN(boolean uebersetzen) {
		return translate("Hyperlink bearbeiten", uebersetzen);
	}

	public static String HYPERLINK_OEFFNEN(boolean uebersetzen) {
		return translate("Hyperlink öffnen", uebersetzen);
	}
	
	/**
	 * Fills the %2s placeholder of the copy-link description.
	 */
	public static String HYPERLINK_EINFUEGEN(boolean uebersetzen) {
		return translate("Hyperlink einfügen", uebersetzen);
	}
	
	public static String HYPERLINKS_EINFUEGEN(boolean uebersetzen) {
		return translate("Hyperlinks einfügen", uebersetzen);
	}

	public static String HYPERLINK_KOPIEREN(boolean uebersetzen) {
		return translate("Hyperlink kopieren", uebersetzen);
	}
	
	public static String HYPERLINKS_KOPIEREN(boolean uebersetzen) {
		return translate("Hyperlinks kopieren", uebersetzen);
	}

	public static String WOLLEN_SIE_DIE_MARKIERTEN_HYPERLINKS_WIRKLICH_LOESCHEN(boolean uebersetzen) {
		return translate("Wollen Sie die markierten Hyperlinks wirklich löschen?", uebersetzen);
	}



}
