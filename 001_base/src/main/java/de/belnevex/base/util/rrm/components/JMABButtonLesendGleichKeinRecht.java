/*
 * Button variant that maps every non-writeable state to HIDDEN, so read-only access hides it like
 * having no right; all other behaviour comes from JMABButton.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.util.rrm.RRMHandler;

import javax.swing.Action;
import javax.swing.Icon;

public class JMABButtonLesendGleichKeinRecht extends JMABButton {

	private static final long serialVersionUID = 1L;

	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
	}

	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
	}
	
	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler, String text, Icon icon){
		super(rrmHandler, text, icon);
	}
	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);
	}


	@Override
	public void setReadWriteState(ReadWriteState rwState) {
		// Example: a readable but not writeable state becomes HIDDEN before the base class stores
		// it; null passes unchanged and is still treated as readable there.
		if (rwState != null && !rwState.isWriteable())
			rwState = ReadWriteState.HIDDEN;
		
		super.setReadWriteState(rwState);
		
	}
	
	
	
}
