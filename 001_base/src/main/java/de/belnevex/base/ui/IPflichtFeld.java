package de.belnevex.base.ui;

import de.belnevex.base.multilingual.TranslatableString;

import java.awt.Color;

/******************************************************* 
 * Ändert die Darstellung der Komponenten.
 * (Hintergrundfarbe etc.)
 * (Wird verwendet für Komponenten bei denen Pflichtfelder angezeigt werden müssen.)
 *******************************************************/
public interface IPflichtFeld {

	@Deprecated
	public final static Color cPflichtFeld = UIKonstanten.MANDATORY_COLOR;
	
    public static TranslatableString PFLICHTFELDER_NICHT_GEFUELLT_TEXT = new TranslatableString(
            "Es sind nicht alle Pflichtfelder ausgefüllt. Bitte prüfen Sie ihre Eingaben.");
	
	public void setIsPflichtFeld(boolean pflichtFeld);

	public boolean getIsPflichtFeld();

	public boolean hasValue();
}
