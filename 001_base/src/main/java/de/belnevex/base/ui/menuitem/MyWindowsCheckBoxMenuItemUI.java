/*
 * Basic check box menu item UI whose setIcon replaces the check icon with one that is drawn
 * shifted to the right by defaultTextIconGap.
 */
package de.belnevex.base.ui.menuitem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * Class to set the icon aligned to the left
 *
 */
class MyWindowsCheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI {

	/**
	 * Returns a new UI instance for each component.
	 */
	public static ComponentUI createUI(JComponent b) {
		return new MyWindowsCheckBoxMenuItemUI();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicCheckBoxMenuItemUI#paintBackground(java.awt.Graphics, javax.swing.JMenuItem, java.awt.Color)
	 */
	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
		// Delegates unchanged to the basic background painting.
		super.paintBackground(g, menuItem, bgColor);
	}

	public MyWindowsCheckBoxMenuItemUI() {
	}

	/**
	 * Sets the icon for this menu item.
	 */
	public void setIcon(final Icon anIcon) {
		// The wrapper reports the given icon's own width and height. Only the painting position
		// changes, moved defaultTextIconGap pixels along x.
		checkIcon = new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				anIcon.paintIcon(c, g, x + defaultTextIconGap, y);
			}

			public int getIconWidth() {
				return anIcon.getIconWidth();
			}

			public int getIconHeight() {
				return anIcon.getIconHeight();
			}
		};
	}

}
