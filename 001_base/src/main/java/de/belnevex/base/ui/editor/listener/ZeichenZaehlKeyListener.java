/*
 * Rejects keystrokes in a JTextPane that the MaxZeichenInterface refuses: Enter and typed
 * characters are checked before they are inserted, and a refused event is consumed so the text is
 * not inserted. Events from other sources are ignored.
 */
package de.belnevex.base.ui.editor.listener;

import de.belnevex.base.ui.editor.util.MaxZeichenInterface;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextPane;

public class ZeichenZaehlKeyListener extends KeyAdapter {
	private final MaxZeichenInterface darfTextEingefuegtWerdenInterface;
	
	public ZeichenZaehlKeyListener(final MaxZeichenInterface darfTextEingefuegtWerdenInterface) {
		this.darfTextEingefuegtWerdenInterface =  darfTextEingefuegtWerdenInterface;
	}

	public MaxZeichenInterface getDarfTextEingefuegtWerdenInterface() {
		return darfTextEingefuegtWerdenInterface;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		if (!(e.getSource() instanceof JTextPane)) {
			return;
		}
		JTextPane jTextPane = (JTextPane)e.getSource();
		// Enter is handled in keyPressed and checked by asking whether the one-character string "
		// " may be inserted.
		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			if (!getDarfTextEingefuegtWerdenInterface().getDarfTextEingefuegtWerden(" ", jTextPane)) {
				e.consume();
			}
		}
	}
	
	@Override
	public void keyTyped(final KeyEvent e) {
		if (!(e.getSource() instanceof JTextPane)) {
			return;
		}
		JTextPane jTextPane = (JTextPane)e.getSource();
		
		// Keys typed with Ctrl held are never checked, so shortcuts still work when the limit is
		// reached.
		if (!e.isControlDown()) {
			if (!getDarfTextEingefuegtWerdenInterface().getDarfTextEingefuegtWerden(String.valueOf(e.getKeyChar()), jTextPane)) {
				e.consume();
			}
		}
	}
}
