package de.belnevex.base.ui.bubbleChart;

/**
 * Wird bei einem Doppelklick auf einen Bubble benachrichtigt.
 *
 * @param <T> Klasse eines Bubbles
 */
public interface BubbleDoubleClickListener<T> {

	public void doubleClicked(T bubble);
}
