package de.belnevex.base.ui.editor.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PlatzhalterManagerForUSE {

	/** Format %10$c */
	private static final String Q1 = "@QQQ@";
	/** Format %1$c */
	private static final String Q2 = "@Q@@";
	/** Format %10c */
	private static final String Q3 = "@QQ@";
	/** Format %1c */
	private static final String Q4 = "@_@";
	/** Format %10c */
	private static final String Q5 = "@@_Q";
	/** Format %c */
	private static final String Q6 = "@~";

	private List<String> platzhalterList = new LinkedList<String>();
	private String fehlendePlatzhalter;

	/**
	 * @return the platzhalterList
	 */
	public List<String> getPlatzhalterList() {
		return platzhalterList;
	}

	/**
	 * @param platzhalterList the platzhalterList to set
	 */
	public void setPlatzhalterList(List<String> platzhalterList) {
		this.platzhalterList = new LinkedList<String>(platzhalterList);
	}

	public void setPlatzhalterList(String vorlagentext) {
		String temp = getTextWithPlatzhalterReplacements(vorlagentext);

		getPlatzhalterList().clear();
		// Die Platzhalter wurden in temp durch gleich lange Markierungen ersetzt, so dass
		// die Fundstellen der Markierungen den Positionen der Platzhalter im
		// Ursprungstext entsprechen.

		int pos = 0;
		while ((pos = temp.indexOf(Q1, pos)) != -1) {
			if (pos != -1) {
				getPlatzhalterList().add(vorlagentext.substring(pos, vorlagentext.indexOf("%", pos) + 5));
				pos += Q1.length();
			}
		}

		pos = 0;
		while ((pos = temp.indexOf(Q2, pos)) != -1) {
			if (pos != -1) {
				getPlatzhalterList().add(vorlagentext.substring(pos, vorlagentext.indexOf("%", pos) + 4));
				pos += Q2.length();
			}
		}

		pos = 0;
		while ((pos = temp.indexOf(Q3, pos)) != -1) {
			if (pos != -1) {
				getPlatzhalterList().add(vorlagentext.substring(pos, vorlagentext.indexOf("%", pos) + 4));
				pos += Q3.length();
			}
		}

		pos = 0;
		while ((pos = temp.indexOf(Q4, pos)) != -1) {

			if (pos != -1) {
				getPlatzhalterList().add(vorlagentext.substring(pos, vorlagentext.indexOf("%", pos) + 3));
				pos += Q4.length();
			}
		}

		pos = 0;
		while ((pos = temp.indexOf(Q5, pos)) != -1) {
			if (pos != -1) {
				getPlatzhalterList().add(vorlagentext.substring(pos, vorlagentext.indexOf("%", pos) + 4));
				pos += Q5.length();
			}
		}

		pos = 0;
		while ((pos = temp.indexOf(Q6, pos)) != -1) {
			if (pos != -1) {
				getPlatzhalterList().add(vorlagentext.substring(pos, vorlagentext.indexOf("%", pos) + 2));
				pos += Q6.length();
			}
		}

	}

	public String getFehlendePlatzhalter() {
		return fehlendePlatzhalter;
	}

	/**
	 * Pr\u00FCft, ob zu dem angegebenen Text alle Platzhalter vorhanden sind, die
	 * auch in der Standard-Vorlage vorhanden sind.
	 * Die Platzhalter der Liste werden dabei nacheinander im angegebenen Text gesucht und
	 * jeweils einmal entfernt.
	 *
	 * @param zuPruefenderText
	 * @return
	 * 		<b>-1</b>, falls nicht alle Platzhalter gefunden wurden (siehe {@link #getFehlendePlatzhalter()}).<br>
	 * 		<b>1</b>, falls der Text zus&auml;tzliche Platzhalter enth&auml;lt.<br>
	 *      <b>0</b>, falls alle Platzhalter genau passen.
	 */
	public int pruefeObAllePlatzhalterImTextSind(String zuPruefenderText) {
		String temp = zuPruefenderText;
		fehlendePlatzhalter = "";
		Iterator<String> iter = getPlatzhalterList().iterator();
		while (iter.hasNext()) {
			String element = iter.next();

			if (temp.indexOf(element) != -1) {
				String elementRegex = element.replace("$", "[$]");
				temp = temp.replaceFirst(elementRegex, "");
			} else
				fehlendePlatzhalter += element + " ";
		}

		String temp2 = getTextWithPlatzhalterReplacements(temp);

		if (!fehlendePlatzhalter.equals(""))
			return -1;
		if (!temp.equals(temp2))
			return 1;

		return 0;
	}

	private String getTextWithPlatzhalterReplacements(String text) {
		if (text == null) {
			return text;
		}

		// Reihenfolge des Austausches ist wichtig!!!
		text = text.replaceAll("%[0-9][0-9][$][a-zA-Z]", Q1);
		text = text.replaceAll("%[0-9][$][a-zA-Z]", Q2);
		text = text.replaceAll("%[0-9][0-9][a-zA-Z]", Q3);
		text = text.replaceAll("%[0-9][a-zA-Z]", Q4);
		text = text.replaceAll("%[0-9][0-9][a-zA-Z]", Q5);
		text = text.replaceAll("%[a-zA-Z]", Q6);

		return text;
	}

	/**
	 * Liefert die gefundenen Platzhalter als String.
	 *
	 * @return String der gefundenen Platzhalter.
	 */
	public String getPlatzhalterListAsString() {
		String platzhalterListAsString = "";
		if (getPlatzhalterList() != null && !getPlatzhalterList().isEmpty()) {
			for (String platzhalter : getPlatzhalterList()) {
				platzhalterListAsString += platzhalter + " ";
			}
		}
		return platzhalterListAsString;
	}

	/**
	 * Sucht im \u00FCbergebenen String nach Platzhaltern im %10s-Format, %s-Format
	 * und dergleichen und hebt diese im Text durch ein font-Tag mit schwarzem Hintergrund
	 * und wei&szlig;er Schrift hervor.
	 */
	public String getTextMitMarkiertenPlatzhaltern(String vorlagentext) {

		// Vorher also Zusammenstellung aller Platzhalter machen
		setPlatzhalterList(vorlagentext);

		List<String> platzhalter2 = new ArrayList<String>();
		Iterator<String> iter = getPlatzhalterList().iterator();
		while (iter.hasNext()) {
			String element = iter.next();

			if (!platzhalter2.contains(element)) {
				element = element.replace("$", "[$]");
				platzhalter2.add(element);
			}

		}

		String replacement = "";
		String temp = vorlagentext;
		Iterator<String> iter1 = platzhalter2.iterator();
		while (iter1.hasNext()) {
			String element = iter1.next();

			replacement = "<font style=\"background-color:#000000; color:#ffffff;\">" + element.replaceAll("[^<][$][^<]", "&#36;") + "</font>";
			temp = temp.replaceAll(element, replacement);
		}

		return temp;
	}

}
