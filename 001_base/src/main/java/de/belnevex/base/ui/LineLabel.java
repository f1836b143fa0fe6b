/*
 * Paints a gray horizontal rule through the vertical middle instead of label content: an even
 * anzahl gives two 1-pixel lines with a 1-pixel gap, an odd one gives a single line.
 */
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

public class LineLabel extends JLabel {

	int anzahl = 1;
	
	private static final long serialVersionUID = 1L;
	
	public LineLabel(int anzahl) {
		this.anzahl = anzahl;
	}
	
	public void paint(Graphics graphics)
	{
		Graphics g = graphics.create();
		g.setColor(Color.GRAY);
		// Only parity matters: for height 20, even draws at y=9 and y=11, odd at y=10.
		if ((anzahl % 2) == 0) {
			g.fillRect(0, this.getHeight()/2 - 1, this.getWidth(), 1);
			g.fillRect(0, this.getHeight()/2 + 1, this.getWidth(), 1);
		}
		else {
			g.fillRect(0, this.getHeight()/2, this.getWidth(), 1);			
		}
		g.dispose();
	}
}
