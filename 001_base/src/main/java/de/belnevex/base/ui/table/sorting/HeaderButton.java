/*
 * Header label whose content is aligned to the bottom of the cell.
 */
package de.belnevex.base.ui.table.sorting;

import javax.swing.SwingConstants;

class HeaderButton extends HeaderButtonBase {

	public HeaderButton(String text) {
		super(text);
		setVerticalAlignment(SwingConstants.BOTTOM);
	}
}
