/*
 * Defines three vertical alignments. Each carries a display name and maps to the matching
 * SwingConstants value. The name is the string produced by TranslatableString.toString() for its
 * German key, computed once when the enum class is initialised.
 */
package de.belnevex.base.ui.table;

import de.belnevex.base.multilingual.TranslatableString;

import javax.swing.SwingConstants;

public enum NonHTMLAlignment {
	TOP(new TranslatableString("Oben").toString()),
	CENTER(new TranslatableString("Zentriert").toString()),
	BOTTOM(new TranslatableString("Unten").toString());

	private final String name;

	private NonHTMLAlignment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * CENTER shares the default branch. With only these three constants, no other value can reach
	 * it.
	 */
	public int getSwingConstant() {
		switch (this) {
		case BOTTOM:
			return SwingConstants.BOTTOM;
		case TOP:
			return SwingConstants.TOP;
		case CENTER:
		default:
			return SwingConstants.CENTER;
		}
	}
}
