/*
 * A button that paints a small right-pointing arrow beside a left-aligned icon and ignores any
 * text. init sets a 35 by 23 preferred size and supplies an empty icon when none is given. paint
 * draws the normal button first, then the arrow, using a ComboBoxArrowButton only as a triangle
 * painter.
 */
package de.belnevex.base.ui.menuitem;

import de.belnevex.base.ui.ComboBoxArrowButton;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.images.util.IconUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Button, der rechts neben dem Icon zusätzlich einen kleinen Pfeil zeichnet.
 */
public class ToolbarMenuButton extends JMABButton {

	private static final long serialVersionUID = 7984862846196063542L;
	private ComboBoxArrowButton comboBoxArrowButtonDummy;

	public ToolbarMenuButton(RRMHandler rrmHandler) {
		super(rrmHandler);
		init();
	}

	public ToolbarMenuButton(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);
		init();
	}
	
	public ToolbarMenuButton(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
		init();
	}

	private void init() {
		// Keeps the icon on the left so the right edge stays free for the arrow.
		setHorizontalAlignment(LEFT);
		setPreferredSize(new Dimension(35, 23));
		if (getIcon() == null) {
			super.setIcon(IconUtils.createEmptyIcon());
		}
	}

	private ComboBoxArrowButton getComboBoxArrowButtonDummy() {
		if (comboBoxArrowButtonDummy == null) {
			// Never shown; it serves only as the painter behind paintTriangle.
			comboBoxArrowButtonDummy = new ComboBoxArrowButton(super.getRRMHandler());
		}
		return comboBoxArrowButtonDummy;
	}

	@Override
	public void setText(String text) {
		// Text wird absichtlich nirgends dargestellt
	}

	public void paint(Graphics g) {
		super.paint(g);

		int w = getSize().width;
		int h = getSize().height;

		// Kept so that the colour can be restored after the arrow is drawn.
		Color origColor = g.getColor();

		boolean isPressed = getModel().isPressed();
		boolean isEnabled = isEnabled();

		int size = 5;
		// A 5-pixel triangle near the right edge, centred vertically. At the preferred 35 by 23
		// size, x is 35 - 5 - 5 = 25 and y is (23 - 5) / 2 = 9.
		getComboBoxArrowButtonDummy().paintTriangle(g, w - size - 5, (h - size) / 2, size, EAST, isEnabled);
		if (isPressed) {
			g.translate(-1, -1);
		}
		g.setColor(origColor);
	}
}
