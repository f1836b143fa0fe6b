/*
 * Checks ListTableModel.synchronize, which turns the current list into a target list through
 * single delete, swap, insert and update events. With true the result follows the target's order;
 * with false the existing rows keep their places and new rows are appended. A table's selection
 * follows its object across swaps. The last test checks the cached mode, where each cell value is
 * read once until the next change event.
 */
package de.belnevex.base.ui.table.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

class ListTableModelTest {

	/**
	 * Model with one column whose getValue counts its calls in reads, so tests can see when the
	 * cache is used.
	 */
	private static ListTableModel<String> model(boolean cached, AtomicInteger reads, String... rows) {
		ListTableModel<String> m = new ListTableModel<>(cached);
		m.addColumn(new ColumnDelegate<>(String.class, "Wert", new ColumnValue<String>() {
			public Object getValue(String s) {
				reads.incrementAndGet();
				return s;
			}
		}));
		m.addAll(List.of(rows));
		return m;
	}

	@Test
	void synchronizeFiresFineGrainedEventsAndSwapsCarryTheSelection() {
		ListTableModel<String> m = model(false, new AtomicInteger(), "a", "b", "c", "d");
		List<String> events = new ArrayList<>();
		// Each event becomes a code: "S" for a swap, otherwise a letter from "DUI" picked by type
		// + 1 (DELETE -1 gives D, UPDATE 0 gives U, INSERT 1 gives I), followed by the first and
		// last row.
		m.addTableModelListener(e -> events.add((e instanceof TableModelSwapEvent ? "S" : "DUI".charAt(e.getType() + 1) + "") + e.getFirstRow() + e.getLastRow()));

		// From a b c d to d b x: rows are deleted from the bottom up (c, then a), two swaps
		// follow, x is inserted at 2, and a final update covers rows 0 to 2.
		m.synchronize(List.of("d", "b", "x"), true);
		assertEquals(List.of("d", "b", "x"), m);
		assertEquals(List.of("D22", "D00", "S00", "S11", "I22", "U02"), events);

		events.clear();
		// Not in list order: the kept b stays first and the new y is appended; x and d are deleted
		// first.
		m.synchronize(List.of("y", "b"), false);
		assertEquals(List.of("b", "y"), m);
		assertEquals(List.of("D22", "D00", "U00", "I11"), events);

		m.removeAll(List.of("b"));
		m.add(0, "z");
		// After b is removed and z is inserted at 0, the rows are z, y.
		assertEquals(List.of("y", "z"), List.of(m.getValueAt(1, 0), m.getValueAt(0, 0)));
		assertEquals(2, m.getRowCount());

		AscTable<String> table = new GenericTableBuilder<String>(new NullRRMHandler(), new NullTranslator()).model(m).get();
		table.getSelectionModel().setSelectionInterval(1, 1);
		// The selected y at row 1 moves to row 0 through a swap, and the selection moves with it.
		m.synchronize(List.of("y", "z"), true);
		assertEquals(0, table.getSelectedRow());
		assertEquals("y", table.getSelectedObject());
	}

	@Test
	void synchronizeInListOrderTakesARowListedTwice() {
		ListTableModel<String> m = model(false, new AtomicInteger(), "a");
		// A value listed twice in the target is added twice.
		m.synchronize(List.of("a", "a", "b"), true);
		assertEquals(List.of("a", "a", "b"), m);
	}

	@Test
	void cachedModelReadsEachCellOnceUntilTheNextEvent() {
		AtomicInteger reads = new AtomicInteger();
		ListTableModel<String> m = model(true, reads, "a", "b");
		m.getValueAt(0, 0);
		m.getValueAt(0, 0);
		assertEquals(1, reads.get());
		m.set(0, "c");
		assertEquals("c", m.getValueAt(0, 0));
		assertEquals(2, reads.get());
	}
}
