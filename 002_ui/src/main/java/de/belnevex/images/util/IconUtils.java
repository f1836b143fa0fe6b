package de.belnevex.images.util;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Hilfsmethoden für Icons.
 */
public final class IconUtils {
	private static final int SIZE = 16;

	private IconUtils() {
		// nur statische Methoden
	}

	/**
	 * @return ein durchsichtiges Icon in der üblichen Größe von 16x16 Pixeln
	 */
	public static Icon createEmptyIcon() {
		return new ImageIcon(new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB));
	}
}
