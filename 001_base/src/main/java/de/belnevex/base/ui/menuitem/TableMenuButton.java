/*
 * A button that paints a small downward arrow under its icon and ignores any text. init pins the
 * icon to the top, sets a 23 by 35 preferred size and makes sure an icon is present. paint draws
 * the normal button first, then the arrow, using a ComboBoxArrowButton only as a triangle painter.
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
 * Button, der unter dem Icon zusätzlich einen kleinen Pfeil nach unten zeichnet.
 */
public class TableMenuButton extends JMABButton {

	private static final long serialVersionUID = -1180979486989474662L;
	private ComboBoxArrowButton comboBoxArrowButtonDummy;

	public TableMenuButton(RRMHandler rrmHandler) {
		super(rrmHandler);
		init();
	}

	public TableMenuButton(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);
		init();
	}
	
	public TableMenuButton(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
		init();
	}

	private void init() {
		setVerticalAlignment(TOP);
		setPreferredSize(new Dimension(23, 35));
		// Ensures getIcon is not null when no icon was passed in.
		if (getIcon() == null) {
			super.setIcon(IconUtils.createEmptyIcon());
		}
	}

	private ComboBoxArrowButton getComboBoxArrowButtonDummy() {
		if (comboBoxArrowButtonDummy == null) {
			// Never added to a container; it is kept only for its paintTriangle method.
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

		// Saved so that the colour is restored after the arrow is drawn.
		Color origColor = g.getColor();

		boolean isPressed = getModel().isPressed();
		boolean isEnabled = isEnabled();

		int size = 5;
		// A 5-pixel triangle centred near the bottom. At the preferred 23 by 35 size, x is (23 - 5
		// + 3) / 2 = 10 and y is 35 - 5 - 5 = 25; the enabled state is passed on to the painter.
		getComboBoxArrowButtonDummy().paintTriangle(g, (w - size +3)/2, h - size - 5, size, SOUTH, isEnabled);
		if (isPressed) {
			g.translate(-1, -1);
		}
		g.setColor(origColor);
	}
}
