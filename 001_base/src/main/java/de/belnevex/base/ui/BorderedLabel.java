/*
 * Gives a label a compound border: a line in the look-and-feel colour controlShadow around padding
 * of 1 pixel top and bottom and 3 pixels left and right.
 */
package de.belnevex.base.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Ein JLabel mit Rahmen, z.B. für Anzeigewerte.
 */
public class BorderedLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public BorderedLabel() {
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("controlShadow")),
				BorderFactory.createEmptyBorder(1, 3, 1, 3)));
	}
}
