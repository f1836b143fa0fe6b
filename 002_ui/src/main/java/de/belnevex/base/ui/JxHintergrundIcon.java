/*
 * Paints a dialog background: a picture scaled to a given size, an optional title and subtitle in
 * gray, rounded frames and dotted decorations in a chosen color, and an optional small icon near
 * the top right corner. The owning panel updates the size through setDimension, and paintIcon
 * rescales the picture lazily when the stored image no longer matches it.
 */
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class JxHintergrundIcon implements Icon {

	private final ImageIcon overlayIcon;

	private ImageIcon backgroundIcon;

	private Dimension dimension;

	private final Color color;

	private final Image image;

	/**
	 * Kept unscaled so each rescale starts from the source picture instead of a previously scaled
	 * copy.
	 */
	private final Image originalImage;

	private final String title;

	private final String subtitle;

	/**
	 * Needs a non-null background icon and dimension, since the picture is read and scaled right
	 * here.
	 */
	public JxHintergrundIcon(final ImageIcon backgroundIcon,
			final ImageIcon overlayIcon, final Dimension d, final Color color, final String title,
			final String subtitle) {

		this.title = title;
		this.backgroundIcon = backgroundIcon;
		this.overlayIcon = overlayIcon;
		dimension = d;
		this.color = color;
		this.subtitle = subtitle;

		originalImage = backgroundIcon.getImage();
		image = originalImage.getScaledInstance(d.width,
				d.height, Image.SCALE_DEFAULT);

		this.backgroundIcon = new ImageIcon(image);
	}

	/**
	 * @param d
	 *            the dimension to set
	 */
	public void setDimension(final Dimension d) {
		dimension = d;

	}

	/**
	 * Returns the overlay picture, or null without one; the panel uses it as its frame icon.
	 */
	public Image getImage() {
		if (overlayIcon != null) {
			return overlayIcon.getImage();
		} else {
			return null;
		}
	}

	public void paintIcon(final Component c, final Graphics graphics, final int x, final int y) {
		int rad = 10;

		// Painting on a copy keeps font and color changes out of the caller's Graphics; the copy
		// is disposed at the end.
		final Graphics g = graphics.create();

		// Rescaling only on a size mismatch avoids building a new scaled image on every paint.
		if (backgroundIcon.getIconWidth() != dimension.width
				|| backgroundIcon.getIconHeight() != dimension.height) {
			final Image scaledImage = originalImage
					.getScaledInstance(dimension.width, dimension.height,
							Image.SCALE_DEFAULT);

			backgroundIcon = new ImageIcon(scaledImage);
		}

		// Hintergrund
		g.drawImage(backgroundIcon.getImage(), 0, 0, new ImageObserver() {

			public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y,
					final int width, final int height) {
				return false;
			}
		});

		// Titel
		if (title != null) {
			final Font font = new Font("SansSerif", Font.BOLD, 16);
			g.setFont(font);

			// A white frame color, which the panel picks for grey pictures, gets darker text.
			if (color.equals(Color.WHITE)) {
				g.setColor(Color.LIGHT_GRAY.darker().darker());
			} else {
				g.setColor(Color.LIGHT_GRAY.darker());
			}

			g.drawString(title, 30, 38);
		}

		// Untertitel
		if (subtitle != null) {
			final Font font = new Font("SansSerif", Font.BOLD, 12);
			g.setFont(font);

			if (color.equals(Color.WHITE)) {
				g.setColor(Color.LIGHT_GRAY.darker().darker());
			} else {
				g.setColor(Color.LIGHT_GRAY.darker());
			}

			g.drawString(subtitle, 30, 53);
		}

		g.setColor(color);

		g.drawRoundRect(-50, -20, (dimension.width / 2) - 20, 40, 20, 20);
		g.drawRoundRect(20, 10, dimension.width - 40, dimension.height - 20,
				20, 20);

		g.drawRoundRect(dimension.width - 50, dimension.height - 30,
				dimension.width - 40, dimension.height - 20, 20, 20);

		// Draws two rows of four dots with diameters 10, 8, 6, 4; for a width of 400 the top row
		// sits at x 300, 310, 320, 330 with y from 5 to 8.
		for (int i = 0; i < 4; i++) {
			g.fillOval((dimension.width - 100) + (10 * i), (10 - (rad / 2)) + i,
					rad - (i * 2), rad - (i * 2));
			g.fillOval(80 - (10 * i), (dimension.height - 20) + (rad / 2) + i,
					rad - (i * 2), rad - (i * 2));
		}
		g.drawRoundRect(20, 10, dimension.width - 40, dimension.height - 20,
				20, 20);

		// Icon
		if (overlayIcon != null) {
			g.drawImage(overlayIcon.getImage(), dimension.width - 40, 15,
					new ImageObserver() {

						public boolean imageUpdate(final Image img, final int infoflags, final int x,
								final int y, final int width, final int height) {
							return false;
						}
					});
		}
		g.dispose();
	}

	/**
	 * Reports a fixed 16 by 16 size whatever the dimension, while painting uses the full
	 * dimension.
	 */
	public int getIconWidth() {
		return 16;
	}

	public int getIconHeight() {
		return 16;
	}

}
