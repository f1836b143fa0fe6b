/*
 * Wraps a TestRows table in a TableWithSummary and checks the summary lines shown in the scroll
 * pane's column footer. Each value must stay under its own column as rows are removed, columns are
 * moved or hidden, lines are added later or the table gets a new model. The footer table also
 * takes over the main table's column widths and grows one row for each summary line. A last test
 * checks that summing BigDecimal values keeps their fractions.
 */
package de.belnevex.base.ui.table.summary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.ui.scrollPane.JScrollPaneWithColumnFooter;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TestRows;
import de.belnevex.base.ui.table.TestRows.Row;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.summary.lines.SummaryLineCount;
import de.belnevex.base.ui.table.summary.lines.SummaryLineSum;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TableWithSummaryTest {

	private static String text(AscTable<?> table, int row, int column) {
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
	}

	@Test
	void showsSumAndCountLinesUnderTheTable() throws Exception {
		ListTableModel<Row> model = TestRows.model();
		// Adds a Boolean column that is true for Berta (2.5) and Anton (10) and false for Carl
		// (1).
		model.addColumn(new ColumnDelegate<>(Boolean.class, "Bezahlt", new ColumnValue<Row>() {
			public Object getValue(Row r) {
				return r.betrag > 2;
			}
		}));
		AscTable<Row> table = TestRows.builder(model).get();
		TableWithSummary<Row> summary = new TableWithSummaryFactory<Row>().createTableWithSummary(table);
		summary.addSummaryLine(new SummaryLineSum(Map.of(0, new FormattedString("Summe", null, null))));
		summary.addSummaryLine(new SummaryLineCount(Map.of(0, new FormattedString("Anzahl", null, null))));

		JScrollPaneWithColumnFooter scroll = (JScrollPaneWithColumnFooter) summary.getComponent();
		// The footer view is a SummaryView whose first component is the lines table, with one row
		// per summary line in the order they were added.
		AscTable<?> lines = (AscTable<?>) ((SummaryView<?>) scroll.getColumnFooter().getView()).getComponent(0);
		assertEquals("Summe", text(lines, 0, 0));
		// 2.5 + 10 + 1 = 13.5 in the Betrag column; the count under Datum is 3.
		assertEquals("13.5", text(lines, 0, 1));
		assertEquals("3", text(lines, 1, 2));

		model.remove(1);
		// Removing Anton, model row 1, gives 2.5 + 1 = 3.5.
		assertEquals("3.5", text(lines, 0, 1));

		table.moveColumn(4, 0);
		// With Bezahlt moved to the front, its count is 1 from two remaining rows: only Berta's
		// true counts, not Carl's false. The "Summe" label moves along with Name to view column 1.
		assertEquals("1", text(lines, 1, 0));
		assertEquals("Summe", text(lines, 0, 1));
		assertEquals("3.5", text(lines, 0, 2));

		scroll.setSize(300, 200);
		scroll.doLayout();
		// The footer starts right below the viewport.
		assertEquals(scroll.getViewport().getY() + scroll.getViewport().getHeight(), scroll.getColumnFooter().getY());

		// a line added after the move: each value under its own column, the table's widths, every line shown
		SwingUtilities.invokeAndWait(() -> {
		});
		table.getColumnModel().getColumn(3).setPreferredWidth(150);
		// The label is keyed by model column 2, Datum, which sits in view column 3 after the move.
		summary.addSummaryLine(new SummaryLineCount(Map.of(2, new FormattedString("Tage", null, null))));
		assertEquals("Summe", text(lines, 0, 1));
		assertEquals("3.5", text(lines, 0, 2));
		assertEquals("Tage", text(lines, 2, 3));
		for (int i = 0; i < table.getColumnCount(); i++) {
			assertEquals(table.getColumnModel().getColumn(i).getPreferredWidth(), lines.getColumnModel().getColumn(i).getPreferredWidth());
		}
		// Three lines, each one row height plus the row margin high.
		assertEquals(3 * (lines.getRowHeight() + lines.getRowMargin()), lines.getHeight());
	}

	@Test
	void summaryFollowsHiddenColumnsAndANewModel() {
		ListTableModel<Row> model = TestRows.model();
		AscTable<Row> table = TestRows.builder(model).get();
		TableWithSummary<Row> summary = new TableWithSummaryFactory<Row>().createTableWithSummary(table);
		summary.addSummaryLine(new SummaryLineSum(Map.of(0, new FormattedString("Summe", null, null))));
		JScrollPaneWithColumnFooter scroll = (JScrollPaneWithColumnFooter) summary.getComponent();
		AscTable<?> lines = (AscTable<?>) ((SummaryView<?>) scroll.getColumnFooter().getView()).getComponent(0);

		AscTableColumnModel columns = (AscTableColumnModel) table.getColumnModel();
		// With Name hidden, the lines drop a column too, and the sum of Betrag moves to view
		// column 0.
		columns.setColumnVisible(columns.getColumn(0), false);
		assertEquals(3, lines.getColumnCount());
		assertEquals("13.5", text(lines, 0, 0));

		columns.setColumnVisible(columns.getColumn(0, false), true);
		assertEquals(4, lines.getColumnCount());
		// Converted to view indices because the restored column need not return to its old place.
		assertEquals("Summe", text(lines, 0, table.convertColumnIndexToView(0)));
		assertEquals("13.5", text(lines, 0, table.convertColumnIndexToView(1)));

		ListTableModel<Row> betraege = new ListTableModel<>();
		betraege.addColumn(new ColumnDelegate<>(Double.class, "Betrag", new ColumnValue<Row>() {
			public Object getValue(Row r) {
				return r.betrag;
			}
		}));
		betraege.addAll(model);
		table.setModel(betraege);
		// The lines follow the new model down to its single column.
		assertEquals(1, lines.getColumnCount());
	}

	@Test
	void sumKeepsTheFractionsOfDecimalValues() {
		// 1.5 + 2.25 gives 3.75 with no loss of the fractions; the result object equals the Double
		// 3.75.
		assertEquals(3.75, new SummaryLineSum(Map.of()).calculate(List.of(new BigDecimal("1.5"), new BigDecimal("2.25"))).getTheObject());
	}
}
