/*
 * Lets the user show or hide each column of an AscTable through its AscTableColumnModel. A column
 * counts as selected when it is visible regardless of access rights, and its row is locked when
 * rights hide it or hiding is disabled for its model index.
 */
package de.belnevex.base.ui.table.config;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

public final class SpaltenKonfigurationsPanelSichtbarkeit extends AbstractSpaltenKonfigurationsPanel {

	private final AscTable<?> table;
	private final Translator translator;

	public SpaltenKonfigurationsPanelSichtbarkeit(AscTable<?> table, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(table, rrmHandler, translator, graphic);
		this.translator = translator;
		this.table = table;
	}
	
	@Override
	public List<TableColumn> getColumns() {
		return Collections.list(((AscTableColumnModel) table.getColumnModel()).getColumns(false));
	}

	@Override
	public boolean isSelected(TableColumn column) {
		return ((AscTableColumnModel) table.getColumnModel()).isColumnVisibleDespiteRechte(column);
	}

	@Override
	public boolean isEnabled(TableColumn column) {
		AscTableColumnModel columnModel = (AscTableColumnModel) table.getColumnModel();
		// The row stays editable only when rights do not hide the column and hiding is allowed for
		// its model index.
		return !columnModel.isColumnInvisibleBecauseOfRechte(column) && !columnModel.isHidingDisabled(column.getModelIndex());
	}

	@Override
	public void setSelected(TableColumn column, boolean b) {
		((AscTableColumnModel) table.getColumnModel()).setColumnVisible(column, b);
	}

	@Override
	public String getConfigColumnName() {
		return translator.translate("Sichtbar");
	}

	/**
	 * Returning null makes init skip the south panel, so this panel holds only the column table
	 * and the two buttons.
	 */
	@Override
	public JPanel getAdditionalSouthPanel() {
		return null;
	}
}
