/*
 * Base class for small status icons that draw their own picture and then get markers laid over it,
 * chosen by two flags. paintIcon first lets the subclass paint through paintIconImplementation,
 * then draws on a copy of the graphics context. If the icon is neither bookable nor closed, it
 * draws a two-tone diagonal stroke. If the icon is closed, it draws a filled, outlined path. The
 * flags change only through the setters and take effect on the next paint.
 */
package de.belnevex.base.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;

public abstract class AbstractProjektIcon implements Icon {

	private boolean isBuchbar = true;
	private boolean isAbgeschlossen = false;
	/**
	 * Built lazily by getAbgeschlossenShape and reused by every paint; its coordinates are
	 * relative to the icon origin, not to the component.
	 */
	private GeneralPath abgeschlossenShape;

	public AbstractProjektIcon(final Icon baseIcon) {}
	
	public AbstractProjektIcon() {}
	
	protected abstract void paintIconImplementation(final Component c, final Graphics g, final int x, final int y);
	
	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		final Color c1;
		final Color c2;
		
		c1 = new Color(186, 18, 100);
		c2 = new Color(175, 12, 57);
		
		// A copy, so the rendering hint, colour and stroke set below do not leak into the caller's
		// Graphics; dispose at the end releases it.
		Graphics2D g2d = (Graphics2D) g.create();

		// The subclass paints onto the caller's Graphics before any marker is drawn, so the
		// markers always sit on top of its picture.
		this.paintIconImplementation(c, g, x, y);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// The slash appears only for a non-bookable icon that is not closed; a closed icon shows
		// the closed shape instead, whatever the bookable flag says.
		if (!isBuchbar && !isAbgeschlossen) {
			g2d.setColor(c2);
			BasicStroke bs = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2d.setStroke(bs);
			// A 3-pixel stroke in the darker colour, then a 2-pixel stroke on the same line,
			// leaves a thin dark edge around the diagonal from bottom-left to top-right.
			g2d.drawLine(1+x,  14+y,   14+x,   1+y);
			g2d.setColor(c1);
			bs = new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2d.setStroke(bs);
			g2d.drawLine(1+x,  14+y,   14+x,   1+y);
		}
		
		if (isAbgeschlossen) {
			// The cached path itself is never moved; a translated copy places it at (x, y) for
			// this paint only.
			Shape shape = getAbgeschlossenShape().createTransformedShape(AffineTransform.getTranslateInstance(x, y));
			g2d.setColor(Color.GREEN);
			g2d.fill(shape);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setColor(Color.DARK_GRAY);
			g2d.draw(shape);
		}
		g2d.dispose();
		
	}

	public void setBuchbar(final boolean buchbar) {
		isBuchbar = buchbar;
	}
	
	public void setAbgeschlossen(final boolean b) {
		isAbgeschlossen = b;
	}

	private GeneralPath getAbgeschlossenShape() {
		if (abgeschlossenShape == null) {
			abgeschlossenShape = new GeneralPath();
			abgeschlossenShape.moveTo(1.0f, 11.0f);
			abgeschlossenShape.curveTo(2.5,  10.5,  3.5,  9.5,  5,  6);
			abgeschlossenShape.lineTo(7, 12);
			abgeschlossenShape.lineTo(18, 1);
			abgeschlossenShape.lineTo(18, 3);
			abgeschlossenShape.lineTo(8, 15);
			abgeschlossenShape.closePath();
		}
		return abgeschlossenShape;
	}
}
