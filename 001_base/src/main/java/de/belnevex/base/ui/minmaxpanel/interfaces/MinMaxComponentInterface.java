/*
 * Describes a collapsible Swing component that has a minimized and a maximized panel along an axis
 * and reports changes of its expansion state to registered MinMaxListener instances.
 */
package de.belnevex.base.ui.minmaxpanel.interfaces;

import java.util.List;

import javax.swing.JPanel;

public interface MinMaxComponentInterface {
	
	public int getAxis();
	public void setExpanded(boolean expanded);
	public void toggleExpandedState();
	
	public JPanel getMinPanel();
	public boolean getIsExpanded();
	public JPanel getMaxPanel();

	public List<MinMaxListener> getMinMaxListener();
	public void addMinMaxListener(MinMaxListener listener);
	public void removeMinMaxListener(MinMaxListener listener);

	public void fireExpansionStateChanged();
	
}
