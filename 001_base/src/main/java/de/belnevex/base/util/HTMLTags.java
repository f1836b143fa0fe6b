/*
 * Builds HTML fragments as plain strings by concatenation: a document start and end, headings,
 * links, images, lists, aligned paragraphs and a table whose header and rows come as string lists.
 * No method escapes its input, so text that contains markup is passed through as markup. A caller
 * joins the pieces itself, putting getHTMLStart first and getHTMLEnde last to get a complete
 * document.
 */
package de.belnevex.base.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Diese Klasse kümmert sich um Formatierungen in der html-Sprache. 
 */
public class HTMLTags {

	/**
	 * Hilfsklasse.
	 */
	public HTMLTags() {
		// Utility Klasse
	}

	/**
	 * text wird als Überschrift zurückgeliefert.
	 * 
	 * @param text
	 *            Die Überschrift als String
	 * @return Ergebinis als String
	 */
	public static String getHeadLine(String text) {
		return "<h3>" + text + "</h3>";
	}

	/**
	 * Stellt eine Tabelle zur verfügung.
	 * 
	 * @param header
	 *            Ist der Tabellenkopf
	 * @param content
	 *            Ist der Tabelleninhalt
	 * @param spaltenbreitenInPixel
	 *            Ist das Breitenvergabe der Spalten in Pixel
	 * @param farbigeZeile
	 *            bestimmt den wechsel der Farbe nach einer Zeile
	 * @return Ergebnis als String
	 */
	public static String getTableHeaderAndContent(List<String> header,
			List<List<String>> content, HashMap spaltenbreitenInPixel,
			boolean farbigeZeile) {
		// Null arguments are replaced by empty collections, so a null header or content yields an
		// empty table with an empty header row instead of an exception.
		if (header == null)
			header = new ArrayList<String>();
		if (content == null)
			content = new ArrayList<List<String>>();
		if (spaltenbreitenInPixel == null)
			spaltenbreitenInPixel = new HashMap();

		String result = "";
		result += "\n<table>";
		result += "\n<tr>";
		for (int i = 0; i < header.size(); i++) {
			// Widths are looked up by the autoboxed Integer column index, so the map needs Integer
			// keys 0, 1, 2 and so on; a missing key leaves the cell without a width attribute.
			Integer breite = (Integer) spaltenbreitenInPixel.get(i);

			if (breite == null)
				result += "\n<th>" + header.get(i) + "</th>";
			else
				result += "\n<th width=\"" + breite + "\">" + header.get(i)
						+ "</th>";
		}
		result += "\n</tr>";

		for (int i = 0; i < content.size(); i++) {
			// Even rows (0, 2, ...) always get the light background, whatever farbigeZeile says;
			// odd rows stay unstyled.
			if (i % 2 == 0)
				result += "\n<tr style=\"background-color:#EFEBEF;\">";
			else
				result += "\n<tr>";
			List<String> row = content.get(i);
			for (int j = 0; j < row.size(); j++) {
				Integer breite = (Integer) spaltenbreitenInPixel.get(j);
				String width = "";
				if (breite != null)
					width = " width=\"" + breite + "\"";

				if (farbigeZeile && i % 2 == 0)
					result += "\n<td" + width + ">" + row.get(j) + "</td>";
				else
					result += "\n<td" + width + ">" + row.get(j) + "</td>";
			}
			result += "\n</tr>";
		}
		result += "\n</table>";

		return result;
	}

	/**
	 * Erstellt ein HTML Dokument. 
	 * @param text der Titel im Browser
	 * @param css wird in den head geschrieben
	 * @return Ergebnis als String
	 */
	public static String getHTMLStart(String text, String css) {
		// With css given, text becomes the title and css is copied into head verbatim, so it has
		// to carry its own style or link tags.
		if (css != null)
			return "<html><head><title>" + text + "</title>" + css
					+ "</head><body>";
		else
			return "<html><head><title>" + text + "</title></head><body>";
	}

	// Maskiert HTML-Sonderzeichen, damit Eingaben nicht als Markup eingefügt werden
	public static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Setzt ein Ende zum HTML Dokument.
	 * 
	 * @return Ergebnis als String
	 */
	public static String getHTMLEnde() {
		return "</body></html>";
	}

	/**
	 * Liefert einen Link zurück.
	 * 
	 * @param www : Adresse ohne http://
	 * @param name
	 * @return Ergebnis als String
	 */
	public static String getLink(String www, String name) {
		return "<a href=\"" + "http://" + www + "\">" + name + "</a>";
	}

	/**
	 * include tag.
	 * 
	 * @param file : url
	 * @param breite
	 * @return
	 */
	public static String getImage(File file, Integer breite) {
		String path = file.getAbsolutePath();
		path = path.replace("\\", "/");
		path = "file:///" + path;
		path = "<img src=\"" + path + "\" border=\"0\" color=\"#000000\">";
		return path;
	}

	/**
	 * Liefert eine ungeordnete Liste.
	 */
	public static String getAuflistung(List<String> item) {
		String result = "<br><ul>";
		for (int i = 0; i < item.size(); i++)
			result = result + "<li>" + item.get(i) + "</li>";
		result = result + "</ul>";
		return result;
	}

	/**
	 * Liefert eine nummerierte Liste.
	 */
	public static String getAufzaehlung(List<String> item) {
		String result = "<br><ol>";
		for (int i = 0; i < item.size(); i++)
			result = result + "<li>" + item.get(i) + "</li>";
		result = result + "</ol>";
		return result;
	}

	public static int LEFT = 0;
	public static int CENTER = 1;
	public static int RIGHT = 2;

	/**
	 * Liefert einen Absatz; jede Ausrichtung außer 0 und 1 wird rechtsbündig.
	 */
	public static String getParagraph(String text, int ausrichtung) {
		// Alignment 0 returns a div without an align attribute, 1 yields center, and every other
		// value, negative ones included, yields right, in line with LEFT, CENTER and RIGHT.
		String out = "0";
		if (ausrichtung == 0)
			return "<br><div>" + text + "</div><br>";
		else if (ausrichtung == 1)
			out = "center";
		else
			out = "right";
		return "<br><div align=\"" + out + "\">" + text + "</div><br>";
	}
}
