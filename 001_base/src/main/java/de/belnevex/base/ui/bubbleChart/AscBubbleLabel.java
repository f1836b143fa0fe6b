package de.belnevex.base.ui.bubbleChart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

/**
 * Ein Bubble im Diagramm: ein Kreis in der Hintergrundfarbe mit einem Rand in der Vordergrundfarbe.
 * Hält die Werte des Bubbles (x, y, Durchmesser) aus dem Model.
 */
class AscBubbleLabel extends AscBubbleChartComponent {

	private static final long serialVersionUID = 1L;

	private final Object bubble;
	private double bubbleX;
	private double bubbleY;
	private double bubbleDiameter;

	AscBubbleLabel(Object bubble) {
		this.bubble = bubble;
	}

	Object getBubble() {
		return bubble;
	}

	double getBubbleX() {
		return bubbleX;
	}

	void setBubbleX(double bubbleX) {
		this.bubbleX = bubbleX;
	}

	double getBubbleY() {
		return bubbleY;
	}

	void setBubbleY(double bubbleY) {
		this.bubbleY = bubbleY;
	}

	double getBubbleDiameter() {
		return bubbleDiameter;
	}

	void setBubbleDiameter(double bubbleDiameter) {
		this.bubbleDiameter = bubbleDiameter;
	}

	/**
	 * Liegt der Punkt (in Koordinaten des Diagramms) im Kreis?
	 */
	boolean isInsideBubble(Point p) {
		double radius = getWidth() / 2.0;
		return Point.distance(getX() + radius, getY() + radius, p.x, p.y) <= radius;
	}

	@Override
	public boolean contains(int x, int y) {
		// Maus-Ereignisse nur innerhalb des Kreises
		double radius = getWidth() / 2.0;
		return Point.distance(radius, radius, x, y) <= radius;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		g2.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
		g2.setColor(getForeground());
		g2.drawOval(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
