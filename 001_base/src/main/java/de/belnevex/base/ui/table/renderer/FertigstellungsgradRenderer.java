/*
 * Builds on DefaultRenderer and then overrides text and colour. Fertigstellungsgrad values become
 * a percentage, while a missing plan or a null cell gets the translated "kein Plan" in red.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.renderer.types.Fertigstellungsgrad;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;

/**
 * Darstellung des Fertigstellungsgrads:
 * <ul>
 * <li>mit Prozentzeichen als Zahl, wenn Wert vorhanden ist
 * <li>in rot mit "kein Plan", wenn kein Wert vorhanden ist
 * </ul>
 *
 *
 */
public class FertigstellungsgradRenderer extends DefaultRenderer {

	private final Translator translator;

	public FertigstellungsgradRenderer(Translator translator) {
		this.translator = translator;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		boolean isKeinPlan = false;
		if (value instanceof Fertigstellungsgrad) {
			Fertigstellungsgrad fertigstellungsgrad = (Fertigstellungsgrad) value;
			if (fertigstellungsgrad.isKeinPlan()) {
				isKeinPlan = true;
			} else {
				// getValue is read as percentage points and scaled, so 45 becomes 0.45, which the
				// default-locale percent format shows as 45%. Fractions are rounded away, so 45.6
				// shows as 46%.
				setText(NumberFormat.getPercentInstance().format(fertigstellungsgrad.getValue() / 100.0));
			}
			setHorizontalTextPosition(RIGHT);
		}

		// Non-null values of other types keep DefaultRenderer's text and colour.
		if (isKeinPlan || (value == null)) {
			setText(translator.translate("kein Plan"));
			setForeground(Color.RED);
		}

		return this;
	}
}
