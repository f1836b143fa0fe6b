package de.belnevex.base.ui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Zeichnet einen (auch HTML-formatierten) Text so, wie ihn ein {@link JLabel} darstellt.
 */
public final class StringPainter {

	private StringPainter() {
		// nur statische Methoden
	}

	/**
	 * Zeichnet den Text mit Schrift und Farbe des Graphics-Objekts.
	 *
	 * @param g wohin gezeichnet wird
	 * @param html Text oder HTML ("&lt;html&gt;...")
	 * @param x linker Rand
	 * @param y unterer Rand des Textes
	 * @return die Breite des gezeichneten Textes
	 */
	public static int drawString(Graphics g, String html, int x, int y) {
		return drawString(g, html, x, y, true);
	}

	public static int drawString(Graphics g, String html, int x, int y, boolean enabled) {
		JLabel label = new JLabel(html);
		label.setFont(g.getFont());
		label.setForeground(g.getColor());
		label.setEnabled(enabled);
		Dimension size = label.getPreferredSize();
		label.setSize(size);
		Graphics g2 = g.create(x, y - size.height, size.width, size.height);
		try {
			label.paint(g2);
		} finally {
			g2.dispose();
		}
		return size.width;
	}
}
