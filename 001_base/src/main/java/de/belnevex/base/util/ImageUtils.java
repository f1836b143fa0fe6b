/*
 * Converts between Swing icons, AWT images, BufferedImages and SWT ImageData, and paints
 * components that are not on screen into images. A conversion returns its input as is when it
 * already has the target type. Otherwise it paints into a new ARGB image.
 */
package de.belnevex.base.util;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;

/**
 * Umwandlungen zwischen Icons und Bildern.
 */
public class ImageUtils {

	private ImageUtils() {
	}

	public static Image toImage(Icon icon) {
		if (icon == null) {
			return null;
		}
		if (icon instanceof ImageIcon imageIcon) {
			return imageIcon.getImage();
		}
		// BufferedImage rejects a width or height of zero or less. An icon that reports 0×0
		// therefore gives a transparent 1×1 image.
		BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return image;
	}

	public static BufferedImage toBufferedImage(Image image) {
		if (image == null) {
			return null;
		}
		if (image instanceof BufferedImage bufferedImage) {
			return bufferedImage;
		}
		// Wrapping the image in an ImageIcon waits until it has loaded. Until then, getWidth(null)
		// and getHeight(null) can return -1.
		Image loaded = new ImageIcon(image).getImage();
		BufferedImage ret = new BufferedImage(Math.max(1, loaded.getWidth(null)), Math.max(1, loaded.getHeight(null)), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = ret.createGraphics();
		g.drawImage(loaded, 0, 0, null);
		g.dispose();
		return ret;
	}

	/**
	 * Wandelt ein Bild in SWT-ImageData (24 Bit RGB mit Alpha), z. B. für den Druck mit PaperClips.
	 */
	public static ImageData toImageData(BufferedImage image) {
		// This is a direct 24-bit palette whose red, green and blue masks match the low 24 bits
		// that getRGB returns.
		ImageData data = new ImageData(image.getWidth(), image.getHeight(), 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int argb = image.getRGB(x, y);
				// For example, argb 0x80FF0000 gives pixel 0xFF0000 and alpha 0x80 (128). The
				// unsigned shift keeps alpha in 0..255, while a signed shift would make it
				// negative from 128 up.
				data.setPixel(x, y, argb & 0xFFFFFF);
				data.setAlpha(x, y, argb >>> 24);
			}
		}
		return data;
	}

	/**
	 * Zeichnet eine Komponente, die nicht angezeigt wird, in der Größe size und mit der
	 * Deckkraft alpha in ein Bild; mit doubleBuffered bleibt die Doppelpufferung eingeschaltet.
	 */
	public static BufferedImage paintNotVisibleComponent(Component component, float alpha, boolean doubleBuffered, Dimension size) {
		// A null component gives a transparent image of the requested size.
		BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_ARGB);
		if (component == null) {
			return image;
		}
		// A component that was never shown has never been laid out. It needs its size and a
		// recursive layout before it paints anything sensible.
		component.setSize(size);
		layout(component);
		Graphics2D g = image.createGraphics();
		// SRC_OVER with the given alpha scales the opacity of everything painted through g.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		if (component instanceof JComponent jComponent) {
			// The double-buffering flag is changed only for this paint call and restored
			// afterwards.
			boolean alt = jComponent.isDoubleBuffered();
			jComponent.setDoubleBuffered(doubleBuffered);
			jComponent.paint(g);
			jComponent.setDoubleBuffered(alt);
		} else {
			component.paint(g);
		}
		g.dispose();
		return image;
	}

	private static void layout(Component component) {
		// Each container lays out before its children, so the children have their sizes when they
		// lay out their own children.
		synchronized (component.getTreeLock()) {
			component.doLayout();
			if (component instanceof java.awt.Container container) {
				for (Component child : container.getComponents()) {
					layout(child);
				}
			}
		}
	}
}
