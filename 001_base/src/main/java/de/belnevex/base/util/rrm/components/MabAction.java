/*
 * Swing Action that also carries MabInterface state and accepts listeners for MAB id changes.
 */
package de.belnevex.base.util.rrm.components;

import javax.swing.Action;

public interface MabAction
		extends Action, MabInterface {

	public void addMabIdChangedListener(MabIdChangedListener mabIdChangedListener);

	public void removeMabIdChangedListener(MabIdChangedListener mabIdChangedListener);
}
