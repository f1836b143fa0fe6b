/*
 * Shows grouped column headers in a table of two MyRow rows, with the table's header replaced by a
 * GroupableTableHeader. Column 0 has no group, columns 1 and 2 share one group, and a second group
 * covers column 3 together with a nested group over columns 4 and 5. main opens the frame and ends
 * the program when the window closes.
 */
package de.belnevex.base.ui.table.groupableHeader;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

@SuppressWarnings("all")
public class GroupableHeaderExample extends JFrame {
	private static final long serialVersionUID = 1L;

	GroupableHeaderExample() {
		super("Groupable Header Example");
		NullRRMHandler rrmHandler = new NullRRMHandler();
		NullTranslator translator = new NullTranslator();
		AscTable<?> table = new GenericTableBuilder<>(rrmHandler, translator).freezable().get();
		table.setModel(getTableModel());
		// The header must be swapped in before the groups are built, because the cast below reads
		// it back from the table.
		table.setTableHeader(new GroupableTableHeader(table.getColumnModel()));
		final TableColumnModel cm = table.getColumnModel();
		// Column indexes follow the order of the addColumn calls in getTableModel: 1 is Name, 2
		// Straße, 3 Sonstiges, 4 Zusatz, 5 Gerät.
		ColumnGroup g_name = new ColumnGroup("Name");
		g_name.add(cm.getColumn(1));
		g_name.add(cm.getColumn(2));
		ColumnGroup g_lang = new ColumnGroup("Language");
		g_lang.add(cm.getColumn(3));
		ColumnGroup g_other = new ColumnGroup("Others");
		g_other.add(cm.getColumn(4));
		g_other.add(cm.getColumn(5));
		// g_other is added to g_lang rather than to the header, so Language covers column 3 plus
		// the Others group over columns 4 and 5.
		g_lang.add(g_other);
		GroupableTableHeader header = (GroupableTableHeader) table
				.getTableHeader();
		header.addColumnGroup(g_name);
		header.addColumnGroup(g_lang);
		JScrollPane scroll = new JScrollPane(table);
		getContentPane().add(scroll);
		setSize(400, 120);
	}

	private TableModel getTableModel() {
		// Each ColumnDelegate pairs a value type, a header title and an extractor that turns a
		// MyRow into the cell value. Columns appear in the order they are added.
		ListTableModel<MyRow> dm = new ListTableModel<MyRow>();
		dm.addColumn(new ColumnDelegate(FormattedNumber.class, "Nummer", new ColumnValue<MyRow>() {
			@Override
			public Object getValue(MyRow e) {
				return new FormattedNumber(e.getNummer(), null, null);
			}
		}));

		dm.addColumn(new ColumnDelegate(FormattedString.class, "Name", new ColumnValue<MyRow>() {
			@Override
			public Object getValue(MyRow e) {
				return new FormattedString(e.getName(), null, null);
			}
		}));

		dm.addColumn(new ColumnDelegate(FormattedString.class, "Straße", new ColumnValue<MyRow>() {
			@Override
			public Object getValue(MyRow e) {
				return new FormattedString(e.getStrasse(), null, null);
			}
		}));

		dm.addColumn(new ColumnDelegate(FormattedString.class, "Sonstiges", new ColumnValue<MyRow>() {
			@Override
			public Object getValue(MyRow e) {
				return new FormattedString(e.getSonstiges(), null, null);
			}
		}));
		dm.addColumn(new ColumnDelegate(FormattedString.class, "Zusatz", new ColumnValue<MyRow>() {
			@Override
			public Object getValue(MyRow e) {
				return new FormattedString(e.getZusatz(), null, null);
			}
		}));
		dm.addColumn(new ColumnDelegate(FormattedString.class, "Gerät", new ColumnValue<MyRow>() {
			@Override
			public Object getValue(MyRow e) {
				return new FormattedString(e.getGeraet(), null, null);
			}
		}));

		// Two fixed sample rows are the table's only data.
		dm.add(new MyRow(1, "Heinz", "Waldstarße", "abz", "wer", "TV"));
		dm.add(new MyRow(2, "Fred", "Bergstrasse", "-", "-", "Uhr"));
		return dm;

	}

	/**
	 * Immutable row holding one value per column.
	 */
	public class MyRow {

		private final int nummer;
		private final String name;
		private final String strasse;
		private final String sonstiges;
		private final String zusatz;
		private final String geraet;

		public MyRow(int nummer, String name, String strasse,
				String sonstiges, String zusatz, String geraet) {
			super();
			this.nummer = nummer;
			this.name = name;
			this.strasse = strasse;
			this.sonstiges = sonstiges;
			this.zusatz = zusatz;
			this.geraet = geraet;
		}

		public int getNummer() {
			return nummer;
		}

		public String getName() {
			return name;
		}

		public String getStrasse() {
			return strasse;
		}

		public String getSonstiges() {
			return sonstiges;
		}

		public String getZusatz() {
			return zusatz;
		}

		public String getGeraet() {
			return geraet;
		}

	}

	public static void main(String[] args) {
		GroupableHeaderExample frame = new GroupableHeaderExample();
		// Closing the window exits the whole JVM, since this frame is the only window main
		// creates.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
