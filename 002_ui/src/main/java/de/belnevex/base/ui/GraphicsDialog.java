/*
 * Builds header background panels for dialogs by wrapping a JxHintergrundPanel whose preferred
 * size is set to the requested dimension. A colour index picks one of six picture constants, and
 * the shorter overload passes a null subtitle. create makes a new instance on every call and
 * stores it in the static field, replacing the previous one. A deprecated getter lazily loads one
 * image from the classpath.
 */
package de.belnevex.base.ui;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GraphicsDialog {

	private static GraphicsDialog instance;
	@Deprecated
	private ImageIcon dStundenBuchungen;

	public static GraphicsDialog create() {
		instance = new GraphicsDialog();
		if(instance == null) {
			return null;
		}
		return instance;
	}

	public JPanel getHeaderDialogPanelByRandom(final JxImageIcon icon, final Dimension dimension, final String title, final String subtitle, int color) {

		// Indexes 0 to 5 each select a picture; any other value returns null instead of a panel,
		// so callers must handle null.
		switch (color) {
		case 0: return getDialogPicture(icon, dimension, title, subtitle, JxHintergrundPanel.PICTURE_GREEN);
		case 1: return getDialogPicture(icon, dimension, title, subtitle, JxHintergrundPanel.PICTURE_RED);
		case 2: return getDialogPicture(icon, dimension, title, subtitle, JxHintergrundPanel.PICTURE_GREY);
		case 3: return getDialogPicture(icon, dimension, title, subtitle, JxHintergrundPanel.PICTURE_BLUE);
		case 4: return getDialogPicture(icon, dimension, title, subtitle, JxHintergrundPanel.PICTURE_YELLOW);
		case 5: return getDialogPicture(icon, dimension, title, subtitle, JxHintergrundPanel.PICTURE_WHITE);

		default: return null;
		}
	}

	public JPanel getDialogPicture(final ImageIcon icon, final Dimension dimension, final String title, final String pictureConstant) {
		return getDialogPicture(icon, dimension, title, null, pictureConstant);
	}

	/**
	 * Setzt einen Hintergrund bei einem Dialog ein.
	 *
	 * @param icon
	 * @param dimension
	 * @param title
	 * @param subtitle
	 * @param pictureConstant
	 * @return JPanel Hintergrundpanel
	 */
	public JPanel getDialogPicture(final ImageIcon icon, final Dimension dimension, final String title, final String subtitle, final String pictureConstant) {
		JxHintergrundPanel jpanel_bg04b = new JxHintergrundPanel(pictureConstant, icon, dimension, title, subtitle);
		// The dimension is both handed to the panel and set as its preferred size, so layout
		// managers size the header to it.
		jpanel_bg04b.setPreferredSize(dimension);
		return jpanel_bg04b;
	}

	@Deprecated
	public Icon getDialogStundenBuchungen() {
		// Loaded from the classpath relative to MeisGraphic on the first call and kept in the
		// instance field, so each instance reads the file at most once.
		if(dStundenBuchungen == null) {
			dStundenBuchungen = new ImageIcon(MeisGraphic.class.getResource("image/dialoge/apBuchungen.png"));
		}
		return dStundenBuchungen;
	}
}
