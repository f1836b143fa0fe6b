package de.belnevex.base.ui.bubbleChart;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;

/**
 * Name eines Bubbles, mittig über dem Bubble, auf halbdurchsichtigem Hintergrund mit Rahmen.
 */
class AscBubbleNameLabel extends AscBubbleChartComponent {

	private static final long serialVersionUID = 1L;

	private Color borderColor = Color.LIGHT_GRAY;

	AscBubbleNameLabel() {
		setOpaque(false);
		// die Schrift des Diagramms, mit der der Renderer die Größe des Labels misst
		setFont(UIManager.getFont("Panel.font"));
	}

	void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(borderColor);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		super.paintComponent(g);
	}
}
