/*
 * Extends the shef HTML editor pane so that an RRMHandler decides its visibility from an id and a
 * ReadWriteState controls painting and the enabled flag. setEMPSModulAbbildId merges the argument
 * arrays and records the id only when the handler returns true. setReadWriteState stores the state
 * that paint and isEnabled check. When the state is not readable, the whole pane is filled with a
 * flat colour instead of the editor content.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JToolTip;

import net.atlanticbb.tantlinger.shef.HTMLEditorPane;

public class JMABHTMLEditorPane extends HTMLEditorPane implements MabInterface, DisplaysMultilineTooltip {
	private static final long serialVersionUID = 7808289874827792849L;

	public JMABHTMLEditorPane(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	private boolean used;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;
	private boolean automaticToolTipWrap;
	/**
	 * A single JLabel shared by all instances. It is only used to read its background colour when
	 * a blanked pane is filled while disabled.
	 */
	private static JLabel label = new JLabel("dummy");

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.belnevex.base.util.rrm.components.MabInterface#setEMPSModulAbbildId
	 * (java.lang.String, de.belnevex.base.util.rrm.ModulabbildArgs)
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The first call stores its array. Later calls with null or no args reuse the stored
		// array, and later non-empty arrays are passed on without being stored.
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.belnevex.base.util.rrm.components.MabInterface#getEMPSModulAbbildId
	 * ()
	 */
	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public void paint(Graphics g) {
		if (rwState != null && !rwState.isReadable()) {
			// Fills the pane's full size from 0,0 instead of the graphics clip.
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);
			// The fill colour depends on isEnabled: the pane's own background when enabled, and
			// otherwise the shared label's background.
			if (isEnabled()) {
				g.setColor(getBackground());
			}
			else {
				g.setColor(label.getBackground());
			}

			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			super.paint(g);
		}

		// The light red outline follows the graphics clip and is drawn on top of either branch
		// above.
		if (used && MabInterfaceImpl.signalUsedElements()) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		// Compares states by reference. Setting an unchanged state object skips the event, the
		// invalidation and the repaint.
		if (rwState != state) {
			rwState = state;
			firePropertyChange("enabled", !isEnabled(), isEnabled());
			invalidate();
			repaint();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.belnevex.base.util.rrm.components.MabInterface#getReadWriteState()
	 */
	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// Enabled requires both super.isEnabled and a readable or null state.
		ret &= rwState == null || rwState.isReadable();
		return ret;
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.belnevex.base.util.rrm.components.MabInterface#getEMPSModulAbbildArgs
	 * ()
	 */
	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public void setToolTipText(String title, String text) {
		// After one title-and-text call, createToolTip returns the multi-line tooltip from then
		// on, because this flag is never reset here.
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
