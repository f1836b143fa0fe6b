/*
 * A label that looks like a button in table headers: centred text in a bevel border, raised
 * normally and lowered while pressed, with 3 pixels of padding on each side. Rollover and armed
 * states are accepted but change nothing, and setPressed rebuilds the border on every call.
 */
package de.belnevex.base.ui.table.sorting;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

class HeaderButtonBase extends JLabel {

	private boolean pressed;

	public HeaderButtonBase(String text) {
		setText(text);
		setHorizontalAlignment(SwingConstants.CENTER);
		this.setBorder(new CompoundBorder(new BevelBorder(pressed ? BevelBorder.LOWERED : BevelBorder.RAISED), //
				new EmptyBorder(0, 3, 0, 3)));
		setPressed(false);
	}

	public void setRollover(boolean b) {
		// do nothing;
	}

	public void setArmed(boolean b) {
		// do nothing;

	}

	public void setPressed(boolean b) {
		this.pressed = b;
		this.setBorder(new CompoundBorder(new BevelBorder(pressed ? BevelBorder.LOWERED : BevelBorder.RAISED), //
				new EmptyBorder(0, 3, 0, 3)));
	}

}
