/*
 * JLabel base for chart parts using null layout, so children are placed by absolute bounds.
 */
package de.belnevex.base.ui.bubbleChart;

import javax.swing.JLabel;

class AscBubbleChartComponent extends JLabel {

	/**
	 * Freies Layout
	 */
	public AscBubbleChartComponent() {
		super();
		this.setLayout(null);
	}

	public AscBubbleChartComponent(final String text) {
		super(text);
		this.setLayout(null);
	}

}
