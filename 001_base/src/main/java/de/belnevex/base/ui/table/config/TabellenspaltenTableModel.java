/*
 * A table model that lists another table's columns, one row per TableColumn, with rows taken from
 * the panel's getColumns(). It has three fixed columns: a filter icon, the column identifier, and
 * an editable checkbox. The checkbox reads its value from the panel's selection state and writes
 * edits back to the panel, but only on rows the panel reports as enabled.
 */
package de.belnevex.base.ui.table.config;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.filtering.AutoFilter;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.MeisGraphic;

import javax.swing.Icon;
import javax.swing.table.TableColumn;

class TabellenspaltenTableModel extends ListTableModel<TableColumn> {
	/**
	 * Holds the column list shown as rows and the selected and enabled state that the checkbox
	 * column reads and writes.
	 */
	private final AbstractSpaltenKonfigurationsPanel columnPanel;

	public TabellenspaltenTableModel(AbstractSpaltenKonfigurationsPanel columnPanel, final Translator translator, final AutoFilter filter, final MeisGraphic graphic) {
		super();
		this.columnPanel = columnPanel;
		synchronize(columnPanel.getColumns(), true);
		/**
		 * Spalte für Filter-Symbol.
		 */
		addColumn(new ColumnDelegate<TableColumn>(Icon.class, translator.translate(""), new ColumnValue<TableColumn>()
		{
			@Override
			public Object getValue(TableColumn e)
			{
				// A null filter leaves the icon cell empty on every row. The check uses the model
				// index, so the icon stays with the underlying data column even when the view
				// order differs.
				if (filter != null && filter.isColumnFiltered(e.getModelIndex())) {
					return graphic.getIconsForAnything().getFilter();
				}
				return null;
			}

			@Override
			public String getTooltipText(TableColumn e)
			{
				// The tooltip reuses getValue, so text appears exactly on rows that show the
				// filter icon.
				if (getValue(e) != null) {
					return translator.translate("In dieser Spalte ist ein Filter aktiv.");
				}
				return null;
			}
		})); // filter column

		addColumn(new ColumnDelegate<TableColumn>(String.class, translator.translate("Spaltenname"), new ColumnValue<TableColumn>() {
			@Override
			public Object getValue(TableColumn e) {
				return e.getIdentifier();
			}
		})); // id column
		addColumn(new ColumnDelegate<TableColumn>(Boolean.class, columnPanel.getConfigColumnName(), new ColumnValue<TableColumn>(){
			@Override
			public Object getValue(TableColumn e) {
				return columnPanel.isSelected(e);
			}
		}, new ColumnValueSetter<TableColumn>() {
			@Override
			public void setValue(TableColumn e, Object newValue) {
				// Non-Boolean values and rows the panel reports as disabled are ignored, so a
				// direct setValue call cannot change the selection of a disabled column.
				if (newValue instanceof Boolean && isEditable(e)) {
					columnPanel.setSelected(e, (Boolean) newValue);
				}
			}

			@Override
			public boolean isEditable(TableColumn e) {
				return columnPanel.isEnabled(e);
			}
		}));
	}

	/**
	 * Es gibt ein festes Spaltenlayout; liefert den Index der Spalte,
	 * die anzeigt, ob die Spalte der Tabelle zugewiesen ist.
	 */
	public int getVisibilityColumn() {
		// This index matches the order of the addColumn calls in the constructor: filter icon 0,
		// name 1, checkbox 2. Reordering those calls requires changing this value.
		return 2;
	}
}
