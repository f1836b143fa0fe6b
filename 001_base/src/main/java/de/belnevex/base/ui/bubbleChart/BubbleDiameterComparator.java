/*
 * Compares bubbles by the diameter the model reports, using Double.compare, which sorts NaN after
 * all numbers and -0.0 before 0.0.
 */
package de.belnevex.base.ui.bubbleChart;

import java.util.Comparator;

/**
 * Sortiert Bubbles aufsteigend nach ihrem Durchmesser im Model.
 */
class BubbleDiameterComparator<T> implements Comparator<T> {

	private final AscBubbleChartModel<T> model;

	BubbleDiameterComparator(AscBubbleChartModel<T> model) {
		this.model = model;
	}

	@Override
	public int compare(T bubble1, T bubble2) {
		return Double.compare(model.getBubbleDiameter(bubble1), model.getBubbleDiameter(bubble2));
	}
}
