/*
 * RRMHandler that imposes no restrictions: every component is visible, every element is WRITEABLE
 * and IDs pass through unchanged. The only state it keeps is the adjusting flag.
 */
package de.belnevex.base.util.rrm;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

public class NullRRMHandler implements RRMHandler {
	private boolean rrmAdjusting;

	@Override
	public boolean handleVisibility(MabInterface mabComponent, String modulAbbildID, ModulabbildArgs... args) {
		return true;
	}

	@Override
	public boolean isRRMAdjusting() {
		return rrmAdjusting;
	}

	@Override
	public Object getUserSelectedObject() {
		return null;
	}

	/**
	 * Stores nothing, so getUserSelectedObject returns null even right after this call.
	 */
	@Override
	public void setUserSelectedObject(Object userSelectedObject) {
	}

	@Override
	public void setRRMAdjusting(boolean rrmAdjusting) {
		this.rrmAdjusting = rrmAdjusting;
	}

	@Override
	public String translateModulabbildID(String modulAbbildID) {
		return modulAbbildID;
	}

	@Override
	public ReadWriteState getRechtForOberflaechenElement(String modulAbbildID, ModulabbildArgs args, Object context) {
		return ReadWriteState.WRITEABLE;
	}
}
