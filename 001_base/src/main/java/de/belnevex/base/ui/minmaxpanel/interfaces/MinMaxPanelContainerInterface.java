/*
 * Holds collapsible components and, being a MinMaxListener, also receives their expansion changes.
 */
package de.belnevex.base.ui.minmaxpanel.interfaces;

public interface MinMaxPanelContainerInterface extends MinMaxListener{
	
	public void addMinMaxComponent(MinMaxComponentInterface component);
	public boolean removeMinMaxComponent(MinMaxComponentInterface component);

}
