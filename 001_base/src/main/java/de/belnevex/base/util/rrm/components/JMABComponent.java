/*
 * Turns a plain JComponent into an element whose visibility an RRMHandler decides from an id and
 * whose painting, mouse input and enabled flag follow a ReadWriteState. When the state changes,
 * the component also enables or disables its own tab in an enclosing tabbed pane, if it can find
 * one. setEMPSModulAbbildId uses the same argument-merging rule as the other components in this
 * package. When the state is not readable, the component paints blank, ignores the mouse and
 * reports itself disabled.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

public class JMABComponent extends JComponent implements MabInterface, DisplaysMultilineTooltip {
	private static final long serialVersionUID = 6758866517941208194L;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private boolean used;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	/**
	 * Becomes true the first time setReadWriteState sees a root pane and stays true afterwards.
	 * Until then, the tab state of an enclosing JxTabbedPane is left alone.
	 */
	boolean hasHadRootPane = false;
	private final RRMHandler rrmHandler;
	private boolean automaticToolTipWrap;

	public JMABComponent(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	
	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#setEMPSModulAbbildId(java.lang.String, de.belnevex.base.util.rrm.ModulabbildArgs)
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// If the field is null, the incoming array is stored; otherwise null or empty arguments
		// fall back to the stored array, which is never replaced.
		if (this.args != null) {
			if (args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}
		used = true;
		if (rrmHandler.handleVisibility(this, id, args)) {
			empsModulAbbildId = id;
		}
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Mouse events are discarded while the state is not readable.
		if(rwState == null || rwState.isReadable()) {
			super.processMouseEvent(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#getEMPSModulAbbildId()
	 */
	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}



	@Override
	public void paint(Graphics g) {
		if (rwState != null && !rwState.isReadable()) {
			// Uses the component's own bounds moved to 0,0 rather than the graphics clip, so the
			// whole component area is filled.
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			super.paint(g);
		}
		
		if (used && MabInterfaceImpl.signalUsedElements()) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}


	@Override
	public void setReadWriteState(ReadWriteState state) {
		// A JxTabbedPane is looked for two levels up, as the grandparent. The checks run in this
		// order, and a parent that matches none of the three cases leaves all tabs untouched.
		final JxTabbedPane parentTab = getParent() != null && getParent().getParent() instanceof JxTabbedPane ? (JxTabbedPane)getParent().getParent() : null;
		if(parentTab != null) {
			// A tab is enabled when the state is readable or null, regardless of whether it is
			// writeable.
			boolean enabled = state == null || state.isReadable();
			if(!hasHadRootPane) {
				hasHadRootPane = getRootPane() != null;
			}
			if(hasHadRootPane) {
				// Compares each tab's component to this one by identity and updates every tab that
				// matches.
				for (int i = 0; i < parentTab.getTabCount(); i++) {
					if (parentTab.getComponentAt(i) == this) {
						parentTab.setSystemEnabledAt(i, enabled);
					}
				} 
			}
		}
		else if (getParent() instanceof JMABTabbedPane) {
			JMABTabbedPane pane = (JMABTabbedPane) getParent();
			boolean enabled = state == null || state.isReadable();
			for (int i = 0; i < pane.getTabCount(); i++) {
				if (pane.getComponentAt(i) == this) {
					pane.setSystemEnabledAt(i, enabled);
				}
			}
		}
		else if(getParent() instanceof JTabbedPane) {
			JTabbedPane pane = (JTabbedPane) getParent();
			boolean enabled = state == null || state.isReadable();
			for (int i = 0; i < pane.getTabCount(); i++) {
				if (pane.getComponentAt(i) == this) {
					pane.setEnabledAt(i, enabled);
				}
			}
		}
		// Fires only when ObjectUtils.equals reports a change. The old value is taken as the
		// opposite of the new isEnabled result.
		boolean fire = !ObjectUtils.equals(rwState, state);
		
		rwState = state;
		
		if (fire) {
			firePropertyChange("enabled", !isEnabled(), isEnabled());
		}
		// Invalidation and repaint are queued on the event thread instead of running inline.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				invalidate();
				repaint();
			}
		});
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// Here enabled depends on readability, not writeability, so a read-only state keeps the
		// component enabled.
		ret &= rwState == null || rwState.isReadable();
		return ret;
	}
	
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}
	
	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#getReadWriteState()
	 */
	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public void setToolTipText(String title, String text) {
		// Once set, this flag is never cleared in this class, so createToolTip keeps returning the
		// multi-line tooltip.
		automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}
	
	@Override
	public JToolTip createToolTip() {
		if (automaticToolTipWrap) {
			JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		}
		return super.createToolTip();
	}

	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}
}
