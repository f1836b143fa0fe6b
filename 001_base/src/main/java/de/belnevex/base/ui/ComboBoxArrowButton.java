package de.belnevex.base.ui;

import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;

/**
 * Der Pfeilknopf einer Combobox als eigenständiger Knopf: zeichnet ein nach unten zeigendes Dreieck
 * und kann gedrückt dargestellt werden. {@link #paintTriangle} zeichnet Pfeile auch für andere Knöpfe.
 */
public class ComboBoxArrowButton extends JMABButton {
	private static final long serialVersionUID = 1L;
	private static final int ARROW_SIZE = 4;

	public ComboBoxArrowButton() {
		this(new NullRRMHandler());
	}

	public ComboBoxArrowButton(RRMHandler rrmHandler) {
		super(rrmHandler);
		setFocusable(false);
	}

	/**
	 * Stellt den Knopf gedrückt dar (z.B. als Renderer, wo ihn niemand anklickt).
	 */
	public void setPressed(boolean pressed) {
		getModel().setArmed(pressed);
		getModel().setPressed(pressed);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int offset = getModel().isPressed() ? 1 : 0;
		paintTriangle(g, getWidth() / 2 - (ARROW_SIZE / 2 - 1) + offset, (getHeight() - ARROW_SIZE) / 2 + offset, ARROW_SIZE, SOUTH, isEnabled());
	}

	/**
	 * Zeichnet ein gefülltes Dreieck der Höhe {@code size}; seine Spitze bzw. Grundseite ist um
	 * {@code x + size / 2 - 1} (oder {@code y + size / 2 - 1}) zentriert.
	 *
	 * @param direction NORTH, SOUTH, EAST oder WEST
	 * @param isEnabled deaktiviert wird das Dreieck grau gezeichnet
	 */
	public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
		Color oldColor = g.getColor();
		Color color = UIManager.getColor(isEnabled ? "controlDkShadow" : "controlShadow");
		g.setColor(color != null ? color : isEnabled ? Color.BLACK : Color.GRAY);
		size = Math.max(size, 2);
		int mid = size / 2 - 1;
		for (int k = 0; k < size; k++) {
			int half = direction == NORTH || direction == WEST ? k : size - 1 - k;
			if (direction == EAST || direction == WEST) {
				g.drawLine(x + k, y + mid - half, x + k, y + mid + half);
			} else {
				g.drawLine(x + mid - half, y + k, x + mid + half, y + k);
			}
		}
		g.setColor(oldColor);
	}
}
