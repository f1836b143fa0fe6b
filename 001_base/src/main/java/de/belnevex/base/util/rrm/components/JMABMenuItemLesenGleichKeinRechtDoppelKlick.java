/*
 * Bold variant of JMABMenuItemLesendGleichKeinRecht. It keeps the rule that any state without
 * write right is replaced by HIDDEN, and after each superclass constructor it derives a bold font
 * from the current one. Each constructor passes its arguments unchanged to the matching superclass
 * constructor.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;

public class JMABMenuItemLesenGleichKeinRechtDoppelKlick extends JMABMenuItemLesendGleichKeinRecht {
	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, Action a) {
		// The Action variant first runs JMABMenuItem's action setup, which registers the item with
		// the action and takes over its id, and only then changes the font.
		super(rrmHandler, a);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, String text, Icon icon) {
		super(rrmHandler, text, icon);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, String text, int mnemonic) {
		super(rrmHandler, text, mnemonic);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler) {
		super(rrmHandler);
		setFont(getFont().deriveFont(Font.BOLD));
	}
}
