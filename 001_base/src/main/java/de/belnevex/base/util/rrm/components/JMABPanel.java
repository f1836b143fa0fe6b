/*
 * A panel whose ReadWriteState controls painting, mouse handling, tooltips and enabled state, and
 * which also pushes its readability into the enable flag of the tab that holds it. When unreadable
 * it paints only its background, so children keep their layout space but are not drawn.
 * setEMPSModulAbbildId hands the id and args to the RRMHandler and marks the panel as used, so
 * paint can outline it when MabInterfaceImpl.signalUsedElements is on. setVisible re-applies the
 * current state later on the event thread, so the tab's enable flag catches up after visibility
 * changes.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

/**
 * Dieses Panel ist RRMfaehig.
 *
 */
public class JMABPanel extends JPanel implements MabInterface {
	
	/**
	 * Starts writable; a null state is treated as readable by every check here.
	 */
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private boolean used;
	private final Boolean userVisible = true; //immer auf true
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;

	public JMABPanel(RRMHandler rrmHandler, boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		this.rrmHandler = rrmHandler;
	}

	public JMABPanel(RRMHandler rrmHandler, LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		this.rrmHandler = rrmHandler;
	}

	public JMABPanel(RRMHandler rrmHandler, LayoutManager layout) {
		super(layout);
		this.rrmHandler = rrmHandler;

	}

	public JMABPanel(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;

	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		if(this.args != null) {
			if(args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}
		used = true;

		if (rrmHandler.handleVisibility(this, empsModulAbbildId, args)) {
			this.empsModulAbbildId = empsModulAbbildId;
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// No tooltip while the state is unreadable.
		if (rwState != null && !rwState.isReadable()) {
			return null;
		} else {
			return super.getToolTipText(event);
		}
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Mouse events reach listeners only while the state is readable.
		if (rwState == null || rwState.isReadable()) {
			super.processMouseEvent(e);
		}
	}

	@Override
	public void paint(Graphics g) {
		if (rwState != null && !rwState.isReadable()) {
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			super.paint(g);
		}
		if (used && MabInterfaceImpl.signalUsedElements()) {
			final Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}

	/**
	 * Latches to true once a root pane has been seen; the JxTabbedPane tab is only enabled or
	 * disabled after that.
	 */
	boolean hasHadRootPane = false;

	@Override
	public void setReadWriteState(ReadWriteState rwState) {
		// Checks the grandparent for a JxTabbedPane and matches the tab by comparing
		// getComponentAt with this panel.
		final JxTabbedPane parentTab = getParent() != null && getParent().getParent() instanceof JxTabbedPane ? (JxTabbedPane) getParent().getParent() : null;
		if (parentTab != null) {
			boolean enabled = rwState == null || rwState.isReadable();
			if (!hasHadRootPane) {
				hasHadRootPane = getRootPane() != null;
			}
			if (hasHadRootPane) {
				for (int i = 0; i < parentTab.getTabCount(); i++) {
					if (parentTab.getComponentAt(i) == this) {
						parentTab.setSystemEnabledAt(i, enabled);
					}
				}
			}
		} else if (getParent() instanceof JMABTabbedPane) {
			JMABTabbedPane parent = ((JMABTabbedPane) getParent());
			boolean enabled = rwState == null || rwState.isReadable();
			for (int i = 0; i < parent.getTabCount(); i++) {
				if (parent.getComponentAt(i) == this) {
					parent.setSystemEnabledAt(i, enabled);
				}
			}
		} else if (getParent() instanceof JTabbedPane) {
			JTabbedPane parent = ((JTabbedPane) getParent());
			boolean enabled = rwState == null || rwState.isReadable();
			for (int i = 0; i < parent.getTabCount(); i++) {
				if (parent.getComponentAt(i) == this) {
					parent.setEnabledAt(i, enabled);
				}
			}
		}
		// Unlike the menu item, the enabled event fires only when the state actually changed
		// according to ObjectUtils.equals.
		boolean fire = !ObjectUtils.equals(this.rwState, rwState);
		this.rwState = rwState;
		if (fire) {
			firePropertyChange("enabled", !isEnabled(), isEnabled()); //$NON-NLS-1$
		}
		// invalidate and repaint are posted to the event queue, so they run after the current call
		// has returned.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JMABPanel.this.invalidate();
				JMABPanel.this.repaint();
			}
		});
	}

	@Override
	public void setVisible(boolean flag) {
		super.setVisible(flag);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setReadWriteState(getReadWriteState());
			}
		});
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		ret &= rwState == null || rwState.isReadable();
		return ret;
	}

	private boolean automaticToolTipWrap;

	/**
	 * Switches tooltips to multi-line for good; the combined text then goes through this panel's
	 * setToolTipText.
	 */
	public void setToolTipText(String title, String text) {
		automaticToolTipWrap = true;
		setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public JToolTip createToolTip() {
		if (automaticToolTipWrap) {
			final JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		} else {
			return super.createToolTip();
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	/**
	 * Checks only direct children, by identity; nested components are not found.
	 */
	public boolean contains(final Component component) {
		final Component[] components = getComponents();
		for (final Component currentComponent : components) {
			if (component == currentComponent) {
				return true;
			}
		}
		return false;
	}

	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}
}
