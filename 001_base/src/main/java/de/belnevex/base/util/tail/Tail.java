package de.belnevex.base.util.tail;

import de.belnevex.base.multilingual.Translator;

import java.awt.Component;
import java.awt.Frame;

/**
 * <p>
 * TODO: de.belnevex.base.util.tail is not ready for english translation
 * </p>
 * Anzeige einer Tail-Funktionalität von einer Quelle.
 */
public class Tail
{
	private Tail()
	{
		//Verhindert Erzeugung
	}
	
	/**
	 * @return The newly created tail frame
	 */
	public static Frame create(Component parent, Translator translator, TailSource source)
	{
		TailWindow window = new TailWindow(parent, translator, source);
		return window;
	}
}
