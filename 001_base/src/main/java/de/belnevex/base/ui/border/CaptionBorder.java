package de.belnevex.base.ui.border;

import de.belnevex.base.ui.StringPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * Dieser Rahmen bietet eine Überschrift für Komponenten.
 *
 *
 */
public class CaptionBorder implements Border
{
	private static final int LOWER_BORDER_INSET = 0;
	/*------------------------------*\
	|*            Attribute         *|
	\*------------------------------*/
	private String ueberschrift;
	private Color foreground;
	private boolean requiredField;
	private Integer captionHeight;
	private Integer preferredWidth;






	/*------------------------------*\
	|*         Konstruktoren        *|
	\*------------------------------*/
	/**
	 * Initialisiert die Ueberschrift mit einem leeren String ab.
	 * Will man eine Überschrift setzen benutze man den Konstruktor
	 * <code>CaptionBorder(String)</code>.
	 *
	 */
	public CaptionBorder()
	{
		this("");
	}

	/**
	 * Initialisiert die Ueberschrift mit dem übergebenen String <code>u</code>.
	 *
	 * @param	u	Ueberschrift des Rahmens
	 */
	public CaptionBorder(String u)
	{
		this(u, null);
	}

	/**
	 * Initialisiert die Ueberschrift mit dem übergebenen String <code>u</code>.
	 *
	 * @param	u	Ueberschrift des Rahmens
	 */
	public CaptionBorder(String u, Color c)
	{
		this.setUeberschrift(u);
		this.setColor(c);
	}


	/*------------------------------*\
	|*         Waehlen              *|
	\*------------------------------*/
	/**
	 * Zeichnet den Rahmen.
	 *
	 * @param	c	Komponente in der die Ueberschrift
	 *				dargestellt werden soll.
	 * @param	g	in welches gezeichnet werden soll.
	 * @param	x	Pointbezogene x Koordinate des gezeichneten Rahmen.
	 * @param	y	Pointbezogene y Koordinate des gezeichneten Rahmen.
	 * @param	w	Breite des Rahmens
	 * @param	h	Hoehe des Rahmens.
	 */
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	{
		if (this.getUeberschrift() != null) {
			// Hintergrund
			g.setColor(SystemColor.control);
			g.fillRect(0, c.getHeight() - CaptionBorder.LOWER_BORDER_INSET, w, h);

			// oberer Teil
			g.setFont(c.getFont());
			h = Math.min(this.getCaptionHeight() - y, h);
			g.fillRect(x, y, w, h);

			if (foreground == null) {
				g.setColor(c.getForeground());
			} else {
				g.setColor(foreground);
			}

			// Überschrift darstellen
			final int stringWidth = StringPainter.drawString(g, this.getUeberschrift(), 0, this.getCaptionHeight(), c.isEnabled());
			if (this.isRequiredField()) {
				StringPainter.drawString(g, "<html><body text=\"red\">&nbsp;(<red><b>*</b>)</html>", stringWidth, this.getCaptionHeight(), c.isEnabled());
			}
		}
		return;
	}

	/**
	 * Liefert die <i>Insets</i> des Rahmens zurueck. Dabei wird
	 * die linke Einrueckung nicht beruecksichtigt.
	 *
	 * @param	c	Komponente die Ueberschrift erhalten soll.
	 * @return	ScreenReferencedInsets Rechteckrand an den gezeichnet werden muss.
	 */
	@Override
	public Insets getBorderInsets(Component c)
	{
		return new Insets(this.getCaptionHeight(), 0, 0, 0);
	}

	public int getPreferredWidth(final Component c) {
		if (this.preferredWidth == null) {
			final Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
			this.preferredWidth = StringPainter.drawString(g, this.getUeberschrift(), 0, c.getFont().getSize());
			g.dispose();
		}
		return this.preferredWidth;
	}

	private int getCaptionHeight() {
		if (captionHeight == null) {
			captionHeight = new JLabel(ueberschrift).getPreferredSize().height;
		}
		return captionHeight;
	}

	/**
	 * Liefert zurueck, ob der Rand an den gezeichnet wird undurchsichtig ist.
	 *
	 * @return	<code>true</code> -> Rand ist undurchsichtig, <code>false</code> -> Rand ist durchsichtig.
	 */
	@Override
	public boolean isBorderOpaque()
	{
		return false;
	}

	/*------------------------------*\
	|*       Zugriff auf Attribute  *|
	\*------------------------------*/
	/**
	 * Liefert die aktuelle Ueberschrift.
	 *
	 * @return	Ueberschrift des Rahmens.
	 */
	public String getUeberschrift()
	{
		return this.ueberschrift;
	}

	public void setUeberschrift(String s)
	{
		this.ueberschrift = s;
		this.captionHeight = null;
		this.preferredWidth = null;
	}

	/**
	 * Setzt die Farbe der Ueberschrift.
	 *
	 * @param	c	Farbe der Ueberschrift.
	 */
	public void setColor(Color c)
	{
		this.foreground = c;
	}

	public boolean isRequiredField() {
		return requiredField;
	}

	public void setRequiredField(final boolean requiredField) {
		this.requiredField = requiredField;
		this.captionHeight = null;
	}
}
