/*
 * Styled text pane whose visibility and editability follow a read/write state and a module ID
 * resolved through an RRMHandler. setEMPSModulAbbildId keeps the first argument array, marks the
 * pane as used and stores the ID only when the handler accepts it. An unreadable state blanks the
 * pane in paint, and a state that is not writeable makes it non-editable. Unlike the other
 * components, isEnabled is not overridden here.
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
import javax.swing.JTextPane;
import javax.swing.JToolTip;
import javax.swing.text.StyledDocument;

public class JMABTextPane extends JTextPane implements MabInterface, DisplaysMultilineTooltip {
	protected boolean used;
	public JMABTextPane(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABTextPane(RRMHandler rrmHandler, StyledDocument doc) {
		super(doc);
		this.rrmHandler = rrmHandler;
	}

	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		// evtl modul abbild id nachladen
		if ( this.args != null ) {
			// Arguments from the first call are kept; a later call without arguments reuses them.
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
	public void paint(Graphics g) {
		if(rwState != null && !rwState.isReadable()) {
			// The blanking colour is the pane's background when it is enabled and editable,
			// otherwise the background of the shared label, i.e. a plain label's default colour.
			Rectangle clip = this.getBounds();

			clip.setLocation(0, 0);

			if (this.isEnabled() && this.isEditable()){
				g.setColor(this.getBackground());
			}else{
				g.setColor(label.getBackground());
			}
			g.fillRect(clip.x, clip.y, clip.width, clip.height);

		}
		else {
			super.paint(g);
		}

		if ( used && MabInterfaceImpl.signalUsedElements() ) {
			Rectangle clip = g.getClipBounds();
			g.setColor( new Color( 255, 128, 128 ) );
			g.drawRect( clip.x, clip.y, clip.width-1, clip.height-1 );
		}
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		if(rwState != state) {
			rwState = state;
			// Fires "editable" because this class narrows isEditable rather than isEnabled; the
			// negated old value always differs from the new one.
			this.firePropertyChange("editable", !this.isEditable(), this.isEditable());
			this.invalidate();
			this.repaint();
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public boolean isEditable() {
		boolean ret = super.isEditable();
			// A state that is not writeable makes the pane read-only.
			ret &= (rwState == null || rwState.isWriteable());

		return ret;
	}

	/**
	 * Static and shared by all instances; it is never shown and only serves as the colour source
	 * in paint.
	 */
	private static JLabel label = new JLabel("dummy");

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	private boolean 				automaticToolTipWrap;

	@Override
	public void setToolTipText(String title, String text) {

		this.automaticToolTipWrap = true;
		// Calls super directly, so the combined multi-line text skips StringUtils.toolTipTextHMTL.
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public JToolTip createToolTip() {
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
