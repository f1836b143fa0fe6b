package de.belnevex.base.ui;

import java.awt.Font;

/**
 * Hält die Schriftarten bereit
 * 
 * 
 */
public class Fonts {

	/**
	 * Schriftart Dialog Bold Size 8
	 */
	private final Font dialog_8_bold = new Font("Dialog", Font.BOLD, 8);
	/**
	 * Schriftart Dialog Plain Size 8
	 */
	private final Font dialog_8 = new Font("Dialog", Font.PLAIN, 8);

	/**
	 * Schriftart Dialog Bold Size 10
	 */
	private final Font dialog_10_bold = new Font("Dialog", Font.BOLD, 10);

	/**
	 * Schriftart Dialog Plain Size 10
	 */
	private final Font dialog_10 = new Font("Dialog", Font.PLAIN, 10);

	/**
	 * Schriftart Dialog Bold Size 12
	 */
	private final Font dialog_12_bold = new Font("Dialog", Font.BOLD, 12);

	/**
	 * Schriftart Dialog Plain Size 12
	 */
	private final Font dialog_12 = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * @return the dialog_10
	 */
	public Font getDialog_10() {
		return dialog_10;
	}

	/**
	 * @return the dialog_10_bold
	 */
	public Font getDialog_10_bold() {
		return dialog_10_bold;
	}
	/**
	 * @return the dialog_12
	 */
	public Font getDialog_12() {
		return dialog_12;
	}

	/**
	 * @return the dialog_12_bold
	 */
	public Font getDialog_12_bold() {
		return dialog_12_bold;
	}

	/**
	 * @return the dialog_8
	 */
	public Font getDialog_8() {
		return dialog_8;
	}

	/**
	 * @return the dialog_8_bold
	 */
	public Font getDialog_8_bold() {
		return dialog_8_bold;
	}

	/**
	 * Erstellt einen neuen Satz Schriftarten
	 */
	public static Fonts createFont() {
		final Fonts fon = new Fonts();
		if (fon == null) {
			return null;
		}
		else {
			return fon;
		}
	}

}
