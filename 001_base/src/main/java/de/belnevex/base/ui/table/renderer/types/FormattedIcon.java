/*
 * Wraps an Icon with display attributes; shown through FormattedValueRenderer and IconRenderer.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.Icon;

public class FormattedIcon extends FormattedValue implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Icon icon;

	public FormattedIcon(Icon icon, Color foreGround, Color backGround) {
		super(foreGround, backGround);
		this.icon = icon;
	}

	@Override
	public Object getTheObject() {
		return icon;
	}
}
