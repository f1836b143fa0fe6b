/*
 * Wraps a Duration for table display, aligned right by default. Every constructor turns a null
 * justification into SwingConstants.RIGHT, so right after construction the justification is never
 * null, unlike in the other Formatted types. setJustification can still change it later. Sorting
 * and equality go through FormattedValue on the Duration itself.
 */
package de.belnevex.base.ui.table.renderer.types;

import de.belnevex.base.util.Duration;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.SwingConstants;

public class FormattedDuration extends FormattedValue implements Serializable{
	private static final long serialVersionUID = 2924496787137146166L;

	private final Duration value;

	public FormattedDuration(Duration value, Color foreGround, Color backGround) {
		super(SwingConstants.RIGHT, foreGround, backGround);
		this.value=value;
	}

	public FormattedDuration(Duration value, Integer justification, Color foreGround, Color backGround) {
		// A null justification becomes right alignment, while an explicit value such as
		// SwingConstants.LEFT is kept as given.
		super((justification==null ? SwingConstants.RIGHT : justification), foreGround, backGround);
		this.value=value;
	}

	public FormattedDuration(Duration value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		super((justification==null ? SwingConstants.RIGHT : justification), foreGround, backGround, fontStyle);
		this.value=value;
	}

	public FormattedDuration(Duration value, Integer justification, Color foreGround, Color backGround, int fontStyle, float fontSize) {
		super((justification==null ? SwingConstants.RIGHT : justification), foreGround, backGround, fontStyle, fontSize);
		this.value=value;
	}

	@Override
	public Duration getTheObject() {
		return this.value;
	}

}
