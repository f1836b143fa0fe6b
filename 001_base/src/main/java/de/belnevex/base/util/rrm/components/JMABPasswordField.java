/*
 * A password field governed by a ReadWriteState: without read right it paints only its background
 * and reports itself disabled, and without write right it stays visible but can't be edited.
 * setEMPSModulAbbildId lets the RRMHandler decide visibility for an id and its args and marks the
 * field as used, so paint can outline it when MabInterfaceImpl.signalUsedElements is on. Plain
 * tooltips pass through StringUtils, while the title/text form switches the field to a multi-line
 * tooltip.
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

import javax.swing.JPasswordField;
import javax.swing.JToolTip;
import javax.swing.text.Document;

public class JMABPasswordField extends JPasswordField implements MabInterface, DisplaysMultilineTooltip {
	private boolean used;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;

	/**
	 * Creates a new <code>JMABPasswordField</code>, with a <code>null</code>
	 * initial text and the default number of columns.
	 */
	public JMABPasswordField(RRMHandler rrmHandler) {
		// Uses the JPasswordField no-argument constructor implicitly, before the handler is
		// stored.
		this.rrmHandler = rrmHandler;
	}

	/**
	 * Creates a new <code>JMABPasswordField</code> initialized with the
	 * specified text. The default number of columns is used to compute the
	 * preferred width.
	 * 
	 * @param text
	 *            the text to be displayed, or <code>null</code>
	 */
	public JMABPasswordField(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;

	}

	/**
	 * Creates a new empty <code>JMABPasswordField</code> with the specified
	 * number of columns. A default model is created and the initial string is
	 * set to <code>null</code>.
	 * 
	 * @param columns
	 *            the number of columns to use to calculate the preferred width
	 *            >= 0
	 */
	public JMABPasswordField(RRMHandler rrmHandler, int columns) {
		super(columns);
		this.rrmHandler = rrmHandler;
	}

	/**
	 * Creates a new <code>JMABPasswordField</code> initialized with the
	 * specified text and columns. A default model is created.
	 * 
	 * @param text
	 *            the text to be displayed, or <code>null</code>
	 * @param columns
	 *            the number of columns to use to calculate the preferred width
	 *            >= 0
	 */
	public JMABPasswordField(RRMHandler rrmHandler, String text, int columns) {
		super(text, columns);
		this.rrmHandler = rrmHandler;
	}

	/**
	 * Constructs a new <code>JMABPasswordField</code> that uses the given text
	 * storage model and the given number of columns. If the document is
	 * <code>null</code>, a default model is created.
	 * 
	 * @param doc
	 *            the text storage to use; if this is <code>null</code>, a
	 *            default will be provided by calling the
	 *            <code>createDefaultModel</code> method
	 * @param text
	 *            the initial string to display, or <code>null</code>
	 * @param columns
	 *            the number of columns to use to calculate the preferred width;
	 *            if <code>columns</code> is set to zero, the preferred width
	 *            will be whatever naturally results from the component
	 *            implementation
	 */
	public JMABPasswordField(RRMHandler rrmHandler, Document doc, String text, int columns) {
		super(doc, text, columns);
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
	public void paint(Graphics g) {
		if (rwState != null && !rwState.isReadable()) {
			Rectangle clip = g.getClipBounds();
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

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public void setReadWriteState(ReadWriteState rwState) {
		if (this.rwState != rwState) {
			this.rwState = rwState;
			firePropertyChange("enabled", !isEnabled(), isEnabled()); //$NON-NLS-1$
			invalidate();
			repaint();
		}
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		ret &= rwState == null || rwState.isReadable();
		return ret;
	}

	@Override
	public boolean isEditable() {
		boolean ret = super.isEditable();
		ret &= rwState == null || rwState.isWriteable();
		return ret;
	}

	@Override
	public void setEditable(boolean b) {
		super.setEditable(b);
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

	@Override
	public void setToolTipText(String title, String text) {
		automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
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
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}
}
