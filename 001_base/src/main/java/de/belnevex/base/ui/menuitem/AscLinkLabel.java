/*
 * A label that shows an icon and a hand cursor, and on each mouse click asks the desktop to open
 * the given link in the default browser. Malformed link syntax and I/O failures are only logged.
 */
package de.belnevex.base.ui.menuitem;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscLinkLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public static final Logger log = LoggerFactory.getLogger(AscLinkLabel.class);

	public AscLinkLabel(Icon ic, final String link) {
		this.setIcon(ic);
		addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
			    super.mouseClicked(e);
				try {
					// The link is parsed at click time, so a malformed link only shows up as a
					// logged error when the label is clicked.
					Desktop.getDesktop().browse(new URI(link));
				} catch (IOException e1) {
					log.error("Caught Exception", e1);
				} catch (URISyntaxException e1) {
					log.error("Caught Exception", e1);
				}
			}


		});

		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
