package de.belnevex.base.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Basisklasse der Comboboxen ({@link de.belnevex.base.util.rrm.components.JMABComboBox}); ihre
 * UI-Klassen leiten von {@link SteppedComboBoxUI} ab.
 */
public class SteppedComboBox extends JComboBox {
	private static final long serialVersionUID = 1L;

	public SteppedComboBox() {
		super();
	}

	public SteppedComboBox(ComboBoxModel aModel) {
		super(aModel);
	}

	public SteppedComboBox(Object[] items) {
		super(items);
	}
}
