package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.Icon;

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
	}
}
