/*
 * Callback that receives a component and its new expansion state.
 */
package de.belnevex.base.ui.minmaxpanel.interfaces;

public interface MinMaxListener {
	public void expansionStateChanged(MinMaxComponentInterface component, boolean newState);
}
