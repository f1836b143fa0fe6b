/*
 * Supplies the shared fixture for the table tests: a ListTableModel of three Rows with the columns
 * Name, Betrag, Datum and Link, and a GenericTableBuilder already bound to such a model. The rows
 * are added in the order Berta, Anton, Carl, so tests can rely on model index 2 being Carl and on
 * sorting by name or amount giving known orders.
 */
package de.belnevex.base.ui.table;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.util.Date;

/** Rows (name, betrag, datum, link) for the table tests. */
public class TestRows {
	/**
	 * A plain holder with public mutable fields; the column setters write straight into them.
	 */
	public static class Row {
		public String name;
		public Double betrag;
		public Date datum;

		public Row(String name, double betrag, Date datum) {
			this.name = name;
			this.betrag = betrag;
			this.datum = datum;
		}
	}

	/**
	 * Only Name and Datum get a ColumnValueSetter, and only Name supplies a tooltip. The Link
	 * value is built fresh on each read from the current name, so renaming a row also changes its
	 * href.
	 */
	public static ListTableModel<Row> model() {
		ListTableModel<Row> m = new ListTableModel<>();
		m.addColumn(new ColumnDelegate<>(String.class, "Name", new ColumnValue<Row>() {
			public Object getValue(Row r) {
				return r.name;
			}

			public String getTooltipText(Row r) {
				return "Name " + r.name;
			}
		}, new ColumnValueSetter<Row>() {
			public void setValue(Row r, Object value) {
				r.name = (String) value;
			}
		}));
		m.addColumn(new ColumnDelegate<>(Double.class, "Betrag", new ColumnValue<Row>() {
			public Object getValue(Row r) {
				return r.betrag;
			}
		}));
		m.addColumn(new ColumnDelegate<>(Date.class, "Datum", new ColumnValue<Row>() {
			public Object getValue(Row r) {
				return r.datum;
			}
		}, new ColumnValueSetter<Row>() {
			public void setValue(Row r, Object value) {
				r.datum = (Date) value;
			}
		}));
		m.addColumn(new ColumnDelegate<>(HTMLString.class, "Link", new ColumnValue<Row>() {
			public Object getValue(Row r) {
				return new HTMLString("<html><a href=\"http://localhost/" + r.name + "\">" + r.name + "</a></html>");
			}
		}));
		m.add(new Row("Berta", 2.5, new DateUtil(2020, 3, 1)));
		m.add(new Row("Anton", 10, new DateUtil(2020, 3, 2)));
		m.add(new Row("Carl", 1, new DateUtil(2021, 5, 3)));
		return m;
	}

	/**
	 * Each call gives a new builder with null handler and translator already set to the model;
	 * callers chain further options and end with get().
	 */
	public static GenericTableBuilder<Row> builder(ListTableModel<Row> model) {
		return new GenericTableBuilder<Row>(new NullRRMHandler(), new NullTranslator()).model(model);
	}
}
