/*
 * Min/max panel base connected to the rights system: the module-image ID is registered through the
 * RRMHandler, and the ReadWriteState decides whether the panel and its tab are usable. An
 * unreadable state disables the enclosing tab, blanks the panel when painting, drops mouse events
 * and suppresses tooltips. isEnabled folds the state into the normal enabled flag. Subclasses
 * supply the max panel and the min components.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.ui.minmaxpanel.AbstractSimpleMinMaxComponent;
import de.belnevex.base.util.JEMPSMinMaxComponentInterface;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public abstract class JMABAbstractSimpleMinMaxPanel extends AbstractSimpleMinMaxComponent implements
		JEMPSMinMaxComponentInterface {


	/**
	 * Holds the first args passed to setEMPSModulAbbildId; later calls without arguments fall back
	 * to them.
	 */
	private ModulabbildArgs[] args;
	private String empsModulAbbildId;
	private ReadWriteState rwState;
	/**
	 * Latches to true once a root pane has been seen and never resets.
	 */
	private boolean hasHadRootPane;
	/**
	 * Set by setEMPSModulAbbildId and used only to draw the highlight frame in paint.
	 */
	private boolean used;
	private final RRMHandler rrmHandler;

	public JMABAbstractSimpleMinMaxPanel(RRMHandler rrmHandler, int axis) {
		super(axis);
		this.rrmHandler = rrmHandler;
	}

	@Override
	public JPanel getMaxPanel() {
		return getMaxJEMPSPanel();
	}

	public abstract JMABPanel getMaxJEMPSPanel();

	@Override
	protected JComponent getMinComponent(int i) {
		// Subclasses must return JComponent instances from getMinMabInterface; otherwise this cast
		// throws ClassCastException.
		return (JComponent)getMinMabInterface(i);
	}

	protected abstract MabInterface getMinMabInterface(int i);

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Once args are stored, a call with null or no args reuses them, while new non-empty args
		// apply to that call only and are not stored. The first call stores whatever it gets,
		// including an empty varargs array.
		if ( this.args != null ) {
			if ( args == null || args.length == 0 ) {
				args = this.args;
			}
		} else {
			this.args = args;
		}

		used = true;
		// The ID is recorded only if the handler allows visibility; otherwise the previous ID
		// stays in place.
		if ( rrmHandler.handleVisibility(this, id, args) ) {
			this.empsModulAbbildId = id;
		}
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		// A JxTabbedPane grandparent means the panel sits inside an intermediate container within
		// the tab, and that tab is then enabled according to readability.
		final JxTabbedPane parentTab = getParent() != null && getParent().getParent() instanceof JxTabbedPane ? (JxTabbedPane)getParent().getParent() : null;
		if ( parentTab != null ) {
			boolean enabled = state == null || state.isReadable();

			// Tab enabling is skipped until the panel has been under a root pane at least once.
			if ( !hasHadRootPane ) {
				hasHadRootPane = getRootPane() != null;
			}
			if ( hasHadRootPane ) {
				for ( int i = 0; i < parentTab.getTabCount(); i++ ) {
					if ( parentTab.getComponentAt(i) == this ) {
						parentTab.setSystemEnabledAt(i, enabled);
					}
				}
			}
			
		} else if ( getParent() instanceof JMABTabbedPane ) {
			// A direct JMABTabbedPane parent is checked before a plain JTabbedPane, so it gets
			// setSystemEnabledAt instead of setEnabledAt.
			JMABTabbedPane pane = (JMABTabbedPane)getParent();
			boolean enabled = state == null || state.isReadable();
			for ( int i = 0; i < pane.getTabCount(); i++ ) {
				if ( pane.getComponentAt(i) == this ) {
					pane.setSystemEnabledAt(i, enabled);
				}
			}
		} else if ( getParent() instanceof JTabbedPane ) {
			JTabbedPane pane = (JTabbedPane)getParent();
			boolean enabled = state == null || state.isReadable();
			for ( int i = 0; i < pane.getTabCount(); i++ ) {
				if ( pane.getComponentAt(i) == this ) {
					pane.setEnabledAt(i, enabled);
				}
			}
		}

		// The comparison happens before the assignment, so the event fires only on an actual state
		// change.
		boolean fire = !ObjectUtils.equals(rwState, state);
		rwState = state;
		if ( fire ) {
			// The old value is passed as the negation of the new one, because firePropertyChange
			// sends nothing when both booleans are equal.
			firePropertyChange("enabled", !isEnabled(), isEnabled());
		}
		// Invalidation and repaint are queued on the event dispatch thread and run after the
		// current event.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				invalidate();
				repaint();
			}
		});

	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// An unreadable panel shows no tooltip. A null state imposes no restriction here or in the
		// mouse and paint handling.
		if ( rwState != null && !rwState.isReadable() ) {
			return null;
		}
		return super.getToolTipText(event);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if ( rwState == null || rwState.isReadable() ) {
			super.processMouseEvent(e);
		}
	}

	@Override
	public void paint(Graphics g) {
		if ( rwState != null && !rwState.isReadable() ) {
			// getBounds is in parent coordinates, so it is moved to 0,0 to cover the panel in its
			// own Graphics space. super.paint is skipped, so children are not drawn.
			Rectangle clip = this.getBounds();
			clip.setLocation(0, 0);
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			super.paint(g);
		}
		// When MabInterfaceImpl.signalUsedElements() returns true, a panel that received an ID
		// gets a light red frame. Width and height minus 1 keep the right and bottom edges inside
		// the clip.
		if ( used && MabInterfaceImpl.signalUsedElements() ) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// A null state counts as readable, so only an explicitly unreadable state disables the
		// panel.
		ret &= rwState == null || rwState.isReadable();
		return ret;
	}
	
	@Override
	public void setToolTipText(String text) {
		// Every tooltip text passes through StringUtils.toolTipTextHMTL before it is stored.
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}
}
