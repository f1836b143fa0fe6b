package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

/**
 * Eine RRM-fähige ScrollPane. Ist ihr Zustand nicht lesbar, zeichnet sie nur ihren Hintergrund und
 * nimmt keine Mausereignisse an; eine enthaltene {@link JMABTable} richtet sich nach ihrem Zustand.
 */
public class JMABScrollPane extends JScrollPane implements MabInterface {
	private static final long serialVersionUID = 1L;

	/** Wird von {@link JMABTable} gelesen: der Zustand der ScrollPane hat Vorrang vor dem der Tabelle. */
	ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private boolean used;

	public JMABScrollPane(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
	}

	public JMABScrollPane(RRMHandler rrmHandler, Component view) {
		super(view);
		this.rrmHandler = rrmHandler;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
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

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		boolean fire = !ObjectUtils.equals(rwState, state);
		rwState = state;
		if (fire) {
			firePropertyChange("enabled", !isEnabled(), isEnabled()); //$NON-NLS-1$
			invalidate();
			repaint();
		}
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled() && (rwState == null || rwState.isReadable());
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (rwState == null || rwState.isReadable()) {
			super.processMouseEvent(e);
		}
	}

	@Override
	public void paint(Graphics g) {
		if (rwState != null && !rwState.isReadable()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		} else {
			super.paint(g);
		}
		if (used && MabInterfaceImpl.signalUsedElements()) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}
}
