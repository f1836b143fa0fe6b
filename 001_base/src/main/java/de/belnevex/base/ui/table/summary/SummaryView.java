/*
 * Renders summary lines as a second table under a main table, with one footer column per visible
 * table column. Listeners on the main table's column model mirror column removals and moves, copy
 * widths, and rebuild the footer when a column is added. A listener on the model property moves
 * the data listener to each new model. Data changes and auto filter changes only refire the footer
 * model's data event, because each cell is computed from the table's current rows.
 */
package de.belnevex.base.ui.table.summary;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.filtering.AutoFilter;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.summary.lines.SummaryLine;
import de.belnevex.base.ui.table.sync.ColumnSynchronizer;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Zeigt die Summenzeilen an
 */
public class SummaryView<T> extends JPanel {

	private static final long serialVersionUID = 5681381966973175998L;

	private final AscTable<?> table;

	private final DefaultSummaryImpl<T> summary;

	private final AscTable<SummaryLine> summaryTable;
	private TableModelListener tableModelListener;

	public SummaryView(AscTable<T> table, DefaultSummaryImpl<T> summary) {
		// With no layout manager, the BorderLayout constraint below has no effect, and applySize
		// places the footer table by hand.
		super(null);

		this.table = table;
		this.summary = summary;
		this.summaryTable = new GenericTableBuilder<SummaryLine>(new NullRRMHandler(), new NullTranslator())
				.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED).get();
		add(this.summaryTable, BorderLayout.CENTER);

		// The one-pixel top line is why applySize starts the footer table at y = 1.
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, SystemColor.black));

		this.table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
			}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {
				// Nur spiegeln: beim Modellwechsel verweisen die übrigen Spalten noch auf das alte Modell
				summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(e.getFromIndex()));
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
				// The footer uses the same indices as the main table, so its column order follows
				// the view order.
				summaryTable.getColumnModel().moveColumn(e.getFromIndex(), e.getToIndex());
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
				// Any width change in the main table is copied to the footer, column by column.
				final AscTableColumnModel source = (AscTableColumnModel) e.getSource();
				ColumnSynchronizer.applyWidth(source, (AscTableColumnModel) summaryTable.getColumnModel());
			}

			@Override
			public void columnAdded(TableColumnModelEvent e) {
				// A new column needs its own ColumnValue, so the whole model is rebuilt.
				update();
			}
		});

		this.table.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				applySize();
			}
		});

		// Kept in one variable so that the same instance can be removed from the old model.
		final TableModelListener tml = e -> tableDataChanged();
		this.table.addPropertyChangeListener("model", evt -> {
			((TableModel) evt.getOldValue()).removeTableModelListener(tml);
			((TableModel) evt.getNewValue()).addTableModelListener(tml);
			update();
		});
		this.table.getModel().addTableModelListener(tml);
		AutoFilter autoFilter = this.table.getAutoFilter();
		if (autoFilter != null) {
			autoFilter.addAutoFilterListener(columnModelIndex -> tableDataChanged());
		}

		update();
	}

	/**
	 * Replaces the model, so call it after columns or summary lines change; auto resize stays off
	 * so the copied widths are not redistributed.
	 */
	public void update() {
		summaryTable.setModel(createModel());
		summaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		applySize();
	}

	/** Breiten der Tabelle und Höhe aller Summenzeilen */
	private void applySize() {
		final AscTableColumnModel source = (AscTableColumnModel) table.getColumnModel();
		ColumnSynchronizer.applyWidth(source, (AscTableColumnModel) summaryTable.getColumnModel());

		final Dimension size = new Dimension();
		size.width = table.getPreferredSize().width;
		// Example: two lines with row height 16 and margin 1 give 34 pixels; the preferred height
		// adds 1 for the border, making 35.
		size.height = summaryTable.getRowCount() * (summaryTable.getRowHeight() + summaryTable.getRowMargin());
		summaryTable.setBounds(new Rectangle(new Point(0, 1), size));
		setPreferredSize(new Dimension(size.width, size.height + 1));
	}

	private TableModel createModel() {
		final ListTableModel<SummaryLine> m = new ListTableModel<>();
		m.setIgnoreWrongColumnType(true);

		for (int i = 0; i < table.getColumnCount(); i++) {
			// Spalten in der Reihenfolge der Tabelle, die Werte über den Modellindex
			final int column = table.convertColumnIndexToModel(i);
			// Unter einer Boolean-Spalte steht eine Anzahl, kein Boolean
			m.addColumn(new ColumnDelegate(Boolean.class.equals(table.getColumnClass(i)) ? Integer.class : table.getColumnClass(i), table.getColumnName(i),
					new ColumnValue<SummaryLine>() {

						@Override
						public FormattedValue getValue(SummaryLine e) {
							// A fixed value set for this model column wins over any calculation.
							final FormattedValue fixedValue = e
									.getFixedValue(column);
							if (fixedValue != null) {
								return fixedValue;
							}
							final List<Object> values = new ArrayList<>();
							for (int j = 0; j < table.getRowCount(); j++) {
								// The model index is converted back to a view index at call time,
								// so the value is still found after columns are moved.
								values.add(table.getValueAt(j, table.convertColumnIndexToView(column)));
							}
							// Values may be FormattedValue wrappers; the line decides how to
							// combine them.
							return e.calculate(values);
						}
					}));
		}

		// Each summary line becomes one row; the list is read-only here.
		m.addAll(summary.getSummaryLines());

		return m;
	}

	/**
	 * Tells the footer table that all its values changed; the cast holds because update always
	 * installs a ListTableModel.
	 */
	private void tableDataChanged() {
		((ListTableModel<?>) summaryTable.getModel()).fireTableDataChanged();
	}

}
