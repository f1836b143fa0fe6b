package de.belnevex.base.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Ein Rahmen aus einer ein Pixel breiten Linie, dessen Abstände frei gewählt werden; so belegt er
 * denselben Platz wie ein leerer Rahmen mit diesen Abständen (z.B. bei selektierten und nicht
 * selektierten Tabellenzellen).
 */
public class LineInsetsBorder extends AbstractBorder {
	private static final long serialVersionUID = 1L;

	private final Color color;
	private final int top;
	private final int left;
	private final int bottom;
	private final int right;

	public LineInsetsBorder(Color color, int top, int left, int bottom, int right) {
		this.color = color;
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		g.setColor(color);
		g.drawRect(x, y, width - 1, height - 1);
		g.setColor(old);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(top, left, bottom, right);
		return insets;
	}

	@Override
	public boolean isBorderOpaque() {
		return false;
	}
}
