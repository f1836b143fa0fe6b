/*
 * Shows a JxHintergrundIcon in a bordered label that fills the panel, using one of the named
 * background pictures from the dialoge resource folder. Resizing the panel triggers repaint, which
 * passes the new size into the icon so its picture is rescaled on the next paint. When the panel
 * is placed under a JFrame, the frame's icon is set to the overlay picture.
 */
package de.belnevex.base.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class JxHintergrundPanel extends JPanel {

	/**
	 * File names of the background pictures; pass one as pictureName.
	 */
	public static String PICTURE_RED = "bg04_red.png";
	public static String PICTURE_GREEN = "bg04_green.png";
	public static String PICTURE_YELLOW = "bg04_yellow.png";
	public static String PICTURE_BLUE = "bg04_blue.png";
	public static String PICTURE_GREY = "bg04_grey.png";
	public static String PICTURE_WHITE = "white_stones.png";

	private final JLabel jlabel;

	private JxHintergrundIcon backgroundIcon;

	public JxHintergrundPanel(String pictureName, final ImageIcon icon, final Dimension dimension, final String text,
			final String subtitle) {
		super.setLayout(new BorderLayout());
		
		// Names containing "grey" get a white frame color, all others light gray; pictureName must
		// not be null.
		if (pictureName.contains("grey")) {
			backgroundIcon = new JxHintergrundIcon(getURL(pictureName), icon, dimension, Color.WHITE, text,
					subtitle);
		} else {
			backgroundIcon = new JxHintergrundIcon(getURL(pictureName), icon, dimension, Color.LIGHT_GRAY, text,
					subtitle);
		}

		
		jlabel = new JLabel(backgroundIcon);
		jlabel.setBorder(BorderFactory.createEtchedBorder());
		super.add(jlabel, BorderLayout.CENTER);

		addAncestorListener(new AncestorListener() {
			public void ancestorAdded(final AncestorEvent event) {
				// Runs when the panel joins a hierarchy; only a root pane whose parent is a JFrame
				// gets the icon.
				if (getRootPane() != null
						&& getRootPane().getParent() != null
						&& getRootPane().getParent() instanceof JFrame) {
					((JFrame) getRootPane().getParent())
							.setIconImage(backgroundIcon.getImage());
				}
			}

			public void ancestorMoved(final AncestorEvent event) {
			}

			public void ancestorRemoved(final AncestorEvent event) {
			}
		});
		addComponentListener(new ComponentListener() {
			public void componentHidden(final ComponentEvent e) {
			}

			public void componentMoved(final ComponentEvent e) {
			}

			public void componentResized(final ComponentEvent e) {
				JxHintergrundPanel.this.repaint();
			}

			public void componentShown(final ComponentEvent e) {
			}
		});
	}

	/**
	 * Loads from "image/dialoge/" relative to MeisGraphic, the same folder JxLoadingPanel uses.
	 */
	private JxImageIcon getURL(final String fileName) {
		return new JxImageIcon(MeisGraphic.class.getResource("image/dialoge/"
				+ fileName));
	}

	@Override
	public void repaint() {
		// before its first layout the panel has no size yet, and the picture keeps the given dimension
		if (jlabel != null && getWidth() > 0 && getHeight() > 0) {
			jlabel.repaint();
			backgroundIcon.setDimension(getSize());
		}
		super.repaint();
	}

}
