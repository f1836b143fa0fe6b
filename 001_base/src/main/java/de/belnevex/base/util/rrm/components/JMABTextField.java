/*
 * Text field whose visibility and behaviour follow a read/write state and a module ID resolved
 * through an RRMHandler. The ID logic keeps the first argument array and stores the ID only when
 * the handler accepts it. An unreadable state blanks the field, reports it as disabled, drops its
 * mouse events and hides its tooltip. A state that is not writeable keeps the text visible but
 * makes the field non-editable. Tooltip texts pass through StringUtils.toolTipTextHMTL.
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

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.text.Document;

public class JMABTextField extends JTextField implements MabInterface, DisplaysMultilineTooltip {

	private boolean used;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;


	public JMABTextField(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABTextField(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;
	}

	public JMABTextField(RRMHandler rrmHandler, int columns) {
		super(columns);
		this.rrmHandler = rrmHandler;
	}

	public JMABTextField(RRMHandler rrmHandler, String text, int columns) {
		super(text, columns);
		this.rrmHandler = rrmHandler;
	}

	public JMABTextField(RRMHandler rrmHandler, Document doc, String text, int columns) {
		super(doc, text, columns);
		this.rrmHandler = rrmHandler;
	}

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

		this.used = true;

		// On rejection the previous ID stays.
		if ( rrmHandler.handleVisibility(this, id, args) )
			empsModulAbbildId = id;
	}

	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public void paint(Graphics g) {
		if(rwState != null && !rwState.isReadable()) {
			// An unreadable field is hidden by filling the clip with the parent's background, or
			// its own when it has no parent.
			Rectangle clip = g.getClipBounds();
			if(this.getParent() != null) { // TODO korrekte farbe festlegen
				g.setColor(this.getParent().getBackground());
			}
			else
				g.setColor(this.getBackground());

			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}
		else {
			super.paint(g);
		}

		// Red outline for used fields while MabInterfaceImpl.signalUsedElements() is true, drawn
		// whether or not the field was blanked.
		if ( used && MabInterfaceImpl.signalUsedElements() ) {
			Rectangle clip = g.getClipBounds();
			g.setColor( new Color( 255, 128, 128 ) );
			g.drawRect( clip.x, clip.y, clip.width-1, clip.height-1 );
		}
	}


	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	public void setReadWriteState(ReadWriteState state) {
		if(rwState != state) {
			rwState = state;
			// The old value is the negation of the new one, so the event always carries differing
			// values on a state change.
			this.firePropertyChange("enabled", !this.isEnabled(), this.isEnabled());
			this.invalidate();
			this.repaint();
		}
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		ret &= (rwState == null || rwState.isReadable());
		return ret;
	}

	@Override
	public boolean isEditable() {
		boolean ret = super.isEditable();
		// A state that is not writeable makes the field read-only while it stays enabled and
		// readable.
		ret &= (rwState == null || rwState.isWriteable());
		return ret;
	}

	@Override
	public void setEditable(boolean b) {
		super.setEditable(b);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Only an unreadable state drops mouse events; a read-only field still receives clicks,
		// e.g. for selecting text.
		if(rwState == null || rwState.isReadable())
			super.processMouseEvent(e);
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// No tooltip is shown for an unreadable field.
		if(rwState != null && !rwState.isReadable()) {
			return null;
		}
		else
			return super.getToolTipText(event);
	}

	private boolean 				automaticToolTipWrap;

	/**
	 * Es ist zu beachten, dass setToolTipText(text) die Zeilenumbrüche NICHT erkennt
	 */
	@Override
	public void setToolTipText(String title, String text) {

		this.automaticToolTipWrap = true;
		// Goes through this class's one-argument setToolTipText, so the combined text is also
		// passed to StringUtils.toolTipTextHMTL.
		this.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}


	@Override
	public JToolTip createToolTip() {
		// After setToolTipText(title, text) the flag stays set, so every later tooltip is a
		// JMultiLineToolTip bound to this field.
		if(automaticToolTipWrap){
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
