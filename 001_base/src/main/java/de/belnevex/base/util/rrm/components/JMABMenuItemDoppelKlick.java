/*
 * A JMABMenuItem whose font is switched to bold in every constructor and is otherwise unchanged.
 * The bold font is derived after the superclass constructor has run, from the font the item got
 * there, so family and size stay as installed.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Each constructor passes its arguments unchanged to the matching JMABMenuItem constructor,
 * including the Action variant, which registers with the action and takes over its id.
 */
public class JMABMenuItemDoppelKlick extends JMABMenuItem {
	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);
		// A later setFont call replaces the bold font.
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, String text, Icon icon) {
		super(rrmHandler, text, icon);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, String text, int mnemonic) {
		super(rrmHandler, text, mnemonic);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler) {
		super(rrmHandler);
		setFont(getFont().deriveFont(Font.BOLD));
	}
}
