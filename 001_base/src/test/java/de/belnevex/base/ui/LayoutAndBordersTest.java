/*
 * Checks several small components. The OK/cancel panel hides its dialog and records the press.
 * CaptionBorder reserves top space and grows wider with a longer caption. InformationLabel paints
 * its red text right of the black prefix. IPAdressPanel round-trips an address and keeps the old
 * one when a part is invalid. WaitingLabel keeps animating once shown.
 */
package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.text.ParseException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LayoutAndBordersTest {

	@Test
	void buttonPanelCaptionBorderAndIpPanelWork() throws Exception {
		JDialog dialog = new JDialog();
		OkAbbrechenButtonPanel buttons = new OkAbbrechenButtonPanel(new NullRRMHandler(), dialog, true);
		dialog.add(buttons);
		dialog.pack();
		dialog.setVisible(true);
		buttons.getOkButton().doClick();
		assertTrue(buttons.getOkButtonPressed());
		assertFalse(dialog.isVisible());
		dialog.dispose();

		JLabel label = new JLabel("x");
		CaptionBorder border = new CaptionBorder("Überschrift");
		assertTrue(border.getBorderInsets(label).top > 0);
		assertTrue(border.getPreferredWidth(label) > new CaptionBorder("Ü").getPreferredWidth(label));

		// the text starts after the bold prefix instead of over it
		MeisGraphic.createGraphic(null);
		InformationLabel info = new InformationLabel(new NullTranslator(), "Hallo Welt", Color.RED);
		info.setSize(info.getPreferredSize());
		BufferedImage image = new BufferedImage(info.getWidth(), info.getHeight(), BufferedImage.TYPE_INT_ARGB);
		info.paint(image.getGraphics());
		int lastBlack = 0;
		int firstRed = image.getWidth();
		// Scans from x = 25 on, recording the rightmost black pixel and the leftmost red one. To
		// pass, black must lie beyond 25, all black must lie left of all red, and some red must be
		// present.
		for (int x = 25; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) == Color.BLACK.getRGB()) {
					lastBlack = x;
				} else if (image.getRGB(x, y) == Color.RED.getRGB()) {
					firstRed = Math.min(firstRed, x);
				}
			}
		}
		assertTrue(lastBlack > 25 && lastBlack < firstRed && firstRed < image.getWidth());

		IPAdressPanel ip = new IPAdressPanel();
		ip.setIPAdress("192.168.0.200");
		assertEquals("192.168.0.200", ip.getIPAdressString());
	}

	@Test
	void waitingLabelShownAfterItsFirstTickStillAnimates() throws Exception {
		WaitingLabel waiting = new WaitingLabel();
		// Lets the label's timer tick while the label is not yet shown. Its alpha is then read on
		// the event thread.
		Thread.sleep(200);
		int[] alpha = new int[1];
		SwingUtilities.invokeAndWait(() -> alpha[0] = waiting.alpha);
		JFrame frame = new JFrame();
		frame.add(waiting);
		frame.setSize(200, 200);
		frame.setVisible(true);
		// A further 300 ms after showing must have changed alpha, which proves the animation did
		// not stop after its first hidden tick.
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> assertNotEquals(alpha[0], waiting.alpha));
		frame.dispose();
	}

	@Test
	void ipPanelRefusesPartsThatAreNoByte() throws Exception {
		IPAdressPanel ip = new IPAdressPanel();
		ip.setIPAdress("10.0.0.1");
		// 300 is above 255 and x is not a number. Both throw ParseException, and the earlier
		// address stays.
		assertThrows(ParseException.class, () -> ip.setIPAdress("192.168.0.300"));
		assertThrows(ParseException.class, () -> ip.setIPAdress("192.168.0.x"));
		assertEquals("10.0.0.1", ip.getIPAdressString());
	}
}
