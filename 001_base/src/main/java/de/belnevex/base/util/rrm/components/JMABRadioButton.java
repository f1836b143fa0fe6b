/*
 * A radio button that takes part in module mapping and read/write states. The handler decides
 * visibility when an id is set. The enabled state actually applied is the caller's setEnabled wish
 * combined with whether the state is writeable, so either one can disable the button and changing
 * one restores the other. A state that is not readable paints only the background. While disabled,
 * only enter and exit mouse events get through.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

public class JMABRadioButton extends JRadioButton implements MabInterface, DisplaysMultilineTooltip
{
	private static final long serialVersionUID = 1L;
	
	public JMABRadioButton(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
	}

	public JMABRadioButton(RRMHandler rrmHandler, Icon icon) {
		super(icon);
		this.rrmHandler = rrmHandler;
	}

	public JMABRadioButton(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;
	}

	public JMABRadioButton(RRMHandler rrmHandler, Action action) {
		super(action);
		this.rrmHandler = rrmHandler;
		isUserEnabled = isEnabled();
	}

	public JMABRadioButton(RRMHandler rrmHandler, String text, Icon icon) {
		super(text, icon);
		this.rrmHandler = rrmHandler;
	}

	public JMABRadioButton(RRMHandler rrmHandler, String text, boolean selected) {
		super(text, selected);
		this.rrmHandler = rrmHandler;
	}

	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
	{
		// Args follow the same rule as in the other components: the first non-null args are kept,
		// and a later null or empty argument reuses them.
		if (this.args != null)
		{
			if (args == null || args.length == 0)
				args = this.args;
		}
		else
		{
			this.args = args;
		}

		used = true;
		if (rrmHandler.handleVisibility(this, id, args))	empsModulAbbildId = id;
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}
	
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;

	private final RRMHandler rrmHandler;

	@Override
	public void paint(Graphics g)
	{
		// A local copy keeps the readability check tied to one state value for the whole paint
		// call.
		ReadWriteState rwState = this.rwState;

		if (rwState != null && !rwState.isReadable())
		{
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}
		else
		{
			super.paint(g);
		}

		if (used && MabInterfaceImpl.signalUsedElements())
		{
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width-1, clip.height-1);
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return this.rwState;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		// The change check is made before the field is overwritten, so it compares the old state
		// with the new one.
		boolean fire = !ObjectUtils.equals(this.rwState, state);
		this.rwState = state;
		// Assistive technologies are notified on every call, even when the state did not change.
		if (accessibleContext != null)
			accessibleContext.firePropertyChange(AccessibleContext.ACCESSIBLE_STATE_PROPERTY, null, AccessibleState.ENABLED);
		// Clearing the rollover keeps a hover highlight from staying on a button that just became
		// disabled.
		if (!isEnabled() && model.isRollover()) model.setRollover(false);
		if (fire)	firePropertyChange("enabled", !isEnabled(), isEnabled());
		// A null state counts as writeable here. Example: after setEnabled(true) under a state that is
		// not writeable, the button is disabled, and switching to a writeable state enables it
		// again.
		super.setEnabled(isUserEnabled && (state == null || state.isWriteable()));
		this.invalidate();
		this.repaint();
	}

	private boolean used;

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Enter and exit still pass while the button is disabled, so listeners that react to
		// hovering, such as tooltips, keep working.
		if (isEnabled() || e.getID() == MouseEvent.MOUSE_ENTERED || e.getID() == MouseEvent.MOUSE_EXITED)
			super.processMouseEvent(e);
	}

	private boolean isUserEnabled = true;
	@Override
	public void setEnabled(boolean enabled) {
		// The caller's wish is stored before it is masked, so setReadWriteState can apply it again
		// later.
		isUserEnabled = enabled;
		if (rwState != null && !rwState.isWriteable()) enabled = false;
		super.setEnabled(enabled);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	private boolean automaticToolTipWrap;
	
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
		// The component name mirrors the text, so setText(null) clears the name as well.
		super.setName(text);
	}
}
