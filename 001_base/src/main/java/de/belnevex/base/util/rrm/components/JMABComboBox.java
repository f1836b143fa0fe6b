/*
 * Extends a stepped combo box so that an RRMHandler decides its visibility from an id and so that
 * a ReadWriteState controls how it paints and what input it takes. setEMPSModulAbbildId merges the
 * argument arrays and asks the handler about visibility. setReadWriteState stores the state that
 * paint, isEnabled and processMouseEvent check afterwards. While the state is not readable, the
 * box is painted blank and drops mouse events; while it is not writeable, it reports itself
 * disabled.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.SteppedComboBox;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JToolTip;

public class JMABComboBox extends SteppedComboBox implements MabInterface, DisplaysMultilineTooltip {
	/**
	 * Holds the id only after handleVisibility has returned true; otherwise the earlier id, or
	 * null, remains.
	 */
	private String empsModulAbbildId;
	private final RRMHandler rrmHandler;
	/**
	 * Set by the first setEMPSModulAbbildId call and never cleared in this class; paint uses it to
	 * decide whether to draw the outline marker.
	 */
	private boolean used;

	public JMABComboBox(RRMHandler rrmHandler, ComboBoxModel aModel) {
		super(aModel);
		this.rrmHandler = rrmHandler;
	}

	public JMABComboBox(RRMHandler rrmHandler, Object[] items) {
		super(items);
		this.rrmHandler = rrmHandler;
	}

	public JMABComboBox(RRMHandler rrmHandler, List<?> items) {
		this(rrmHandler, items.toArray());
	}

	public JMABComboBox(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	/**
	 * Starts writeable. Every check in this class treats null like a state that is both readable
	 * and writeable.
	 */
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private ModulabbildArgs[] args;
	private boolean automaticToolTipWrap;
	
	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#setEMPSModulAbbildId(java.lang.String, de.belnevex.base.util.rrm.ModulabbildArgs)
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The first call stores its array, even an empty one. Later calls with null or no args
		// reuse that stored array, and later non-empty arrays are passed on but not stored: (id1,
		// a), then (id2), then (id3, b) hands the handler [a], [a], [b], while the field keeps
		// [a].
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
			Rectangle clip = g.getClipBounds();
			Color background = getBackground();
			// Fills with the parent's background when there is a parent, so the blanked box blends
			// into its container; with no parent it uses its own background.
			if (getParent() != null) {
				background = getParent().getBackground();
			}
			
			g.setColor(background);
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			try {
				super.paint(g);
			} catch (NullPointerException e) {
				
			}
		}
		
		// Draws the light red outline on every paint once the element has been given an id and the
		// global signalling switch is on.
		if (used && MabInterfaceImpl.signalUsedElements()) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			// Subtracting 1 keeps the stroke inside the clip: a 100x20 clip at 0,0 gets edges at x
			// 0 and 99 and at y 0 and 19.
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#getReadWriteState()
	 */
	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#setReadWriteState(de.belnevex.base.util.rrm.components.ReadWriteState)
	 */
	@Override
	public void setReadWriteState(ReadWriteState state) {
		// The event only fires when the state actually changes. Its old value is taken as the
		// opposite of the new isEnabled result.
		boolean fire = !ObjectUtils.equals(rwState, state);
		rwState = state;
		if (fire) {
			firePropertyChange("enabled", !isEnabled(), isEnabled());
		}
		// Invalidates and repaints even when the state did not change.
		invalidate();
		repaint();
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// For this combo box, enabled also requires a writeable state, so a state that is readable
		// but not writeable shows the box but disables it.
		ret &= rwState == null || rwState.isWriteable();
		return ret;
	}
	
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if(rwState == null || rwState.isReadable()) {
			super.processMouseEvent(e);
		}
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public void setToolTipText(String title, String text) {
		// Nothing in this class clears the flag, so after one title-and-text call every later
		// tooltip is a multi-line tooltip.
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
