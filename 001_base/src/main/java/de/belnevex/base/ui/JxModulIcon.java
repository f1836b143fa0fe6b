/*
 * Renders a module icon by drawing centred text over a background image loaded from a URL. The
 * text is drawn twice: first offset by one pixel in a colour from adaptColor as a shadow, then in
 * white on top. The constructor renders a 48x48 image and replaces the icon's own image with it.
 * scaleIcon repeats the drawing at any requested size into a new ImageIcon, using the stored
 * background, colour and font.
 */
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxModulIcon extends ImageIcon
{ 	
private static final Logger log = LoggerFactory.getLogger(JxModulIcon.class);

	private final Image background;
	private final Color color;
	/**
	 * Not final because scaleIcon replaces it with a resized font.
	 */
	private Font font;
	private final String textInhalt;
	private final boolean darkerShadow;
	private final boolean brighterShadow;

/**
 * Erzeugt ein 48x48-Icon aus dem Hintergrundbild und dem zentrierten Text.
 * 
 * @param font
 * @param url
 * @param shortcut
 * der auf das Bild geschriebene Text
 * @param color
 */
    public JxModulIcon(Font font, URL url, String shortcut, Color color) {
		
		this(font, url, shortcut, color, false, false);		
	}

public JxModulIcon(Font font, URL url, String shortcut, Color color, boolean darkerShadow, boolean brighterShadow) {
	super(url);
    this.font = font;
	//Werte übernehmen
	this.textInhalt 	= shortcut ;
	this.color 			= color ;
	
	this.darkerShadow	= darkerShadow;
	this.brighterShadow	= brighterShadow;
	
	// A null font falls back to 18-point bold Serif.
	try {
		if (this.font == null) {
			this.font = new Font("Serif", Font.BOLD, 18);
		}
	} catch (Exception e) { this.font=new Font("Serif", Font.BOLD, 18);}
	
	GraphicsEnvironment gfxEnv;
	GraphicsDevice gfxDev;
	GraphicsConfiguration gfxConf;
	BufferedImage bufImage;
	
	gfxEnv =  GraphicsEnvironment.getLocalGraphicsEnvironment ();
	gfxDev = gfxEnv.getDefaultScreenDevice();
	gfxConf = gfxDev.getDefaultConfiguration ();
	// The buffer matches the default screen's configuration; in a headless environment
	// getDefaultScreenDevice throws HeadlessException.
	bufImage = gfxConf.createCompatibleImage (48, 48);
	// The background is loaded through a second ImageIcon from the same URL and kept for
	// scaleIcon; here it is drawn at its natural size at (0,0), not stretched to 48x48.
	this.background  = new ImageIcon(url).getImage();	

    Graphics2D g            = bufImage.createGraphics();
	
	// With null text, neither the background nor any text is drawn onto the 48x48 buffer.
	if(this.textInhalt!=null) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        g.drawImage(this.background, 0,0, this.getImageObserver());
		g.setFont(this.font);
		g.setColor(adaptColor(this.color));
		FontMetrics fontMetrics = g.getFontMetrics(this.font);
		// The text is centred using integer division: for text 30 wide with ascent 18, x = 24 - 15
		// = 9 and y = 24 + 9 = 33.
		int x = (bufImage.getWidth()/2) - (fontMetrics.stringWidth(this.textInhalt)/2);
		int y = (bufImage.getHeight()/2) + (fontMetrics.getAscent()/2);
        g.drawString(this.textInhalt, x+1, y+1);
        g.setColor(Color.WHITE);
        g.drawString(this.textInhalt, x, y);
	}
	
	g.dispose();
	super.setImage (bufImage);
}

public Color adaptColor(Color color) {
	// If both flags are set, brighterShadow wins and the colour is darkened twice.
	if (this.brighterShadow)
		return color.darker().darker();
	else
	if (this.darkerShadow)
		return color.brighter();
	else
		return color;
}


/**
 * Returns the packed ARGB value of the base colour; a null colour fails here.
 */
public int getColor(){
	return this.color.getRGB ();	
}

public String getName(){
	return this.textInhalt;
}

/**
 * Kopiert erzeugtes BufferdImage in ein ImageIcon-Objekt. 
 * 
 * @param width
 * @param height
 * @return jbuttonIcon
 */
public Icon scaleIcon(int width, int height)
{	
	// The font is resized to width/2.2 (about 7.3 points for 16 pixels) and written back to the
	// field, so later constructor-independent calls start from the last size. Null text makes
	// drawString throw; the exception is logged and null is returned.
	try
	{
		GraphicsEnvironment gfxEnv =  GraphicsEnvironment.getLocalGraphicsEnvironment ();
		GraphicsDevice gfxDev = gfxEnv.getDefaultScreenDevice();
		GraphicsConfiguration gfxConf = gfxDev.getDefaultConfiguration ();
		BufferedImage bufImage = gfxConf.createCompatibleImage (width, height);
		Graphics2D g = bufImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  
        
		// Unlike the constructor, the background is scaled to fill the requested size.
		g.drawImage(this.background,0,0,width,height, this.getImageObserver());
		g.setColor(adaptColor(this.color));
		font = font.deriveFont (width/2.2f);
		g.setFont(font);
		FontMetrics fontMetrics = g.getFontMetrics(font);
		// Both halves are computed in integer arithmetic before the result is widened to float, so
		// odd widths round down.
		float x = (bufImage.getWidth()/2) - (fontMetrics.stringWidth(this.textInhalt)/2);
		float y = (bufImage.getHeight()/2) + (fontMetrics.getAscent()/2);
        
        g.drawString(this.textInhalt, x+1, y+1);
        g.setColor(Color.WHITE);
        g.drawString(this.textInhalt, x, y);
		g.dispose();
		ImageIcon jbuttonIcon = new ImageIcon(bufImage);
		
		return jbuttonIcon;
	} catch ( Exception e)
	{
		log.error("Fehler ... JxModulIcon.scaleIcon()", e);		
	}
	return null;
} 

public Icon scaleIcon16x16()
{
	return scaleIcon(16,16);
}
}
