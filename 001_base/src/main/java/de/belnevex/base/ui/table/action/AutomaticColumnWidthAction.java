package de.belnevex.base.ui.table.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AutomaticColumnWidthAction extends AbstractAction {

	private final AscTable<?> table;

	public AutomaticColumnWidthAction(AscTable<?> table, Translator translator, MeisGraphic graphic) {
		super(
				translator.translate("Automatische Spaltenbreite"),
				graphic.getIconsForNavigation().getAutomaticColumnWidth()
		);
		this.table = table;

		String tooltip = getValue(NAME).toString() +
				"\u001D" +
				translator.translate("Setzt die Breite aller Spalten automatisch anhand ihres Inhalts");
		putValue(SHORT_DESCRIPTION, tooltip);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Marks an AscTableColumnModel as not loaded from properties before recalculating. Other
		// column model types skip this step and are only recalculated.
		if (table.getColumnModel() instanceof AscTableColumnModel) {
			((AscTableColumnModel) table.getColumnModel()).setLoadedFromProperties(false);
		}
		table.calculateAutomaticColumnWidth();
	}

}
