/*
 * A JFrame that carries an id and an argument array, plus a read/write state that controls drawing
 * and enablement. When the state is not readable, paint fills the frame with the content pane
 * background instead of drawing its children, and isEnabled reports false. setReadWriteState fires
 * an "enabled" property change, invalidates and repaints. After an id has been set, and while the
 * static switch in MabInterfaceImpl is on, paint also draws a pink outline around the clip area.
 */
package de.belnevex.base.ui.mabComponents;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class JMABFrame extends JFrame implements MabInterface {
	private ModulabbildArgs[] args;
	private boolean used;

	public JMABFrame() throws HeadlessException {}

	public JMABFrame(GraphicsConfiguration gc) {
		super(gc);
	}

	public JMABFrame(String title) throws HeadlessException {
		super(title);
	}

	public JMABFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}
	
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;

	/**
	 * Arguments are stored only while none are stored yet, so once this.args is non-null, later
	 * calls leave it unchanged. The id is always replaced, and the frame is marked as used for the
	 * outline in paint.
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		used = true;
		if(this.args != null) {
			if(args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}
		this.empsModulAbbildId = empsModulAbbildId;
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public void paint(Graphics g) {
		// A null state counts as readable, so the frame paints normally.
		if(rwState != null && !rwState.isReadable()) {
			Rectangle clip = new Rectangle(0, 0, getWidth(), getHeight());
			g.setColor(getContentPane().getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			super.paint(g);
		}

		if(used && MabInterfaceImpl.signalUsedElements()) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public void setReadWriteState(ReadWriteState rwState) {
		if(this.rwState != rwState) {
			this.rwState = rwState;
			// The old value passed is always the opposite of the current value, so listeners are
			// notified on every state change.
			this.firePropertyChange("enabled", !isEnabled(), isEnabled());
			this.invalidate();
			this.repaint();
		}
	}

	public JComponent getJComponent() {
		// Relies on the content pane being a JComponent, as the default one is. A content pane of
		// another type would make this cast throw ClassCastException.
		return (JComponent)getContentPane();
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// A frame is enabled only if Swing reports it enabled and its state is null or readable.
		ret &= (rwState == null || rwState.isReadable());
		return ret;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public RRMHandler getRRMHandler() {
		// Returns a new handler on each call.
		return new NullRRMHandler();
	}
}
