/*
 * Swing label tied to an RRMHandler: the handler receives a module-image id plus arguments and
 * decides visibility, while a read/write state decides whether the text is drawn and whether the
 * label counts as enabled. Labels that received an id can be outlined while painting, and tooltips
 * switch to a multi-line tooltip once a titled text has been set.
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

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;

public class JMABLabel extends JLabel implements MabInterface, DisplaysMultilineTooltip {
	private boolean used;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;
	private boolean automaticToolTipWrap = false;

	public JMABLabel(RRMHandler rrmHandler, String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		this.rrmHandler = rrmHandler;
	}

	public JMABLabel(RRMHandler rrmHandler, String text, int alignment) {
		super(text, alignment);
		this.rrmHandler = rrmHandler;
	}

	public JMABLabel(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;
	}

	public JMABLabel(RRMHandler rrmHandler, Icon icon, int horizontalAlignment) {
		super(icon, horizontalAlignment);
		this.rrmHandler = rrmHandler;
	}

	public JMABLabel(RRMHandler rrmHandler, Icon icon) {
		super(icon);
		this.rrmHandler = rrmHandler;
	}

	public JMABLabel(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The first call stores its arguments. Later calls with null or no arguments reuse them,
		// while later non-empty arguments apply to that call only and are not stored. If the first
		// call passes no arguments, an empty array is stored and reused from then on.
		if(this.args != null) {
			if(args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}

		used = true;
		// The id is kept only when the handler returns true; otherwise getEMPSModulAbbildId still
		// returns the previous id, or null.
		if(rrmHandler.handleVisibility(this, id, args)) {
			this.empsModulAbbildId = id;
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public void paint(Graphics g) {
		if(rwState == null || rwState.isReadable()) {
			super.paint(g);
		} else {
			// When not readable, the content is replaced by a background-coloured fill of the
			// getBounds() size at 0,0, so the text stays hidden.
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}

		if(used && MabInterfaceImpl.signalUsedElements()) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			// Width and height minus one keep the right and bottom edges of the outline inside the
			// clip area.
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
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
			// The old value is the negation of the new one so the event is never dropped as
			// unchanged; listeners always receive the current effective enabled value, which
			// treats a null state as readable.
			firePropertyChange("enabled", !isEnabled(), isEnabled());
			invalidate();
			repaint();
		}
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		ret &= (rwState == null || rwState.isReadable());
		return ret;
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	public void setToolTipText(String title, String text) {
		// The flag is set once and never cleared here, so later single-argument tooltips also use
		// the multi-line tooltip.
		this.automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public JToolTip createToolTip() {
		if (this.automaticToolTipWrap) {
			JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		} else {
			return super.createToolTip();
		}
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public RRMHandler getRRMHandler() {
		return this.rrmHandler;
	}

	@Override
    public void setText(String text) {
        super.setText(text);
        // The component name follows the text.
        super.setName(text);
    }
}
