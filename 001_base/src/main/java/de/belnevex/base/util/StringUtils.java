package de.belnevex.base.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * String-Hilfsfunktionen (HTML, Auffüllen, Trimmen, Dateinamen, Telefonnummern).
 */
public class StringUtils {

	private static final String TASTATUR = "22233344455566677778889999";

	private StringUtils() {
	}

	public static boolean equals(String a, String b) {
		return Objects.equals(a, b);
	}

	/**
	 * Macht aus einem Text einen HTML-Tooltip; Zeilenumbrüche werden zu &lt;br&gt;.
	 */
	public static String toolTipTextHMTL(String text) {
		if (text == null || text.isEmpty() || text.regionMatches(true, 0, "<html>", 0, 6)) {
			return text;
		}
		return "<html>" + text.replace("\n", "<br>") + "</html>";
	}

	/** Entfernt alle HTML-Tags. */
	public static String entferneHTML(String text) {
		return text == null ? null : text.replaceAll("<[^>]*>", "");
	}

	/** Entfernt nur die &lt;html&gt;-Tags. */
	public static String entferneTagHtml(String text) {
		return text == null ? null : text.replaceAll("(?i)</?html>", "");
	}

	/** Schneidet alles ab, was hinter dem schließenden &lt;/html&gt;-Tag steht. */
	public static String entferneAlleZeichenNachHTMLSchliessenTag(String text) {
		if (text == null) {
			return null;
		}
		int index = text.toLowerCase().lastIndexOf("</html>");
		return index < 0 ? text : text.substring(0, index + "</html>".length());
	}

	/** Vereinheitlicht Leerraum, damit zwei HTML-Texte verglichen werden können. */
	public static String makeHTMLTextComparable(String text) {
		return text == null ? null : text.replaceAll("\\s+", " ").replaceAll("> <", "><").trim();
	}

	/** Entfernt ein Element samt Inhalt, z.B. &lt;title&gt;...&lt;/title&gt;. */
	public static String replaceAllCompleteTag(String tag, String text) {
		return text == null ? null : text.replaceAll("(?is)<" + tag + "(\\s[^>]*)?>.*?</" + tag + "\\s*>", "");
	}

	/** Entfernt Start- und End-Tags eines Elements, der Inhalt bleibt. */
	public static String replaceAllStartAndEndTag(String tag, String text) {
		return text == null ? null : text.replaceAll("(?is)</?" + tag + "(\\s[^>]*)?/?>", "");
	}

	/** Texte werden hier nicht übersetzt; der Übersetzer liegt in multilingual. */
	public static String translate(String text) {
		return text;
	}

	public static String replaceBadFilenameCharacter(String dateiname) {
		return dateiname == null ? null : dateiname.replaceAll("[\\\\/:*?\"<>|\\[\\]]", "_");
	}

	/** Entfernt alle führenden Zeichen, die in chars enthalten sind. */
	public static String trimLeading(String s, String chars) {
		int i = 0;
		while (i < s.length() && chars.indexOf(s.charAt(i)) >= 0) {
			i++;
		}
		return s.substring(i);
	}

	/** Entfernt führende und abschließende Zeichen, die in chars enthalten sind. */
	public static String trim(String s, String chars) {
		String ret = trimLeading(s, chars);
		int end = ret.length();
		while (end > 0 && chars.indexOf(ret.charAt(end - 1)) >= 0) {
			end--;
		}
		return ret.substring(0, end);
	}

	/** Füllt s mit c bis zur Länge length auf, links oder rechts. */
	public static String pad(String s, char c, int length, boolean left) {
		if (s.length() >= length) {
			return s;
		}
		String fill = new SingleCharSequence(c, length - s.length()).toString();
		return left ? fill + s : s + fill;
	}

	/** Kodiert einen Text für einen mailto-Link. */
	public static String parseText4Email(String text) {
		if (text == null) {
			return "";
		}
		return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/** Ersetzt Buchstaben durch die Ziffern der Telefontastatur (0800-FLOWERS). */
	public static String vanity(String nummer) {
		if (nummer == null) {
			return null;
		}
		StringBuilder ret = new StringBuilder(nummer.length());
		for (char c : nummer.toCharArray()) {
			char upper = Character.toUpperCase(c);
			ret.append(upper >= 'A' && upper <= 'Z' ? TASTATUR.charAt(upper - 'A') : c);
		}
		return ret.toString();
	}

	/**
	 * Prüft, ob text ganz auf das Muster passt; '*' steht für beliebig viele, '?' für ein Zeichen.
	 */
	public static boolean recursiveMatch(String muster, String text, boolean caseSensitive) {
		if (!caseSensitive) {
			muster = muster.toLowerCase();
			text = text.toLowerCase();
		}
		if (muster.isEmpty()) {
			return text.isEmpty();
		}
		char c = muster.charAt(0);
		if (c == '*') {
			for (int i = 0; i <= text.length(); i++) {
				if (recursiveMatch(muster.substring(1), text.substring(i), true)) {
					return true;
				}
			}
			return false;
		}
		return !text.isEmpty() && (c == '?' || c == text.charAt(0)) && recursiveMatch(muster.substring(1), text.substring(1), true);
	}
}
