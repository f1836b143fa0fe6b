/*
 * Wraps an icon and paints it with a small black cross near its right edge. Only an ImageIcon is
 * kept; any other Icon leaves no image to paint.
 */
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class VerstorbenIcon implements Icon {

	private final ImageIcon icon;

	public VerstorbenIcon(Icon icon) {
		super();
		if (icon instanceof ImageIcon) {
			this.icon = (ImageIcon) icon;
		} else {
			this.icon = null;
		}
	}

	@Override
	public void paintIcon(final Component c, final Graphics graphics, final int x, final int y) {
		final Graphics g = graphics.create();
		if (icon != null) {
			g.drawImage(icon.getImage(), x, y, new ImageObserver() {
				@Override
				public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
					return false;
				}
			});
		}
		if (icon != null) {
			icon.paintIcon(c, g, x, y);
		}
		g.setColor(Color.BLACK);

		// The cross is a 4 x 2 bar crossed by a 2 x 9 bar, 15 and 14 px left of the wrapped icon's
		// width. These positions come from the icon's width and the paint position.
		g.fillRect(x + icon.getIconWidth() - 15, y + 2, 4, 2);
		g.fillRect(x + icon.getIconWidth() - 14, y, 2, 9);
		g.setColor(Color.GRAY);
		g.dispose();
	}

	@Override
	public int getIconWidth() {
		return icon.getIconWidth();
	}

	@Override
	public int getIconHeight() {
		// The height is always 16, whatever the wrapped icon's height.
		return 16;
	}

}
