/*
 * Extends JDialog so that an RRMHandler decides its visibility from an id and a ReadWriteState
 * controls its painting and enabled flag. Each constructor forwards to the matching JDialog
 * constructor and also records the handler. setEMPSModulAbbildId merges the argument arrays and
 * passes them to the handler. setReadWriteState stores the state that paint and isEnabled check
 * later. When the state is not readable, the window area is painted with its background and the
 * dialog reports itself disabled.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JDialog;

public class JMABDialog extends JDialog implements MabInterface {

	/**
	 * Every constructor has to assign the final handler field. The field initializers declared
	 * further down still run before each constructor body, so rwState is already WRITEABLE when
	 * any of them returns.
	 */
	public JMABDialog(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Dialog, boolean)
	 */
	public JMABDialog(RRMHandler rrmHandler, Dialog owner, boolean modal) {
		// Owner and modality pass unchanged to JDialog, and the same holds for the title and
		// graphics configuration in the overloads below; only the handler is stored here.
		super(owner, modal);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Dialog, java.lang.String, boolean, java.awt.GraphicsConfiguration)
	 */
	public JMABDialog(RRMHandler rrmHandler, Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Dialog, java.lang.String, boolean)
	 */
	public JMABDialog(RRMHandler rrmHandler, Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Dialog, java.lang.String)
	 */
	public JMABDialog(RRMHandler rrmHandler, Dialog owner, String title) {
		super(owner, title);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Dialog)
	 */
	public JMABDialog(RRMHandler rrmHandler, Dialog owner) {
		super(owner);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Frame, boolean)
	 */
	public JMABDialog(RRMHandler rrmHandler, Frame owner, boolean modal) {
		super(owner, modal);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Frame, java.lang.String, boolean, java.awt.GraphicsConfiguration)
	 */
	public JMABDialog(RRMHandler rrmHandler, Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Frame, java.lang.String, boolean)
	 */
	public JMABDialog(RRMHandler rrmHandler, Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Frame, java.lang.String)
	 */
	public JMABDialog(RRMHandler rrmHandler, Frame owner, String title) {
		super(owner, title);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Frame)
	 */
	public JMABDialog(RRMHandler rrmHandler, Frame owner) {
		super(owner);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Window, java.awt.Dialog.ModalityType)
	 */
	public JMABDialog(RRMHandler rrmHandler, Window owner, ModalityType modalityType) {
		// The Window overloads take a ModalityType instead of a boolean and pass it on unchanged.
		super(owner, modalityType);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Window, java.lang.String, java.awt.Dialog.ModalityType, java.awt.GraphicsConfiguration)
	 */
	public JMABDialog(RRMHandler rrmHandler, Window owner, String title, ModalityType modalityType, GraphicsConfiguration gc) {
		super(owner, title, modalityType, gc);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Window, java.lang.String, java.awt.Dialog.ModalityType)
	 */
	public JMABDialog(RRMHandler rrmHandler, Window owner, String title, ModalityType modalityType) {
		super(owner, title, modalityType);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Window, java.lang.String)
	 */
	public JMABDialog(RRMHandler rrmHandler, Window owner, String title) {
		super(owner, title);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#JDialog(java.awt.Window)
	 */
	public JMABDialog(RRMHandler rrmHandler, Window owner) {
		super(owner);
		this.rrmHandler = rrmHandler;
	}

	/**
	 * The initial state is writeable. Every check below treats null as readable.
	 */
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;
	/**
	 * Set to true by the first setEMPSModulAbbildId call and never reset; paint draws the outline
	 * only when this is true.
	 */
	private boolean used;

	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#setEMPSModulAbbildId(java.lang.String, de.belnevex.base.util.rrm.ModulabbildArgs)
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// used is set before the arguments are merged, unlike in the sibling components; the
		// result is the same, because nothing in between reads it.
		used = true;
		// The first call stores its array. Later calls without args reuse the stored array, and
		// later non-empty arrays are passed to the handler without being stored.
		if (this.args != null) {
			if (args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}
		// The id is recorded only when the handler returns true.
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
			// getBounds describes the dialog's position in its parent's coordinates. Moving it to
			// 0,0 makes the fill start at the dialog's own origin and cover its whole size.
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			super.paint(g);
		}

		// The light red frame follows the graphics clip, with 1 taken off the width and height so
		// the right and bottom edges stay inside it.
		if (used && MabInterfaceImpl.signalUsedElements()) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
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

	@Override
	public void setReadWriteState(ReadWriteState state) {
		// The comparison is by reference. Passing the same state object again fires no event and
		// causes no repaint.
		if (rwState != state) {
			rwState = state;
			// The old value in the event is taken as the opposite of the new isEnabled result.
			firePropertyChange("enabled", !isEnabled(), isEnabled());
			invalidate();
			repaint();
		}
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// Enabled requires super.isEnabled and a readable or null state; writeability is not
		// checked here.
		ret &= rwState == null || rwState.isReadable();
		return ret;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#getEMPSModulAbbildArgs()
	 */
	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}
}
