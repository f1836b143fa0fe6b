/*
 * Shows a picture from the dialoge resource folder in a bordered label and rescales it to fill the
 * panel whenever the panel is resized.
 */
package de.belnevex.base.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JxLoadingPanel extends JPanel {

	/**
	 * Name of the default loading picture to pass as pictureName.
	 */
	public static String LOADING = "loading.png";
	private final JLabel jlabel;

	private final JxImageIcon image;

	public JxLoadingPanel(String pictureName, final Dimension dimension) {
		super.setLayout(new BorderLayout());

		image = new JxImageIcon(MeisGraphic.class.getResource("image/dialoge/"
				+ pictureName));

		jlabel = new JLabel(image);
		jlabel.setBorder(BorderFactory.createEtchedBorder());
		super.add(jlabel, BorderLayout.CENTER);

		addComponentListener(new ComponentListener() {
			public void componentHidden(final ComponentEvent e) {
			}

			public void componentMoved(final ComponentEvent e) {
			}

			public void componentResized(final ComponentEvent e) {
				JxLoadingPanel.this.repaint();
			}

			public void componentShown(final ComponentEvent e) {
			}
		});
	}

	@Override
	public void repaint() {
		if (jlabel != null) {
			jlabel.repaint();
			Dimension dim = getSize();
			Insets in = jlabel.getInsets();
			// Fits the picture inside the label's border: a 300 by 200 panel with 2-pixel insets
			// on each side asks for 296 by 196.
			jlabel.setIcon(image.scaleIcon(dim.width - in.left - in.right,
					dim.height - in.top - in.bottom));
		}
		super.repaint();
	}

}
