package de.belnevex.base.ui.bubbleChart;

import javax.swing.JComponent;

/**
 * Die beiden Komponenten, die einen Bubble im Diagramm darstellen: der Kreis und sein Namenslabel.
 */
class BubbleComponents {

	final JComponent bubbleLabel;
	final JComponent nameLabel;

	BubbleComponents(AscBubbleLabel bubbleLabel, AscBubbleNameLabel nameLabel) {
		this.bubbleLabel = bubbleLabel;
		this.nameLabel = nameLabel;
	}
}
