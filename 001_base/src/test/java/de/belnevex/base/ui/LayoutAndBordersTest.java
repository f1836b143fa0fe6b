package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.util.rrm.NullRRMHandler;

import javax.swing.JDialog;
import javax.swing.JLabel;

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

		IPAdressPanel ip = new IPAdressPanel();
		ip.setIPAdress("192.168.0.200");
		assertEquals("192.168.0.200", ip.getIPAdressString());
	}
}
