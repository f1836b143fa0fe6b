/*
 * Paints a custom information bar instead of the usual JLabel rendering: an optional vertical
 * gradient band across the top 30 pixels, the "infokasten" icon, a bold black prefix and then the
 * label text in the chosen colour. The constructor looks up and translates the prefix, and
 * measures both the prefix and the text with font metrics. getPreferredSize and getBounds report a
 * size built from those stored widths. Colours for the gradient come from the look-and-feel
 * "window" default via getColor and are fixed at construction time.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ImageUtils;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class InformationLabel extends JLabel { 
    
    /**
     * Both fonts come from a fresh JLabel's default font, not from this label's own font, so
     * calling setFont on this label does not change what paint draws.
     */
    final Font fontBold = new JLabel().getFont().deriveFont(Font.BOLD);
    final Font fontPlain = new JLabel().getFont();

    
    /**
     * The gradient runs from p1 at y=30 (darker colour) to p2 at y=0 (brighter colour), so the
     * band is lightest at the top edge.
     */
    final Point p1 = new Point(0, 30);
    final Point p2 = new Point(0, 0);
    
	private final boolean showIcon; 
	private final boolean showShadow; 
	private final boolean showInformationString;
	private final Color darker;
	private final Color brighter;
	private final boolean bold;
	private final String infotext;
	private final Integer infotextWidth;
	private final Integer textWidth;

	private Color fontcolor;

	public InformationLabel(Translator translator, String text) { 
		this(translator, text, true, false, true, false, Color.BLACK);
    }

	public InformationLabel(Translator translator, String text, Color fontcolor) { 
		this(translator, text, true, false, true, false, fontcolor);
    }
	
	/**
	 * Both public constructors pass showIcon=true, showShadow=false, showInformationString=true
	 * and bold=false, so only the icon-plus-prefix branch of paint is reachable through them; a
	 * null fontcolor falls back to black.
	 */
	private InformationLabel(Translator translator, String text, boolean showIcon, boolean showShadow, boolean showInformationString, boolean bold, Color fontcolor ) {
		this.showIcon = showIcon;
		this.showShadow = showShadow;
		this.showInformationString = showInformationString;
		this.bold = bold;
		this.fontcolor = fontcolor;
		if (this.fontcolor == null) {
			this.fontcolor = Color.BLACK;
		}
		setText(text); 
		if (showIcon) {
			setIcon((Icon) MeisGraphic.getIcons().get("infokasten")); 
		}
		
		// The shades are taken once here from the UIManager "window" colour; a later look-and-feel
		// change does not update them.
		darker = getColor().darker().darker(); 
		brighter = getColor().brighter(); 
		
		this.infotext=translator.translate("Information: ");
		
		Font fontNormal = new JLabel().getFont();
		Font fontBold = fontNormal.deriveFont(Font.BOLD);
		
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(fontNormal);
		char[] cText = text.toCharArray();
		
		// The text is measured with the plain font and the prefix with the bold font, matching how
		// paint draws each part; a null text fails at toCharArray above.
		this.textWidth = Integer.valueOf(fm.charsWidth(cText, 0, cText.length));
		
		fm = Toolkit.getDefaultToolkit().getFontMetrics(fontBold);
		cText = this.infotext.toCharArray();
		
		this.infotextWidth = Integer.valueOf(fm.charsWidth(cText, 0, cText.length));
		
	}

	/**
	 * Everything is drawn directly at fixed baselines (y=15), so JLabel's own text, icon and
	 * alignment settings are not used; with showIcon false and showInformationString true, only
	 * the optional gradient is drawn.
	 */
	public void paint(Graphics g) { 
        Graphics2D g2 = (Graphics2D) g; 
		if (showShadow) { 
			GradientPaint gp = new GradientPaint(p1, darker, p2, brighter); 


			Rectangle rect = new Rectangle(0, 0, getWidth(), 30); 

			g2.setPaint(gp); 
			g2.fill(rect); 
		} 

		if (bold) {
			g2.setFont(fontBold); 
		}
		else {
			g2.setFont(fontPlain); 
		}
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  
				RenderingHints.VALUE_ANTIALIAS_ON); 
		if (showIcon) { 
			if (this.showInformationString) {
    			Image iconToImage = ImageUtils.toImage(getIcon()); 
    			g2.drawImage(iconToImage, 5, 2, new JLabel());	
				g2.setFont(this.fontBold);
				g2.setColor(Color.BLACK);
				g2.drawString(this.infotext, 25, 15);
				if (!this.bold) {
					// After the bold prefix the font goes back to plain unless the whole label is
					// meant to be bold.
					g2.setFont(fontPlain);
				}
				g2.setColor(fontcolor);
    			g2.drawString(this.getText(), 25+this.infotextWidth, 15);
			}
			else {
				Image iconToImage = ImageUtils.toImage(getIcon()); 
				g2.drawImage(iconToImage, 5, 2, new JLabel());							
				g2.drawString(getText(), 25, 15);
			}
		} 
		else if (!showInformationString) {
			g2.drawString(getText(), 5, 15); 
		}
	} 

	/**
	 * The single-argument Rectangle constructor places the bounds at (0,0), so this always reports
	 * the preferred size at the origin rather than the real position.
	 */
	public Rectangle getBounds() { 
		return new Rectangle(getPreferredSize().width, 
				getPreferredSize().height); 
	} 
	
	/**
	 * Width is text + prefix + 23 + 5 pixels, for example 60 + 80 + 28 = 168, giving 168x23; the
	 * height is always 23.
	 */
	public Dimension getPreferredSize() { 
		return new Dimension(this.textWidth+this.infotextWidth+23+5, 23); 
	} 

	/**
	 * Gray is used whenever the "window" key is missing or is not a Color.
	 */
	private Color getColor() { 
		Object object = UIManager.getDefaults().get("window"); 

		if (object instanceof Color) 
			return (Color)object; 
		else 
			return Color.gray; 
	}
}
