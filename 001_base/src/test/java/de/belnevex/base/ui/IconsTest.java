package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class IconsTest {

	@Test
	void iconGroupsLoadAndOverlaysKeepTheSize() {
		MeisGraphic graphic = MeisGraphic.createGraphic(null);
		Icon search = graphic.getIconsForNavigation().getSearch();
		assertTrue(search.getIconWidth() > 0);

		JxImageIcon settings = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/navi_settings.png"));
		JxImageIcon withAdd = settings.getIconAdd();
		assertEquals(settings.getIconWidth(), withAdd.getIconWidth());
		assertEquals(settings.getIconHeight(), withAdd.getIconHeight());

		// a repaint before the header's first layout keeps the picture's size (0x0 threw on paint)
		JPanel kopf = GraphicsDialog.create().getDialogPicture(null, new Dimension(200, 70), "Titel", JxHintergrundPanel.PICTURE_GREY);
		kopf.setBackground(Color.DARK_GRAY);
		JComponent bild = (JComponent) kopf.getComponent(0);
		bild.setSize(200, 70);
		bild.paint(new BufferedImage(200, 70, BufferedImage.TYPE_INT_RGB).getGraphics());
	}
}
