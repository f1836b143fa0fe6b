/*
 * Toggle action that switches an AscTable's automatic column-width mode between ADJUSTMENT_ON and
 * ADJUSTMENT_OFF. Its SELECTED_KEY mirrors the table's mode through a listener on the
 * "automaticTablecolumnWidthMode" property. That listener is run once by hand to set the initial
 * state.
 */
package de.belnevex.base.ui.table.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

public class ToggleAutomaticColumnWidthAction extends AbstractAction {

	private final AscTable<?> table;

	public ToggleAutomaticColumnWidthAction(final AscTable<?> table, Translator translator, MeisGraphic graphic) {
		super(
				translator.translate("Automatische Spaltenbreite"),
				graphic.getIconsForNavigation().getAutomaticColumnWidth()
		);
		this.table = table;

		String tooltip = translator.translate("Automatische Spaltenbreite") +
				"\u001D" +
				translator.translate("Wenn eingeschaltet, werden bei Änderungen des Tabelleninhalts oder der Fenstergröße die Spaltenbreiten automatisch an den Tabelleninhalt angepasst.");
		putValue(SHORT_DESCRIPTION, tooltip);

		// The event argument is never read, which is why the listener can be called with null
		// below.
		PropertyChangeListener pcl = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				putValue(SELECTED_KEY, table.getAutomaticTableColumnWidthMode() == AutomaticTableColumnWidthMode.ADJUSTMENT_ON);
			}
		};
		this.table.addPropertyChangeListener("automaticTablecolumnWidthMode", pcl);
		// Syncs SELECTED_KEY before any event fires, so a table already in ADJUSTMENT_ON shows as
		// selected.
		pcl.propertyChange(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// When triggered from a bound toggle button, Swing updates SELECTED_KEY before calling
		// actionPerformed, so the value read here is already the new state. A missing or
		// non-Boolean value counts as off.
		Object selectedProperty = getValue(SELECTED_KEY);
		boolean newSelectedProperty = Boolean.TRUE.equals(selectedProperty);

		table.setAutomaticTableColumnWidthMode(newSelectedProperty ?  AutomaticTableColumnWidthMode.ADJUSTMENT_ON : AutomaticTableColumnWidthMode.ADJUSTMENT_OFF);
	}

}
