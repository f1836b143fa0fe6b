/*
 * Tooltip that paints only an image: setUI swaps in a Metal tooltip UI that draws the image at
 * offset 3,3 and sizes itself to the image plus 3 pixels each way.
 */
package de.belnevex.base.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.metal.MetalToolTipUI;

/**
 * Zeigt nur ein Bild an
 */
public class ImageTooltip extends JToolTip {

	public ImageTooltip(final Image image) {
        super();
        setUI(new ImageToolTipUI(image));
    }

	private class ImageToolTipUI extends MetalToolTipUI {

		private final Image image;

		public ImageToolTipUI(final Image image) {
			super();
			this.image = image;
		}
		
		@Override
        public void paint (final Graphics g, final JComponent c) {
            g.drawImage(image, 3, 3, c);
        }

        @Override
        public Dimension getPreferredSize(final JComponent c) {
            // For example, a 100x40 image gives 103x43, and a null image gives 0x3. Image.getWidth
            // returns -1 while the width is unknown, which leaves width at 0.
            int width = 0, height = (image != null ? image.getHeight(c) : 0) + 3;
            if ( image != null && width < image.getWidth(c)) {
            	width = image.getWidth(c) + 3;
            }
            return new Dimension(width, height);
        }
	}

}
