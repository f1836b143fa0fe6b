/*
 * Compares bubbles by the model's X value with Double.compare, so NaN sorts last and the ordering
 * stays consistent for sorting.
 */
package de.belnevex.base.ui.bubbleChart;

import java.util.Comparator;

/**
 * Sortiert Bubbles aufsteigend nach ihrem X-Wert im Model.
 */
class BubbleXComparator<T> implements Comparator<T> {

	private final AscBubbleChartModel<T> model;

	BubbleXComparator(AscBubbleChartModel<T> model) {
		this.model = model;
	}

	@Override
	public int compare(T bubble1, T bubble2) {
		return Double.compare(model.getBubbleXData(bubble1), model.getBubbleXData(bubble2));
	}
}
