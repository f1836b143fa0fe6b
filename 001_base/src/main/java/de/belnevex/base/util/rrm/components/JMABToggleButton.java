/*
 * Toggle button whose visibility and usability follow a read/write state and a module ID resolved
 * through an RRMHandler. The ID logic keeps the first argument array and stores the ID only when
 * the handler accepts it. isEnabled requires a writeable state, so a read-only button is disabled,
 * and an unreadable button is also blanked and has no tooltip. Mouse events reach the button only
 * while it is enabled unless processMouseEventsWhenDisabled is set. init adds a hand cursor on
 * hover, and setText also sets the name.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;

public class JMABToggleButton extends JToggleButton implements MabInterface, DisplaysMultilineTooltip {

	/**
	 * Every constructor stores the handler before calling init.
	 */
	public JMABToggleButton(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABToggleButton(RRMHandler rrmHandler, Icon icon) {
		super(icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABToggleButton(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABToggleButton(RRMHandler rrmHandler, Action a) {
		super(a);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABToggleButton(RRMHandler rrmHandler, String text, Icon icon) {
		super(text, icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	private void init(){
		// Both handlers check isEnabled at event time. They are reached through processMouseEvent,
		// so while the button is disabled and processMouseEventsWhenDisabled is false they are not
		// called and the cursor does not change.
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				if(JMABToggleButton.this.isEnabled()) JMABToggleButton.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				if(JMABToggleButton.this.isEnabled()) JMABToggleButton.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
	}

	private boolean used;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	/**
	 * When true, processMouseEvent passes events on even while isEnabled() is false, e.g. for a
	 * read-only button.
	 */
	private boolean processMouseEventsWhenDisabled = false;
	private final RRMHandler rrmHandler;


	private boolean 				automaticToolTipWrap;

	public boolean isAutomaticToolTipWrap() {
		return automaticToolTipWrap;
	}

	public void setAutomaticToolTipWrap(boolean automaticToolTipWrap) {
		this.automaticToolTipWrap = automaticToolTipWrap;
	}

	public boolean isProcessMouseEventsWhenDisabled() {
		return processMouseEventsWhenDisabled;
	}

	public void setProcessMouseEventsWhenDisabled( boolean processMouseEventsWhenDisabled ) {
		this.processMouseEventsWhenDisabled = processMouseEventsWhenDisabled;
	}

	@Override
	public String getToolTipText() {
		// An unreadable button shows no tooltip.
		if(rwState != null && !rwState.isReadable()) {
			return null;
		}
		else {
			return super.getToolTipText();
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		// evtl modul abbild id nachladen
		if ( this.args != null ) {
			// First arguments are kept. A later call without arguments reuses them, and a later
			// call with arguments passes them on without storing them.
			if ( args == null || args.length == 0 ) args = this.args;
		}
		else {
			this.args = args;
		}

		used = true;

		if ( rrmHandler.handleVisibility(this, id, args) )
			empsModulAbbildId = id;
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Mouse listeners are only notified through this call, so the cursor listener from init is
		// also muted while the button is disabled.
		if ( isProcessMouseEventsWhenDisabled() || this.isEnabled() ) super.processMouseEvent( e );
	}

	@Override
	public void paint(Graphics g) {
		if(rwState != null && !rwState.isReadable()) {
			// Bounds are moved to the origin so the fill covers the whole button in local
			// coordinates with its own background.
			Rectangle clip = this.getBounds();
			clip.setLocation(0, 0);
			g.setColor(this.getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}
		else {
			super.paint(g);
		}

		// Red outline for used buttons while MabInterfaceImpl.signalUsedElements() is true.
		if ( used && MabInterfaceImpl.signalUsedElements() ) {
			Rectangle clip = g.getClipBounds();
			g.setColor( new Color( 255, 128, 128 ) );
			g.drawRect( clip.x, clip.y, clip.width-1, clip.height-1 );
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
			// The old value is the negation of the new one, so a state change always fires the
			// event.
			this.firePropertyChange("enabled", !this.isEnabled(), this.isEnabled());
			this.invalidate();
			this.repaint();
		}

	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// Unlike the text components, enabling requires a writeable state, not just a readable
		// one. Example: readable but not writeable gives false, so clicks are dropped unless
		// processMouseEventsWhenDisabled is set.
		ret &= (rwState == null || rwState.isWriteable());
		return ret;
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public void setToolTipText(String title, String text) {
		// The wrap flag can be cleared again through setAutomaticToolTipWrap, which switches
		// createToolTip back to the default tooltip.
		this.setAutomaticToolTipWrap(true);
		// Calls super directly, so the multi-line text skips StringUtils.toolTipTextHMTL.
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public JToolTip createToolTip() {
		if(this.isAutomaticToolTipWrap()){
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

	@Override
	public void setText(String text) {
		super.setText(text);

		// The component name always mirrors the label text, including null.
		super.setName(text);
	}
}
