/*
 * Wraps an AscTable in a scroll pane whose column footer is a SummaryView, and keeps the list of
 * summary lines that the view renders below the table's columns.
 */
package de.belnevex.base.ui.table.summary;

import de.belnevex.base.ui.scrollPane.JScrollPaneWithColumnFooter;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.summary.lines.SummaryLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

class DefaultSummaryImpl<T> implements TableWithSummary<T> {

	private final JScrollPaneWithColumnFooter scroll;
	private final List<SummaryLine> summaryLines = new ArrayList<>();
	private final SummaryView<T> summaryView;

	public DefaultSummaryImpl(AscTable<T> table) {
		this.scroll = new JScrollPaneWithColumnFooter(table);
		// Passing this before the constructor ends works because summaryLines is initialised
		// first, and SummaryView's own update reads it immediately.
		this.summaryView = new SummaryView<T>(table, this);
		this.scroll.setColumnFooterView(summaryView);
	}

	@Override
	public void addSummaryLine(SummaryLine line) {
		this.summaryLines.add(line);
		// Rebuilds the footer model so the new line appears as a row.
		this.summaryView.update();
	}

	@Override
	public List<SummaryLine> getSummaryLines() {
		return Collections.unmodifiableList(summaryLines);
	}

	@Override
	public JComponent getComponent() {
		return scroll;
	}
}
