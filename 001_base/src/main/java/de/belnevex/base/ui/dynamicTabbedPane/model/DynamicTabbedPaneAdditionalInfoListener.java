/*
 * Callback telling a listener that the additional info of one model entry has changed.
 */
package de.belnevex.base.ui.dynamicTabbedPane.model;

public interface DynamicTabbedPaneAdditionalInfoListener {
	public void additionalInfoUpdated(DynamicTabbedPaneModel model, int index);
}
