/*
 * Gives UI code a translator, graphics and colours, and inherits the UIKonstanten constants.
 */
package de.belnevex.base.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.MeisGraphic;

public interface Environment
extends UIKonstanten{
	
	Translator getTranslator();
	
	MeisGraphic getGraphic();
	
	Colors getColors();

}
