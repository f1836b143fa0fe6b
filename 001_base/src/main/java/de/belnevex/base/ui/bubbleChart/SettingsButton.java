package de.belnevex.base.ui.bubbleChart;

import javax.swing.JButton;

/**
 * Knopf neben dem Diagramm, der die Diagrammeinstellungen öffnet.
 */
class SettingsButton extends JButton {

	private static final long serialVersionUID = 1L;

	SettingsButton(AscBubbleChart<?> chart) {
		super(chart.getOpenSettingsAction());
	}
}
