/*
 * Draws two icons as one, side by side or stacked, with a fixed gap between them. The smaller icon
 * is centred on the other axis. Example (horizontal): a 16x16 and a 16x24 icon with spacing 4
 * report a size of 36x24. The first is drawn at y+4 and the second at x+20, y.
 */
package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class CompoundIcon implements Icon {
	public enum TYPE { VERTICAL, HORIZONTAL };

	private final Icon icon1;
	private final Icon icon2;
	private final TYPE type;
	private final int spacing;

	public CompoundIcon(Icon firstIcon, Icon secondIcon, TYPE type) {
		this(firstIcon, secondIcon, type, 0);
	}

	public CompoundIcon(Icon firstIcon, Icon secondIcon, TYPE type, int spacing) {
		this.icon1 = firstIcon;
		this.icon2 = secondIcon;
		this.type = type;
		this.spacing = spacing;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		int offset = 0;
		if (type == TYPE.HORIZONTAL) {
			// Integer halving of the size difference centres the shorter icon; the max with 0
			// keeps the taller one at the top edge.
			offset = Math.max(0, icon2.getIconHeight() - icon1.getIconHeight()) / 2;
			icon1.paintIcon(c, g, x, y + offset);

			offset = Math.max(0, icon1.getIconHeight() - icon2.getIconHeight()) / 2;
			icon2.paintIcon(c, g, x + icon1.getIconWidth() + spacing, y + offset);
		}
		else {
			offset = Math.max(0, icon2.getIconWidth() - icon1.getIconWidth()) / 2;
			icon1.paintIcon(c, g, x + offset, y);

			offset = Math.max(0, icon1.getIconWidth() - icon2.getIconWidth()) / 2;
			// The second icon starts below the first plus the spacing.
			icon2.paintIcon(c, g, x + offset, y + icon1.getIconHeight() + spacing);
		}
	}

	@Override
	public int getIconWidth() {
		if (type == TYPE.HORIZONTAL) {
			return icon1.getIconWidth() + spacing + icon2.getIconWidth();
		}
		else {
			// A stacked icon is as wide as its wider part.
			return Math.max(icon1.getIconWidth(), icon2.getIconWidth());
		}
	}

	@Override
	public int getIconHeight() {
		if (type == TYPE.VERTICAL) {
			return icon1.getIconHeight() + spacing + icon2.getIconHeight();
		}
		else {
			return Math.max(icon1.getIconHeight(), icon2.getIconHeight());
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((icon1 == null) ? 0 : icon1.hashCode());
		result = prime * result + ((icon2 == null) ? 0 : icon2.hashCode());
		result = prime * result + spacing;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CompoundIcon other = (CompoundIcon) obj;
		if (icon1 == null) {
			if (other.icon1 != null) {
				return false;
			}
		}
		else if (!icon1.equals(other.icon1)) {
			return false;
		}
		if (icon2 == null) {
			if (other.icon2 != null) {
				return false;
			}
		}
		else if (!icon2.equals(other.icon2)) {
			return false;
		}
		if (spacing != other.spacing) {
			return false;
		}
		if (type != other.type) {
			return false;
		}
		return true;
	}
}
