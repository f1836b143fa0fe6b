/*
 * Extends JFormattedTextField so that an RRMHandler decides its visibility from an id and a
 * ReadWriteState controls painting, enabled flag and editability. setEMPSModulAbbildId merges the
 * argument arrays, passes them to the handler and records the id. setReadWriteState stores the
 * state that paint, isEnabled and isEditable check afterwards. A state that is not readable blanks
 * and disables the field. A state that is readable but not writeable keeps the field enabled but
 * makes it not editable.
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
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.JToolTip;

public class JMABFormattedTextField extends JFormattedTextField implements MabInterface, DisplaysMultilineTooltip {
	/**
	 * Set by the first setEMPSModulAbbildId call; together with the global signalling switch, it
	 * turns on the outline in paint.
	 */
	private boolean used;
	/**
	 * Starts writeable. Every check in this class treats null as both readable and writeable.
	 */
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;
	private boolean automaticToolTipWrap;

	/**
	 * Each constructor passes its value, format, formatter or factory to the matching
	 * JFormattedTextField constructor and then stores the handler.
	 */
	public JMABFormattedTextField(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABFormattedTextField(RRMHandler rrmHandler, Object value) {
		super(value);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JFormattedTextField#JFormattedTextField(java.text.Format)
	 */
	public JMABFormattedTextField(RRMHandler rrmHandler, Format format) {
		super(format);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JFormattedTextField#JFormattedTextField(javax.swing.JFormattedTextField.AbstractFormatter)
	 */
	public JMABFormattedTextField(RRMHandler rrmHandler, AbstractFormatter formatter) {
		super(formatter);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JFormattedTextField#JFormattedTextField(javax.swing.JFormattedTextField.AbstractFormatterFactory)
	 */
	public JMABFormattedTextField(RRMHandler rrmHandler, AbstractFormatterFactory factory) {
		super(factory);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JFormattedTextField#JFormattedTextField(javax.swing.JFormattedTextField.AbstractFormatterFactory, java.lang.Object)
	 */
	public JMABFormattedTextField(RRMHandler rrmHandler, AbstractFormatterFactory factory,
			Object currentValue) {
		super(factory, currentValue);
		this.rrmHandler = rrmHandler;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.base.util.rrm.components.MabInterface#setEMPSModulAbbildId(java.lang.String, de.belnevex.base.util.rrm.ModulabbildArgs)
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The first call stores its array. Later calls reuse it when given null or no args, and
		// otherwise pass the new array on without storing it.
		if (this.args != null) {
			if (args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}
		used = true;
		// The handler's boolean result is not checked here, so the id is recorded whatever
		// visibility the handler chooses.
		rrmHandler.handleVisibility(this, id, args);
		empsModulAbbildId = id;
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
			// Unlike the component and dialog versions, only the current clip area is filled,
			// using this field's own background.
			Rectangle clip = g.getClipBounds();

			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			super.paint(g);
		}

		// The outline is drawn over either branch above, so it shows even on a blanked field.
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
		// Reference comparison: setting the same state object again does nothing, not even a
		// repaint.
		if (rwState != state) {
			rwState = state;
			// The event's old value is assumed to be the opposite of the new enabled result.
			firePropertyChange("enabled", !isEnabled(), isEnabled());
			invalidate();
			repaint();
		}
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// Enabled depends only on readability; writeability is checked separately in isEditable
		// below.
		ret &= rwState == null || rwState.isReadable();
		return ret;
	}

	@Override
	public boolean isEditable() {
		boolean ret = super.isEditable();
		// Both conditions must hold: super.isEditable true and a state that is writeable or null.
		// The state alone can only take editability away, never grant it.
		ret &= rwState == null || rwState.isWriteable();
		return ret;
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
		// Switches createToolTip to the multi-line tooltip for good, because nothing in this class
		// resets this flag.
		automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public JToolTip createToolTip() {
		if (automaticToolTipWrap) {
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
