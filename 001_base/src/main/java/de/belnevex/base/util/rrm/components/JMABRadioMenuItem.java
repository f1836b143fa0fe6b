/*
 * A radio menu item that takes part in module mapping and read/write states. Here readability
 * controls visibility: an item whose state is not readable is hidden, shows no tooltip, ignores
 * all mouse events and reports itself as disabled. externalIsVisible records what callers asked
 * for through setVisible, so the item reappears when its state becomes readable again.
 * makeButtonView restyles the item as a small toolbar-like button with a hover highlight.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.menuitem.AscRadioButtonMenuItem;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;

public class JMABRadioMenuItem extends AscRadioButtonMenuItem implements MabInterface, DisplaysMultilineTooltip {

	private static Boolean signalUsedElements;

	private boolean used = false;

	private final RRMHandler rrmHandler;

	public JMABRadioMenuItem(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABRadioMenuItem(RRMHandler rrmHandler, Icon icon) {
		super(icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABRadioMenuItem(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABRadioMenuItem(RRMHandler rrmHandler, Action action) {
		super(action);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABRadioMenuItem(RRMHandler rrmHandler, String text, Icon icon) {
		super(text, icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	private void init() {
	}

	private String empsModulAbbildId = null;
	private ModulabbildArgs[] args = null;

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		this.used = true;
		if (this.args != null) {
			if (args == null || args.length == 0)
				args = this.args;
		} else {
			this.args = args;
		}
		if (rrmHandler.handleVisibility(this, id, args)) {
			empsModulAbbildId = id;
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

	@Override
	public void setReadWriteState(ReadWriteState state) {
		if (this.rwState != state) {
			this.rwState = state;
			firePropertyChange("enabled", !isEnabled(), isEnabled());
			// A null state counts as readable here. Example: setVisible(true) under an unreadable state
			// hides the item but records true, and a later readable state makes it visible.
			boolean visible = state == null || state.isReadable();
			super.setVisible(externalIsVisible && visible);
		}
	}

	private ReadWriteState rwState = ReadWriteState.WRITEABLE;


	/**
	 * The initializer runs after the superclass constructor, so the recorded wish starts from the
	 * visibility the item has at that point.
	 */
	private boolean externalIsVisible = isVisible();

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (isReadable())
			super.processMouseEvent(e);
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		ret &= (rwState == null) || rwState.isWriteable();
		return ret;
	}

	@Override
	public void setVisible(boolean aFlag) {
		// The superclass is told the combined value, while the field keeps the caller's unmasked
		// wish for later state changes.
		super.setVisible(aFlag && isReadable());
		externalIsVisible = aFlag;
	}

	private boolean automaticToolTipWrap;

	@SuppressWarnings("serial")
	public JMABRadioMenuItem makeButtonView()
	{
		setBorderPainted(true);
		// Through the overridden setText this also sets the name to null.
		setText(null);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		setUI(AdmileoJavaLegacyUtils.createMenuItemUI());
		setPreferredSize(new Dimension(24, 23));
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e)
			{
				// The highlight appears only for enabled items, but leaving always resets the
				// cursor, opacity and border, so no highlight is left behind.
				if(isEnabled()){
					setOpaque(true);
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					setBackground(new Color(239,239,239));
					setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				}
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				setOpaque(false);
				setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
			}
		});
		return this;
	}

	/**
	 * Setzt den Tooltip Text
	 *
	 * @param text
	 */
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// Unreadable items return no tooltip even if tooltip text is set.
		if (isReadable()) {
			return super.getToolTipText(event);
		}
		else {
			return null;
		}
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public String toString() {
		// Example result: "Save id: null visible: true" for an item whose id was never accepted by
		// the handler.
		return getText() + " id: " + getEMPSModulAbbildId() + " visible: " + isVisible();
	}

	private boolean isReadable() {
		// A null state counts as readable, so the item behaves like a plain menu item.
		return rwState != null ? rwState.isReadable() : true;
	}

	/**
	 * Setzt den Tooltip Text mit Titel und automatischem Zeilenumbruch
	 *
	 * @param title
	 * @param text
	 */
	@Override
	public void setToolTipText(String title, String text) {
		this.automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public javax.swing.JToolTip createToolTip() {
		if (this.automaticToolTipWrap) {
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
	public void setText(String text) {
		super.setText(text);
		super.setName(text);
	}
}
