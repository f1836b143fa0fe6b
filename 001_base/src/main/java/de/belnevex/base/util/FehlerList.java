/*
 * Collects error messages as an HTMLStringList and renders them as an HTML list, framed by a
 * translated introduction and a translated request to check the input.
 */
package de.belnevex.base.util;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;

public class FehlerList
extends HTMLStringList
{

	private static final TranslatableString EINLEITUNG = new TranslatableString("Es sind folgende Fehler aufgetreten:");
	private static final TranslatableString ABSCHLUSS = new TranslatableString("Bitte \u00fcberpr\u00fcfen Sie ihre Eingaben.");

	/* Übersetzer des Systems */
	private final Translator dict;

	public FehlerList(Translator dict)
	{
		this.dict = dict;
	}


    public String getHTMLFehlerList() {		
		// Both texts are translated on each call through the Translator given to the constructor.
		return getHTMLStringliste(dict.translate(EINLEITUNG.getString()), dict.translate(ABSCHLUSS.getString()));
	}
}
