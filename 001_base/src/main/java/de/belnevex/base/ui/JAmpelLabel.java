/*
 * Shows a warn level as the label's foreground colour, switching between gray, green, yellow,
 * orange and red. Every constructor calls init to set the level, radius and preferred size, and
 * then installs the icon from getColoredIcon. That icon always paints the same gray square, so
 * only the text colour reflects the level.
 */
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JAmpelLabel extends JLabel{

	/**
	 * Das Warnlevel.<br>
	 * -1 (aus), sonst von 0 (Normalfall) bis max 3.
	 */
	public static final int WARNLEVEL_OFF = -1;
	public static final int WARNLEVEL_NORMAL = 0;
	public static final int WARNLEVEL_LOW = 1;	
	public static final int WARNLEVEL_MEDIUM= 2;
	public static final int WARNLEVEL_HIGH = 3;
	
	//Member
	float radius = 15.0f;
	
	/**
	 * Colours for the normal, low and high levels; the medium level uses Color.ORANGE instead.
	 */
	Color cRed    = new Color (222, 57, 57);
	Color cYellow = new Color (236, 224, 34);
	Color cGreen  = new Color (88, 213, 85);
		
	/**
	 * Default-Ctor.
	 */
	public JAmpelLabel(){
		super();
		
		// The default state is "off" (a beige-gray foreground) with radius 10 and a 20x20
		// preferred size.
		init (WARNLEVEL_OFF, 10, 
				new Dimension (20,20));	
		
		setIcon (getColoredIcon ());
	}
	
	/**
	 * Ctor mit Titel. 
	 *
	 */
	public JAmpelLabel(String title){
		super();
		
		init (WARNLEVEL_OFF, 10, 
				new Dimension (20,20));	
		
		setIcon (getColoredIcon ());
		
		//Zusatz
		setForeground(Color.black);
		
		// The title sets the text after the black foreground, so this constructor's text ignores
		// the warn-level colour set in init.
		setText(title);
	}
	
	/**
	 * Ctor mit Warnlevel, Radius und Groesse.
	 * 
	 * @param warnLevel
	 * @param radius
	 * @param d
	 */
	public JAmpelLabel(int warnLevel, float radius, Dimension d){
		super();
		init (warnLevel, radius, d);	
		setIcon (getColoredIcon ());
	}
	
	/**
	 * Initialisiert das Label. 
	 * 
	 * @param warnLevel
	 * @param r
	 * @param dim
	 */
	private void init(int warnLevel, float r, Dimension dim){
		// The level is applied first so the foreground is set before the preferred size.
		setWarnLevel (warnLevel);
		setRadius (r);
		setPreferredSize (dim);		
	}
	
	/**
	 * @param radius the radius to set
	 */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * Setzt das Warnlevel.
	 * 
	 * @param warnLevel
	 */
	public void setWarnLevel(final int warnLevel) {
		
		//Auf welche Farbe muss ich setzen?
		switch(warnLevel){
			// Values outside -1..3 match no case, so the foreground keeps its previous colour.
			case WARNLEVEL_OFF: 	setForeground(new Color (186, 181, 156));
									break;
			
			case WARNLEVEL_NORMAL:	setForeground (cGreen);
									break;
			
			case WARNLEVEL_LOW:		setForeground (cYellow);
									break;
			
			case WARNLEVEL_MEDIUM: 	setForeground (Color.ORANGE);
									break;
			
			case WARNLEVEL_HIGH:	setForeground (cRed);
									break;		
		}
	}
	
	/**
	 * Each call creates a new 16x16 icon that fills a 12x12 gray square at offset (2,4) from the
	 * given x and y; it does not use the component argument.
	 */
	Icon getColoredIcon () {
		Icon result = new Icon() {
			
			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(new Color(140, 140, 140));
				g.fillRect(x + 2, y + 4, 12, 12);
				g.setColor(Color.BLACK);
			}
			
			public int getIconWidth() {
				return 16;
			}
			
			public int getIconHeight() {
				return 16;
			}
		};

		return result;
	}
}
