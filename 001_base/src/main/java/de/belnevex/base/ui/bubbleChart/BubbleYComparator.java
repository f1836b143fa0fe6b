/*
 * Compares bubbles by the model's Y value with Double.compare, so NaN sorts last and the ordering
 * stays consistent for sorting.
 */
package de.belnevex.base.ui.bubbleChart;

import java.util.Comparator;

/**
 * Sortiert Bubbles aufsteigend nach ihrem Y-Wert im Model.
 */
class BubbleYComparator<T> implements Comparator<T> {

	private final AscBubbleChartModel<T> model;

	BubbleYComparator(AscBubbleChartModel<T> model) {
		this.model = model;
	}

	@Override
	public int compare(T bubble1, T bubble2) {
		return Double.compare(model.getBubbleYData(bubble1), model.getBubbleYData(bubble2));
	}
}
