/*
 * A popup menu whose action-backed entries are built as JMABMenuItem and which lays itself out
 * again whenever an entry's enabled state changes while it is shown. show displays nothing unless
 * at least one entry is visible. Adding a VisibilityAbstractAction copies its module-mapping id
 * and args onto the new item. The popup's own id and args are only stored and never passed to the
 * handler, and it keeps no read/write state.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.WeakHashMap;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;

public class JMABPopupMenu extends JPopupMenu implements MabInterface, DisplaysMultilineTooltip {
	private final Set<Component> listening = Collections.newSetFromMap(new WeakHashMap<Component, Boolean>());	
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private boolean automaticToolTipWrap;	
	private final RRMHandler rrmHandler;

	public JMABPopupMenu(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	@Override
	protected JMABMenuItem createActionComponent(Action action) {
		// The anonymous subclass asks the popup's createActionChangeListener for the item's action
		// listener first and falls back to the item's own listener only when that returns null.
		JMABMenuItem mi = new JMABMenuItem(rrmHandler) {
			@Override
			protected PropertyChangeListener createActionPropertyChangeListener(Action action) {
				PropertyChangeListener pcl = createActionChangeListener(this);
				if (pcl == null) {
					pcl = super.createActionPropertyChangeListener(action);
				}
				return pcl;
			}
		};
		mi.setHorizontalTextPosition(SwingConstants.TRAILING);
		mi.setVerticalTextPosition(SwingConstants.CENTER);
		return mi;
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// The listening set makes sure a component re-added to the popup gets the enabled listener
		// only once; only menu items and menus get one.
		if (!listening.contains(comp) && (comp instanceof JMenuItem || comp instanceof JMenu)) {
			listening.add(comp);
			// Popup neu auslegen, wenn sich der Enabled-Zustand eines Eintrags ändert
			comp.addPropertyChangeListener("enabled", new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// A hidden popup is skipped here because it is laid out anyway on its next
					// show.
					if (isVisible()) {
						pack();
						invalidate();
						repaint();
					}
				}

			});
		}
		super.addImpl(comp, constraints, index);
		// The menu is notified only after super.addImpl, so it is already a child of this popup at
		// that point.
		if (comp instanceof JMABMenu) {
			((JMABMenu) comp).visibilityChanged();
		}
	}


	@Override
	public void addSeparator() {
		add(new AscMenuSeparator(this));
	}

	/**
	 * Zeigt das Popup nur an, wenn mindestens ein Eintrag sichtbar ist.
	 */
	@Override
	public void show(Component invoker, int x, int y) {
		boolean show = false;
		// Example: three entries that are all hidden leave show false, so the popup does not
		// appear at all.
		for (MenuElement subElement : getSubElements()) {
			if (subElement.getComponent().isVisible()) {
				show = true;
				break;
			}
		}
		if (show) {
			super.show(invoker, x, y);
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Unlike the other components, nothing here calls the handler, so the id is kept whatever
		// the handler would decide.
		this.args = args;
		this.empsModulAbbildId = id;
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return null;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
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
		// The flag is never reset, so every later createToolTip call returns the multiline
		// tooltip.
		this.automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public javax.swing.JToolTip createToolTip() {
		if (automaticToolTipWrap) {
			JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		}
		else {
			return super.createToolTip();
		}
	}
	
	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}
	
	@Override
	public JMABMenuItem add(Action action) {
		// The cast holds because JPopupMenu.add(Action) builds its item through the overridden
		// createActionComponent.
		JMABMenuItem menuItem = (JMABMenuItem) super.add(action);
		if (action instanceof VisibilityAbstractAction) {
			VisibilityAbstractAction visibilityAbstractAction = ((VisibilityAbstractAction) action);
			menuItem.setEMPSModulAbbildId(visibilityAbstractAction.getEMPSModulAbbildId(),
					visibilityAbstractAction.getEMPSModulAbbildArgs());
		}
		return menuItem;
	}
	
	
}
