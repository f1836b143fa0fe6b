/*
 * Draws three vertical bars side by side, each coloured by its own warn level, beneath the markers
 * the base icon class paints over them. The levels come either straight from the constructor or
 * from the digits of an icon key, and init maps each level to a colour. paintIconImplementation
 * fills each bar with a gradient running from white to its colour, then outlines it in a darker
 * shade of the same colour.
 */
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Erzeugt ein Kontrolllevelsymbol
 *
 */
public class ControlIcon extends AbstractProjektIcon {
	Color cBrown = new Color(224, 150,54);
	Color cGray	 = new Color(186, 181, 156);
	Color cRed	 = new Color(222, 57,  57);
	Color cYellow= new Color(236, 224, 34);
	Color cGreen = new Color(88,  213, 85);


    /**
     * Bar colours set by init. Both constructors call init, so all three are set before painting,
     * where darker is called on each.
     */
    private Color color_t;
    private Color color_k;
    private Color color_p;

    /**
     *
     * @param warnlevel_t : Warnlevel für den Terminbalken
     * 		{-2 = orange (kein Warnlevel), 0=grün, 1=orange, 2=rot}
     * @param warnlevel_k   : Warnlevel für den Kostenbalken
     * 		{-2 = orange (kein Warnlevel), 0=grün, 2=rot}
     * @param warnlevel_p   : Warnlevel für den Planbalken
     * 		{-2 = orange (kein Warnlevel), 0=grün, 2=rot}
     */
    public ControlIcon(final int warnlevel_t, final int warnlevel_k, final int warnlevel_p) {
       init(warnlevel_t, warnlevel_k, warnlevel_p);
    }

    /**
     *  die Warnlevel werden aus dem Iconkey ausgelesen
     * @param iconKey
     */
    public ControlIcon(final String iconKey) {
    	int warnlevel_t;
    	int warnlevel_k;
    	int warnlevel_p;
    	// The number is read after the first 13 characters when the key starts with projekt_abgs_,
    	// otherwise after the first 8. A suffix that is not an integer makes parseInt throw
    	// NumberFormatException.
    	final boolean abgs = iconKey.startsWith("projekt_abgs_");
    	final int offset = abgs ? 13 : 8;
    	final int key = Integer.parseInt(iconKey.substring(offset));
    	// The hundreds, tens and units digits select the three bars, and higher digits are
    	// ignored. For projekt_abgs_1234 the key is 1234, the digits are 2, 3 and 4, the warn
    	// levels are 0, 1 and 2, and init turns these into green, red and red.
    	final int iTermin = (key%1000)/100;
    	final int iKosten = (key%100)/10;
    	final int iPlan   = key%10;
    	warnlevel_t = getWarnlevel(iTermin);
    	warnlevel_k = getWarnlevel(iKosten);
    	warnlevel_p = getWarnlevel(iPlan);
    	init(warnlevel_t, warnlevel_k, warnlevel_p);
    }

    public void init(final int warnlevel_t, final int warnlevel_k, final int warnlevel_p) {
    	// Only the first bar shows level 1 in orange; the other two show it in red. Any level
    	// outside -2 to 2 falls back to light gray.
    	switch(warnlevel_t) {
         	case -2: color_t =cBrown; break;
         	case -1: color_t =cGray;  break;
         	case  0: color_t =cGreen; break;
         	case  1: color_t =Color.ORANGE; break;
         	case  2: color_t =cRed;   break;
        	default: color_t =Color.LIGHT_GRAY;
        }
        switch(warnlevel_k) {
        	case -2: color_k =cBrown; break;
        	case -1: color_k =cGray;  break;
         	case  0: color_k =cGreen; break;
        	case  1:
        	case  2: color_k =cRed;   break;
        	default: color_k =Color.LIGHT_GRAY;
        }
        switch(warnlevel_p) {
        	case -2: color_p =cBrown; break;
        	case -1: color_p =cGray;  break;
         	case  0: color_p =cGreen; break;
        	case  1:
        	case  2: color_p =cRed;   break;
        	default: color_p =Color.LIGHT_GRAY;
        }
    }


    /**
     * Digits 1 to 4 map to warn levels -1 to 2; every other digit, including 0, maps to -2.
     */
    private int getWarnlevel(final int key) {
    	switch(key) {
			case 1: return -1;
			case 2: return 0;
			case 3: return 1;
			case 4: return 2;
			default: return -2;
    	}
    }

	public void setWarnLevel(int warnLevel) {
	}

	@Override
	public void paintIconImplementation(Component c, Graphics graphics, int x, int y) {
		Graphics2D g = (Graphics2D) graphics.create();

        // Each bar is 4 pixels wide, placed at steps of 6 pixels and one pixel below the top, and
        // fits in the 20 by 16 icon size reported below.
        g.setPaint(getControlGradientPaint(color_t, x, y+1, 4, 14));
        g.fillRect(x, y+1, 4, 14);

        g.setPaint(getControlGradientPaint(color_k, x+6, y+1, 4, 14));
        g.fillRect(x+6, y+1, 4, 14);

        g.setPaint(getControlGradientPaint(color_p, x+12, y+1, 4, 14));
        g.fillRect(x+12, y+1, 4, 14);

        g.setColor(color_t.darker());
        g.drawRect(x, y+1, 4, 14);

        g.setColor(color_k.darker());
        g.drawRect(x+6, y+1, 4, 14);

        g.setColor(color_p.darker());
        g.drawRect(x+12, y+1, 4, 14);
        g.dispose();
	}

	@Override
	public int getIconWidth() {
		return 20;
	}

	@Override
	public int getIconHeight() {
		return 16;
	}

	private Paint getControlGradientPaint(Color c, int x, int y, int width, int height) {
        // The gradient runs from white at half the width and a quarter of the height to the bar
        // colour at the bottom-right corner, and it repeats cyclically beyond that span.
        float highlightX = (float) (x + 0.5 * width);
        float highlightY = (float) (y + 0.25 * height);
        GradientPaint paint = new GradientPaint(highlightX, highlightY, Color.WHITE,
        		                                x + width, y + height, c, true);
        return paint;
    }
}
