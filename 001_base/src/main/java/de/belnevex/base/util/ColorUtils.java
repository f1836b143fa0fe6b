/*
 * Static colour helpers. One interpolates linearly from a "bad" to a "good" colour by a
 * percentage, optionally snapped to a step size. Another averages two colours channel by channel,
 * and a third classifies a colour as dark by its smallest RGB channel.
 */
package de.belnevex.base.util;

import java.awt.Color;
import java.util.stream.IntStream;

public class ColorUtils {
	
	public static final Color HELLROT = new Color(255,222,173);
	
	public static Color getColor(Color guteFarbe, Color schlechteFarbe, Double prozent, Double schrittweite) {
		if(schrittweite != null) {
			// Snaps prozent to the nearest multiple of schrittweite; for example, 37 with step 10
			// gives round(3.7) * 10 = 40. prozent must not be null.
			prozent = Math.round((prozent/schrittweite)) * schrittweite;
		}

		int r; int g; int b;
		// Each channel moves from the bad value toward the good one by prozent percent of their
		// distance; both branches amount to bad + (good - bad) * prozent / 100, and the cast
		// truncates. For example, bad red 255, good red 0 and 40 % give 255 - 102 = 153.
		// Percentages outside 0..100 can leave 0..255, which the Color constructor rejects with
		// IllegalArgumentException.
		if(schlechteFarbe.getRed() < guteFarbe.getRed()) {
			r = (int) (schlechteFarbe.getRed() + (((guteFarbe.getRed() - schlechteFarbe.getRed())) * prozent / 100));
		} else {
			r = (int) (schlechteFarbe.getRed() - (((schlechteFarbe.getRed() - guteFarbe.getRed())) * prozent / 100));
		}
		if(schlechteFarbe.getGreen() < guteFarbe.getGreen()) {
			g = (int) (schlechteFarbe.getGreen() + (((guteFarbe.getGreen() - schlechteFarbe.getGreen())) * prozent / 100));
		} else {
			g = (int) (schlechteFarbe.getGreen() - (((schlechteFarbe.getGreen() - guteFarbe.getGreen())) * prozent / 100));
		}
		if(schlechteFarbe.getBlue() < guteFarbe.getBlue()) {
			b = (int) (schlechteFarbe.getBlue() + (((guteFarbe.getBlue() - schlechteFarbe.getBlue())) * prozent / 100));
		} else {
			b = (int) (schlechteFarbe.getBlue() - (((schlechteFarbe.getBlue() - guteFarbe.getBlue())) * prozent / 100));
		}
		return new Color(r,g,b);
	}
	
	/**
	 * Gibt eine gemischte Color zurück
	 * @param color1
	 * @param color2
	 * @return Mittelwert beider Farben
	 */
	public static Color mixingColor(Color color1, Color color2){
		
		// Integer division truncates, so red 255 and 0 average to 127.
		int r, g, b;
		
		//r
		r = (color1.getRed() + color2.getRed()) / 2;
		//g
		g = (color1.getGreen() + color2.getGreen()) / 2;
		//b
		b = (color1.getBlue() + color2.getBlue()) / 2;
				
		return new Color(r,g,b);
	}
	
	/**
	 * Prüft, ob eine Farbe eine dunkelfarbe ist (anhand des RGB-Wertes). Ist mind. ein Wert < 128, gilt die Farbe als dunkel
	 * @param color
	 * @return true, wenn die Farbe dunkel ist
	 */
	public static boolean isDark(Color color) {
		int red   = color.getRed();
		int blue  = color.getBlue();
		int green = color.getGreen();
		  
		// For example, (200, 100, 250) has minimum 100 < 128 and counts as dark even though two
		// channels are bright.
		return IntStream.of(red, blue, green).min().getAsInt() < 128;
	}
}
