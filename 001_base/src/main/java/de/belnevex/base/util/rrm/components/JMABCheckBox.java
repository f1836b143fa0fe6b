/*
 * Check box whose enabled flag combines the caller's own setting with a read/write state, and
 * which paints blank and gives no tooltip when the state is unreadable. setEnabled and
 * setReadWriteState store their input and recompute through updateEnabledState. A model listener
 * recomputes after every model change, so a value set on the model directly is overridden. Module
 * ids go through the RRMHandler by the same argument rule as the button, and a title/text tooltip
 * switches to a multi-line tooltip.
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
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JToolTip;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JMABCheckBox extends JCheckBox implements MabInterface, DisplaysMultilineTooltip {

	public JMABCheckBox(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABCheckBox(RRMHandler rrmHandler, javax.swing.Icon icon) {
		super(icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABCheckBox(RRMHandler rrmHandler, javax.swing.Icon icon,
			boolean selected) {
		super(icon, selected);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABCheckBox(RRMHandler rrmHandler, java.lang.String text) {
		super(text);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABCheckBox(RRMHandler rrmHandler, Action a) {
		super(a);
		this.rrmHandler = rrmHandler;
		init();
	}


	public JMABCheckBox(RRMHandler rrmHandler, java.lang.String text, boolean selected) {
		super(text, selected);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABCheckBox(RRMHandler rrmHandler, java.lang.String text, javax.swing.Icon icon) {
		super(text, icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABCheckBox(RRMHandler rrmHandler, java.lang.String text, javax.swing.Icon icon, boolean selected) {
		super(text, icon, selected);
		this.rrmHandler = rrmHandler;
		init();
	}

	private void init() {
		// Adopts whatever enabled value the JCheckBox constructor left, including one copied from
		// an action, as the caller's wish.
		defaultEnabled = isEnabled();

		// This does not loop: setting an unchanged enabled value on the default toggle model fires
		// no further event.
		getModel().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				updateEnabledState();
			}
		});
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		if (this.args != null) {
			if ((args == null) || (args.length == 0)) {
				args = this.args;
			}
		}
		else {
			this.args = args;
		}

		// Set even when the handler refuses the id, so the outline in paint appears regardless.
		used = true;
		if (rrmHandler.handleVisibility(this, empsModulAbbildId, args)) {
			this.empsModulAbbildId = empsModulAbbildId;
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	private boolean used;

	@Override
    public void paint(Graphics g) {
        // Not readable: only the background is filled, so the box keeps its space but shows
        // nothing.
        if ((rwState == null) || (rwState.isReadable())) {
            super.paint(g);
        }
        else {
            Rectangle r = g.getClipBounds();
            g.setColor(getBackground());
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        if (used && MabInterfaceImpl.signalUsedElements()) {
            Rectangle r = g.getClipBounds();
            g.setColor(new Color(0xFF, 0x80, 0x80));

            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
    }

    @Override
	protected void processMouseEvent(MouseEvent e) {
		// Only the enabled check applies here: a disabled box still receives enter and exit events
		// but no presses.
		if (isEnabled() || (e.getID() == MouseEvent.MOUSE_ENTERED) || (e.getID() == MouseEvent.MOUSE_EXITED)) {
			super.processMouseEvent(e);
		}
	}

	@Override
	public void setReadWriteState(ReadWriteState rwState) {
		this.rwState = rwState;
		updateEnabledState();
	};

	@Override
	public void setEnabled(boolean enabled) {
		// The wish is stored instead of applied directly, so switching back to a writeable state
		// later restores it.
		defaultEnabled = enabled;
		updateEnabledState();
	}

	private void updateEnabledState() {
		// Example: defaultEnabled true with a readable but not writeable state gives
		// super.setEnabled(false), so the box is shown but cannot be toggled.
		super.setEnabled(defaultEnabled && ((rwState == null) || rwState.isWriteable()));
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// A null state counts as readable; only an unreadable state suppresses the tooltip.
		if ((this.rwState != null) && (!this.rwState.isReadable())) return null;
		else return super.getToolTipText(event);
	}


    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(StringUtils.toolTipTextHMTL(text));
    }

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	/**
	 * Set by the title/text setter and never cleared here.
	 */
	private boolean automaticToolTipWrap;
	@Override
	public void setToolTipText(String title, String text) {
		automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public JToolTip createToolTip() {
		if (automaticToolTipWrap == true) {

			JMultiLineToolTip toolTip = new JMultiLineToolTip();
			toolTip.setComponent(this);
			return toolTip;
		}
		else {
		 	return super.createToolTip();
		}
	}

	/**
	 * The caller's requested value, kept apart from the Swing enabled flag, which holds the
	 * combined result.
	 */
	private boolean defaultEnabled;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;

	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		super.setName(text);
	}
}
