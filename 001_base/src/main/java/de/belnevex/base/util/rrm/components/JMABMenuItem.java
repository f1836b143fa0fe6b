/*
 * A menu item whose visibility, enabled state, mouse handling and tooltip all depend on a
 * ReadWriteState, and which uses setEMPSModulAbbildId to ask the RRMHandler whether an id and its
 * ModulabbildArgs apply. Visibility is the AND of what callers ask for through setVisible and
 * whether the state is readable, so either side can hide the item, and it only reappears once both
 * allow it. An AbstractMabAction supplies its id, and the action's short description, split into
 * title and text, feeds a multi-line tooltip. makeButtonView restyles the item as a small toolbar
 * button.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;

public class JMABMenuItem extends JMenuItem implements MabInterface, DisplaysMultilineTooltip {
	private static Boolean signalUsedElements;
	private boolean used = false;

	/**
	 * Every constructor stores the handler after the JMenuItem constructor has run, then registers
	 * with the shared ToolTipManager so tooltips are requested even before any tooltip text is
	 * set.
	 */
	public JMABMenuItem(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABMenuItem(RRMHandler rrmHandler, Icon icon) {
		super(icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABMenuItem(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;
		init();
	}

	/**
	 * The JMenuItem constructor already calls setAction, but rrmHandler is still null at that
	 * moment, so the override skips the id; configureAction repeats that step and does the rest
	 * once the handler is set.
	 */
	public JMABMenuItem(RRMHandler rrmHandler, Action action) {
		super(action);
		this.rrmHandler = rrmHandler;
		init();
		configureAction(action);
	}

	@Override
	public void setAction(Action a) {
		super.setAction(a);
		if (a instanceof AbstractMabAction && rrmHandler != null) {
			String mabID = ((AbstractMabAction) a).getEMPSModulAbbildId();
			if (mabID != null) {
				setEMPSModulAbbildId(mabID);
			}
		}
	}

	/**
	 * Registers the item with a VisibilityAbstractAction, takes over its id, then listens for
	 * SHORT_DESCRIPTION changes; createToolTip is called there for its side effect of re-reading
	 * the description into the tooltip text, and the returned tooltip is dropped. The action must
	 * not be null, because the listener is added without a check.
	 */
	private void configureAction(Action action) {
		if (rrmHandler != null && action != null && action instanceof VisibilityAbstractAction) {
			((VisibilityAbstractAction) action).addMenuItem(this);
		}
		if (action instanceof AbstractMabAction && rrmHandler != null) {
			String mabID = ((AbstractMabAction) action).getEMPSModulAbbildId();
			if (mabID != null) {
				setEMPSModulAbbildId(mabID);
			}
		}

		action.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals(Action.SHORT_DESCRIPTION)) {
					createToolTip();
				}
			}
		});
	}

	public JMABMenuItem(RRMHandler rrmHandler, String text, Icon icon) {
		super(text, icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABMenuItem(RRMHandler rrmHandler, String text, int mnemonic) {
		super(text, mnemonic);
		this.rrmHandler = rrmHandler;
		init();
	}

	private void init() {
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	/**
	 * Id accepted last by the handler; it stays null until handleVisibility returns true.
	 */
	private String empsModulAbbildId = null;
	/**
	 * Args kept from the first call of setEMPSModulAbbildId; later calls without args reuse them.
	 */
	private ModulabbildArgs[] args = null;
	private final RRMHandler rrmHandler;

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		used = true;

		if (this.args != null) {
			if (args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}

		if (rrmHandler.handleVisibility(this, empsModulAbbildId, args)) {
			this.empsModulAbbildId = empsModulAbbildId;
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	/**
	 * Setzen des ReadWriteStates für die Komponente. Auf diesem Wege wird für
	 * die Komponente beschlossen was der Benutzer sehen darf.
	 * 
	 * @param rwState
	 */
	@Override
	public void setReadWriteState(ReadWriteState rwState) {
		this.rwState = rwState;
		// The old and new values are always opposite, so listeners are notified even when nothing
		// changed.
		firePropertyChange("enabled", !isEnabled(), isEnabled()); //$NON-NLS-1$
		boolean visible = rwState == null || rwState.isReadable();
		// super.setVisible skips the override so externalIsVisible is not overwritten; an
		// unreadable state hides the item, but a readable state never shows it against an earlier
		// setVisible(false).
		super.setVisible(externalIsVisible && visible);
	}

	/**
	 * Field initializers run after the JMenuItem constructor, so rwState is still null while that
	 * constructor calls overridden methods; isReadable treats null as readable.
	 */
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	/**
	 * Visibility last requested by callers, starting from the value isVisible returns after the
	 * superclass constructor, kept apart from state-driven hiding.
	 */
	private boolean externalIsVisible = isVisible();
	/**
	 * Set by the title/text overload and never reset, so all later tooltips stay multi-line.
	 */
	private boolean automaticToolTipWrap;

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Mouse events are dropped while the state is unreadable, so the item can't be armed or
		// clicked.
		if (isReadable())
			super.processMouseEvent(e);
	}

	@Override
	public boolean isEnabled() {
		// Enabled only when both the Swing flag and the read right allow it; setEnabled(true)
		// alone can't enable an unreadable item.
		boolean ret = super.isEnabled();
		ret &= isReadable();
		return ret;
	}

	@Override
	public void setVisible(boolean aFlag) {
		// Example: setVisible(true) under an unreadable state keeps the item hidden but records
		// true, so a later readable state shows it.
		super.setVisible(aFlag && isReadable());
		externalIsVisible = aFlag;
	}

	/**
	 * Drops the text, and with it the name (see setText), sets a 24 by 23 size and a UI from
	 * AdmileoJavaLegacyUtils. Each call adds another hover listener.
	 */
	public JMABMenuItem makeButtonView() {
		setBorderPainted(true);
		setText(null);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		setUI(AdmileoJavaLegacyUtils.createMenuItemUI());

		setPreferredSize(new Dimension(24, 23));
		setMaximumSize(new Dimension(24, 23));

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// Hover highlight and hand cursor appear only when enabled; leaving always resets
				// them and restores the same 2-pixel left inset set above.
				if (isEnabled()) {
					setOpaque(true);
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					setBackground(new Color(239, 239, 239));
					setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				setOpaque(false);
				setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
			}
		});

		return this;
	}

	@Override
	public void setToolTipText(String text) {
		// Plain tooltip text goes through StringUtils.toolTipTextHMTL; the title/text overload
		// bypasses it.
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// No tooltip while the state is unreadable.
		if (isReadable()) {
			return super.getToolTipText(event);
		} else {
			return null;
		}
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public String toString() {
		return getText() + " id: " + getEMPSModulAbbildId() + " visible: " + isVisible();
	}

	private boolean isReadable() {
		return rwState == null || rwState.isReadable();
	}

	@Override
	public void setToolTipText(String title, String text) {
		this.automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public JToolTip createToolTip() {

		// Titel und Text der Kurzbeschreibung sind durch das Zeichen 0x1D getrennt
		if (getAction() != null) {
			Object value = getAction().getValue(Action.SHORT_DESCRIPTION);
			if (value instanceof String) {
				if (((String) value).contains(String.valueOf((char) 0x1D))) {
					String description = (String) value;
					String[] split = description.split(String.valueOf((char) 0x1D));
					if (split.length > 1 && !split[1].trim().isEmpty()) {
						setToolTipText(split[0], split[1]);
					} else {
						setToolTipText(null);
					}
				}
			}
		}

		if (automaticToolTipWrap) {
			final JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		} else {
			return super.createToolTip();
		}
	}

	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public void setText(String text) {
		// The component name follows the text, so setText(null) also clears the name.
		super.setText(text);
		super.setName(text);
	}

}
