/*
 * Picks the configuration panel for a column by its value class. Date-like classes get the date
 * panel, and every other class, including null, falls through to the default panel with the same
 * context.
 */
package de.belnevex.base.ui.table.filtering.dataTypes;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.filtering.dataTypes.date.DateConfigurationPanel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import javax.swing.JTable;

public class ConfigurationPanelFactory {
	
	public static ConfigurationPanel createConfigurationPanel(Class<?> clazz, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, Colors colors, Object selectedObjects, JTable table, int modelColumn) {
		
		// Classes match by exact equality, so a subclass of Date that is not listed gets the
		// default panel.
		if (Arrays.asList(Date.class, DateUtil.class, FormattedDate.class).contains(clazz)) {
			// The raw cast means a non-null selectedObjects that is not a Collection throws
			// ClassCastException here; null passes through.
			return new DateConfigurationPanel(table, modelColumn, (Collection) selectedObjects, translator, rrmHandler, graphic, colors);
		} else {
			// Default Fall
			return new DefaultConfigurationPanel(rrmHandler, translator, graphic, selectedObjects, table, modelColumn);
		}
	}
}
