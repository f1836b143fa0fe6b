/*
 * A progress bar that takes part in module mapping and read/write states. setEMPSModulAbbildId
 * asks the RRMHandler whether the bar should be visible and keeps the id only when the handler
 * returns true. A state that is not readable makes isEnabled false and makes paint fill only the
 * background. Once an id has been set, a red outline is drawn whenever the global used-element
 * signal is on.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

public class JMABProgressBar extends JProgressBar implements MabInterface, DisplaysMultilineTooltip{

	public JMABProgressBar(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
	}
	
	public JMABProgressBar(RRMHandler rrmHandler, BoundedRangeModel boundedRangeModel) {
		super(boundedRangeModel);
		this.rrmHandler = rrmHandler;
	}
	
	public JMABProgressBar(RRMHandler rrmHandler, int orient) {
		super(orient);
		this.rrmHandler = rrmHandler;
	}
	
	public JMABProgressBar(RRMHandler rrmHandler, int min, int max) {
		super(min, max);
		this.rrmHandler = rrmHandler;
	}
	
	public JMABProgressBar(RRMHandler rrmHandler, int orient, int min, int max) {
		super(orient, min, max);
		this.rrmHandler = rrmHandler;
	}
	
	private static final long serialVersionUID = 1L;
	
	
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The first non-null args are stored. A later call with null or empty args reuses the
		// stored ones, while a later call with new args uses them for that call only. Example: A
		// is stored, then a call with no args passes A to the handler, and a call with B passes B
		// but leaves A stored.
		if (this.args != null) {
			if (args == null || args.length == 0) {
				args = this.args;
			}
		}
		else { 
			this.args = args;  
		}
        // used is set before the handler runs, so the outline appears even when the handler
        // rejects the id.
        used = true;
        if (rrmHandler.handleVisibility(this, id, args)) {
        	empsModulAbbildId = id;
        }
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}
	
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;

	private final RRMHandler rrmHandler;
	
	@Override
	public void paint(Graphics g) {
		if (rwState != null && !rwState.isReadable()) {
			// The bounds moved to 0,0 cover the whole component in its own coordinates, which
			// hides the bar's value completely.
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}
		else {
			super.paint(g);
		}

		if (used && MabInterfaceImpl.signalUsedElements()) {
			// The outline follows the clip bounds, so a partial repaint outlines only the
			// repainted area.
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width-1, clip.height-1);
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		if(rwState != state) {
			rwState = state;
			// Both values are computed after the state has changed, with the old value as the
			// negation of the new one, so listeners always see a change.
			firePropertyChange("enabled", !isEnabled(), isEnabled());
			invalidate();
			repaint();
		}
	}
	
	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// A null state counts as readable and leaves the superclass result unchanged.
		ret &= rwState == null ? true : rwState.isReadable();
		return ret;
	}
	
	private boolean used;
	
	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}
	
	private boolean automaticToolTipWrap;
	
	/**
	 * Setzt den Tooltip Text mit Titel und automatischem Zeilenumbruch
	 *
	 * @param title
	 * @param text
	 */
	@Override
	public void setToolTipText(String title, String text) {
		this.automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}
	
	@Override
	public javax.swing.JToolTip createToolTip() {
		if (this.automaticToolTipWrap) {
			JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		}
		else {
			return super.createToolTip();
		}
	}
	
	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

}
