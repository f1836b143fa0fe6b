/*
 * Shows an already loaded ImageIcon as a project icon: it draws the wrapped image at the given
 * position, and its size follows that image. setBuchbar is overridden with an empty body, so the
 * buchbar flag has no effect on this icon.
 */
package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Zeichnet ein mitgegebenes Icon
 */
public class ArbitraryProjektIcon extends AbstractProjektIcon {
	private final ImageIcon icon;

	public ArbitraryProjektIcon(ImageIcon icon) {
		this.icon = icon;
	}
	
	@Override
	public void paintIconImplementation(Component comp, Graphics graphics, int x, int y) {
		Image image = icon.getImage();
		Graphics g = graphics.create();
		// The finally block disposes the copied context even if drawImage throws.
		try {
			g.drawImage(image,x,y, comp);
		} finally {
			g.dispose();
		}
	}

	/**
	 * mit diesem Icon kann der buchbar Stern nicht gesetzt werden
	 */
	@Override
	public void setBuchbar(boolean buchbar) {		
	}

	@Override
	public int getIconWidth() {
		// The width and height are taken from the wrapped icon, so the painted area matches the
		// image.
		return icon.getIconWidth();
	}

	@Override
	public int getIconHeight() {
		return icon.getIconHeight();
	}
}
