package de.belnevex.base.util.rrm.components;

import javax.swing.JToolTip;

/**
 * Tooltip mit Titel und automatischem Zeilenumbruch; die Darstellung übernimmt
 * {@link MultiLineToolTipUI}, Titel und Text trennt {@link MultiLineToolTipUI#getToolTipText(String, String)}.
 */
public class JMultiLineToolTip extends JToolTip {

	private static final long serialVersionUID = 1L;

	@Override
	public void updateUI() {
		setUI(MultiLineToolTipUI.createUI(this));
	}
}
