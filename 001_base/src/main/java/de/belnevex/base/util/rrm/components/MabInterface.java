/*
 * Contract for components that have a read/write state, an id set together with ModulabbildArgs,
 * and an RRMHandler.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

public interface MabInterface
		extends UIKonstanten {
	public void setReadWriteState(ReadWriteState state);

	public ReadWriteState getReadWriteState();

	public void setEMPSModulAbbildId(String mabId, ModulabbildArgs... args);

	public String getEMPSModulAbbildId();

	public ModulabbildArgs[] getEMPSModulAbbildArgs();

	public RRMHandler getRRMHandler();
}
