/*
 * Radio button menu item UI based on the basic one. Its setIcon swaps the check icon for a wrapper
 * that paints the given icon defaultTextIconGap pixels further right.
 */
package de.belnevex.base.ui.menuitem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

/**
 * Class to set the icon aligned to the left
 *
 */
class MyWindowsRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI {

	/**
	 * Swing factory hook; each component gets its own instance.
	 */
	public static ComponentUI createUI(JComponent b) {
		return new MyWindowsRadioButtonMenuItemUI();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicRadioButtonMenuItemUI#paintBackground(java.awt.Graphics, javax.swing.JMenuItem, java.awt.Color)
	 */
	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
		// Adds no behaviour; the basic background painting runs as is.
		super.paintBackground(g, menuItem, bgColor);
	}

	public MyWindowsRadioButtonMenuItemUI() {
	}

	/**
	 * Sets the icon for this menu item.
	 */
	public void setIcon(final Icon anIcon) {
		// Width and height come straight from anIcon, so the layout size is unchanged while the
		// drawing moves right by the gap.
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
