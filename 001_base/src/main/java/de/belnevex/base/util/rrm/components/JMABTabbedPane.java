package de.belnevex.base.util.rrm.components;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

/**
 * Ein RRM-fähiges TabbedPane. Enthaltene RRM-Komponenten blenden ihren Tab über
 * {@link #setSystemEnabledAt(int, boolean)} aus, wenn sie nicht lesbar sind (wie bei {@link JxTabbedPane}).
 */
public class JMABTabbedPane extends MyJTabbedPane implements MabInterface {
	private static final long serialVersionUID = 1L;

	private final RRMHandler rrmHandler;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;

	public JMABTabbedPane(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
	}

	/**
	 * Blendet den Tab aus (nicht lesbarer Inhalt) oder wieder ein.
	 */
	public void setSystemEnabledAt(int index, boolean enabled) {
		setVisibleAt(index, enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		if (this.args != null) {
			if (args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}
		if (rrmHandler.handleVisibility(this, id, args)) {
			empsModulAbbildId = id;
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		boolean fire = !ObjectUtils.equals(rwState, state);
		rwState = state;
		if (fire) {
			firePropertyChange("enabled", !isEnabled(), isEnabled()); //$NON-NLS-1$
			repaint();
		}
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled() && (rwState == null || rwState.isReadable());
	}
}
