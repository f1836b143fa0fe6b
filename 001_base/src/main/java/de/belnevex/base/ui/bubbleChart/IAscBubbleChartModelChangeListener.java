package de.belnevex.base.ui.bubbleChart;

/**
 * Wird über Änderungen am AscBubbleChartModel benachrichtigt.
 */
public interface IAscBubbleChartModelChangeListener {

	/**
	 * @param bubble der betroffene Bubble (null, wenn alle entfernt wurden)
	 */
	public void bubbleChartModelChanged(AscBubbleChartModel model, AscBubbleChartModel.MODELCHANGEMODE mode, Object bubble);
}
