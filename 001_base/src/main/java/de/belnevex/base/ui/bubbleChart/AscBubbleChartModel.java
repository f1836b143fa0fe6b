/*
 * Keeps a list of bubbles of any type, together with running minimum and maximum x, y and diameter
 * values that subclasses supply through the abstract accessors. addBubble widens these ranges one
 * bubble at a time and notifies listeners. removeBubble instead recomputes them from the whole
 * list by sorting a copy with the three comparators. removeAll only clears the init flag, so the
 * next added bubble seeds every range again. Dimension names live in an array indexed by the
 * ordinal of each DIMENSIONS constant.
 */
package de.belnevex.base.ui.bubbleChart;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * Klasse für die vorbereiteten Daten zur Anzeigen im View
 *
 *
 */
public abstract class AscBubbleChartModel<T> {
	/**
	 * Created lazily by getBubbles, so code in this class reads the list through that method and
	 * not through the field.
	 */
	private List<T> bubbles;

	private double dimensionDiameterMin;
	private double dimensionDiameterMax;
	private double dimensionXMin;
	private double dimensionXMax;
	private double dimensionYMin;
	private double dimensionYMax;

	private final BubbleDiameterComparator<T> diameterComparator;
	private final BubbleXComparator<T> bubbleXComparator;
	private final BubbleYComparator<T> bubbleYComparator;
	private final String dimensionNames[];
	/**
	 * False means the six range fields hold no valid values. The next addBubble then sets each min
	 * and max to that bubble's value instead of comparing. For example, adding x=5 and then x=-2
	 * gives an x range of -2 to 5.
	 */
	private boolean init = false;

	public enum DIMENSIONS {
		X, Y, DIAMETER, COLOR
	}

	private final Collection<IAscBubbleChartModelChangeListener> modelChangeListener;

	public enum MODELCHANGEMODE {
		BUBBLE_REMOVED, BUBBLE_ADDED, ALL_BUBBLES_REMOVED, BUBBLE_DATA_CHANGED
	};

	public AscBubbleChartModel() {
		int numDimensions = DIMENSIONS.values().length;
		// Sized to the enum so that each constant's ordinal is a valid index; every name starts as
		// the empty string.
		dimensionNames = new String[numDimensions];
		initDimensionNames();
		modelChangeListener = new LinkedList<IAscBubbleChartModelChangeListener>();
		diameterComparator = new BubbleDiameterComparator<T>(this);
		bubbleXComparator = new BubbleXComparator<T>(this);
		bubbleYComparator = new BubbleYComparator<T>(this);
	}

	private void initDimensionNames() {
		for (DIMENSIONS dim : DIMENSIONS.values()) {
			setDimensionName(dim, "");
		}
	}

	public void addBubbleChartModelChangeListener(IAscBubbleChartModelChangeListener listener) {
		modelChangeListener.add(listener);
	}

	public void removeBubbleChartModelChangeListener(IAscBubbleChartModelChangeListener listener) {
		modelChangeListener.remove(listener);
	}

	public boolean addBubble(T bubble) {
		List<T> bubbles = getBubbles();
		// A bubble already present, judged by contains, is rejected with false and fires no event.
		if (bubbles.contains(bubble)) {
			return false;
		}

		bubbles.add(bubble);

		double bubbleX = getBubbleXData(bubble);
		double bubbleY = getBubbleYData(bubble);
		double bubbleDiameter = getBubbleDiameter(bubble);

		if (!init) {
			dimensionXMin = bubbleX;
			dimensionXMax = bubbleX;
			dimensionYMin = bubbleY;
			dimensionYMax = bubbleY;
			dimensionDiameterMin = bubbleDiameter;
			dimensionDiameterMax = bubbleDiameter;
			init = true;
		} else {
			if (dimensionXMin > bubbleX) {
				dimensionXMin = bubbleX;
			}
			if (dimensionXMax < bubbleX) {
				dimensionXMax = bubbleX;
			}
			if (dimensionYMin > bubbleY) {
				dimensionYMin = bubbleY;
			}
			if (dimensionYMax < bubbleY) {
				dimensionYMax = bubbleY;
			}
			if (dimensionDiameterMin > bubbleDiameter) {
				dimensionDiameterMin = bubbleDiameter;
			}
			if (dimensionDiameterMax < bubbleDiameter) {
				dimensionDiameterMax = bubbleDiameter;
			}
		}

		fireModelChangeEvent(MODELCHANGEMODE.BUBBLE_ADDED, bubble);
		return true;
	}

	/**
	 * Takes the first and last element after sorting a copy with each comparator in turn. An empty
	 * list only resets init and leaves the old min and max values in place. No event is fired
	 * here.
	 */
	public void updateDimensionLimits() {
		List<T> sortedBubbles = new LinkedList<T>(getBubbles());
		if (0 >= sortedBubbles.size()) {
			init = false;
			return;
		}
		Collections.sort(sortedBubbles, diameterComparator);
		dimensionDiameterMin = getBubbleDiameter(sortedBubbles.get(0));
		dimensionDiameterMax = getBubbleDiameter(sortedBubbles.get(sortedBubbles.size() - 1));

		Collections.sort(sortedBubbles, bubbleXComparator);
		dimensionXMin = getBubbleXData(sortedBubbles.get(0));
		dimensionXMax = getBubbleXData(sortedBubbles.get(sortedBubbles.size() - 1));

		Collections.sort(sortedBubbles, bubbleYComparator);
		dimensionYMin = getBubbleYData(sortedBubbles.get(0));
		dimensionYMax = getBubbleYData(sortedBubbles.get(sortedBubbles.size() - 1));
	}

	public void addBubbles(Collection<T> bubbles) {
		for (T bubble : bubbles) {
			this.addBubble(bubble);
		}
	}

	public List<T> getBubbles() {
		if (null == bubbles) {
			bubbles = new LinkedList<T>();
		}
		return bubbles;
	}

	public int getNumBubbles() {
		return getBubbles().size();
	}

	public List<T> getBubblesOrderedByDiameter() {
		// Kopie sortieren: die Auswahl des Charts merkt sich Positionen in getBubbles()
		List<T> bubbles = new LinkedList<T>(getBubbles());
		Collections.sort(bubbles, diameterComparator);
		return bubbles;
	}

	public abstract String getBubbleName(T bubble);

	public abstract Color getBubbleColor(T bubble);

	public abstract double getBubbleDiameter(T bubble);

	public abstract String getBubbleTooltipText(T bubble);

	public abstract double getBubbleXData(T bubble);

	public abstract double getBubbleYData(T bubble);

	public void removeBubble(T bubble) {
		// The limits are recomputed only when the bubble was actually in the list, but
		// BUBBLE_REMOVED is fired either way.
		if (getBubbles().remove(bubble)) {
			updateDimensionLimits();
		}
		fireModelChangeEvent(MODELCHANGEMODE.BUBBLE_REMOVED, bubble);
	}

	/**
	 * Listeners are called in the order they were registered, on the calling thread. The bubble
	 * argument is null for ALL_BUBBLES_REMOVED.
	 */
	protected void fireModelChangeEvent(MODELCHANGEMODE mode, Object bubble) {
		for (IAscBubbleChartModelChangeListener listener : modelChangeListener) {
			listener.bubbleChartModelChanged(this, mode, bubble);
		}
	}

	public void removeAll() {
		getBubbles().clear();
		// The range fields keep their old values until the next addBubble re-seeds them.
		init = false;

		fireModelChangeEvent(MODELCHANGEMODE.ALL_BUBBLES_REMOVED, null);
	}

	public String getDimensionName(DIMENSIONS dimension) {
		return dimensionNames[dimension.ordinal()];
	}

	public String getXAxisName() {
		String name = getDimensionName(DIMENSIONS.X);
		// setDimensionName accepts null, so a null name is returned as "".
		return null == name ? "" : name;
	}

	public String getYAxisName() {
		String name = getDimensionName(DIMENSIONS.Y);
		return null == name ? "" : name;
	}

	public void setDimensionName(DIMENSIONS dimension, String name) {
		dimensionNames[dimension.ordinal()] = name;
	}

	public double getDimensionDiameterMin() {
		return dimensionDiameterMin;
	}

	public double getDimensionDiameterMax() {
		return dimensionDiameterMax;
	}

	public double getDimensionXMin() {
		return dimensionXMin;
	}

	public double getDimensionXMax() {
		return dimensionXMax;
	}

	public double getDimensionYMin() {
		return dimensionYMin;
	}

	public double getDimensionYMax() {
		return dimensionYMax;
	}

	public boolean isBubble(T bubble) {
		return getBubbles().contains(bubble);
	}

	/**
	 * Returns an empty string here; subclasses can override it to describe a bubble colour.
	 */
	public String getColorDescription(Color color) {
		return "";
	}
}
