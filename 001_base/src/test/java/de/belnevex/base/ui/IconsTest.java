/*
 * Exercises the icon classes. It covers loading a navigation icon group, an overlay that keeps the
 * base size, and a header picture painted before layout. It also covers an alpha change,
 * proportional scaling, and a background icon that must repaint pixel for pixel the same after
 * being shrunk and enlarged. The paint helper draws an icon at the origin of a fresh RGB image so
 * that pixel arrays can be compared.
 */
package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class IconsTest {

	@Test
	void iconGroupsLoadAndOverlaysKeepTheSize() {
		MeisGraphic graphic = MeisGraphic.createGraphic(null);
		Icon search = graphic.getIconsForNavigation().getSearch();
		assertTrue(search.getIconWidth() > 0);

		// getIconAdd gives an icon with an added overlay, and its width and height must match the
		// source.
		JxImageIcon settings = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/navi_settings.png"));
		JxImageIcon withAdd = settings.getIconAdd();
		assertEquals(settings.getIconWidth(), withAdd.getIconWidth());
		assertEquals(settings.getIconHeight(), withAdd.getIconHeight());

		// a repaint before the header's first layout keeps the picture's size (0x0 threw on paint)
		JPanel kopf = GraphicsDialog.create().getDialogPicture(null, new Dimension(200, 70), "Titel", JxHintergrundPanel.PICTURE_GREY);
		kopf.setBackground(Color.DARK_GRAY);
		JComponent bild = (JComponent) kopf.getComponent(0);
		// The size is set by hand, so the picture has a non-zero size without any layout having
		// run.
		bild.setSize(200, 70);
		bild.paint(new BufferedImage(200, 70, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	@Test
	void changeAlphaValueAppliesTheAlphaOnce() {
		BufferedImage rot = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		Graphics g = rot.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 4, 4);
		g.dispose();
		BufferedImage halb = (BufferedImage) new JxImageIcon(rot).changeAlphaValue(0.5f).getImage();
		// Alpha is the top byte. Half of 255 is 127.5, so 128 with tolerance 1 passes, while
		// applying the alpha twice (about 64) would fail.
		assertEquals(128, halb.getRGB(1, 1) >>> 24, 1);
	}

	@Test
	void proportionalScalingKeepsBothLimits() {
		// A 32x64 image fitted into 16x16: the height limit gives factor 0.25, so the result is 8
		// wide and 16 high, and neither side exceeds 16.
		JxImageIcon hoch = JxImageIcon.scaleIcon(new BufferedImage(32, 64, BufferedImage.TYPE_INT_ARGB), 16, 16, true, 1);
		assertEquals(8, hoch.getIconWidth());
		assertEquals(16, hoch.getIconHeight());
	}

	@Test
	void backgroundStaysSharpAfterShrinkingAndEnlargingAgain() {
		BufferedImage muster = new BufferedImage(200, 70, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 70; y++) {
				// A one-pixel checkerboard, so any blur from reusing a scaled-down copy changes
				// pixel values and breaks the comparison.
				muster.setRGB(x, y, (x + y) % 2 == 0 ? 0xFFFFFF : 0);
			}
		}
		JxHintergrundIcon icon = new JxHintergrundIcon(new ImageIcon(muster), null, new Dimension(200, 70), Color.WHITE, null, null);
		BufferedImage vorher = paint(icon, 200, 70);
		icon.setDimension(new Dimension(20, 7));
		paint(icon, 20, 7);
		icon.setDimension(new Dimension(200, 70));
		BufferedImage nachher = paint(icon, 200, 70);
		assertArrayEquals(vorher.getRGB(0, 0, 200, 70, null, 0, 200), nachher.getRGB(0, 0, 200, 70, null, 0, 200));
	}

	private static BufferedImage paint(Icon icon, int width, int height) {
		BufferedImage bild = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = bild.getGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return bild;
	}
}
