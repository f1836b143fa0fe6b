/*
 * Starts hidden and gains one label for each addColor call. Each label paints its colour swatch
 * into the empty left border it reserves, so the swatch and the description text never overlap.
 */
package de.belnevex.base.ui.bubbleChart;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Legende über dem Diagramm: je Bubble-Farbe ein Farbfeld mit der Beschreibung der Farbe aus dem
 * Model. Sichtbar, wenn die Render-Settings die Legende zeigen.
 */
class BubbleChartLegende extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final int SWATCH_SIZE = 12;

	private final AscBubbleChartRenderer renderer;

	BubbleChartLegende(AscBubbleChartRenderer renderer) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.renderer = renderer;
		setVisible(false);
	}

	void addColor(final Color color) {
		JLabel label = new JLabel(renderer.getColorDescription(color)) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				int y = (getHeight() - SWATCH_SIZE) / 2;
				g.setColor(color);
				g.fillRect(0, y, SWATCH_SIZE, SWATCH_SIZE);
				g.setColor(Color.GRAY);
				g.drawRect(0, y, SWATCH_SIZE, SWATCH_SIZE);
			}
		};
		// A left inset of the swatch width plus 4 pixels leaves room for the 12-pixel swatch drawn
		// at x 0 and a small gap before the text.
		label.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, SWATCH_SIZE + 4, 0, 8));
		add(label);
		// Visibility is read again from the render settings each time a colour is added.
		setVisible(renderer.getRenderSettings().isShowLegende());
		revalidate();
	}
}
