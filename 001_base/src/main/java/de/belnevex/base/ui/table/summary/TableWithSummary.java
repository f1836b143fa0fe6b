/*
 * Contract for a table with summary rows: add lines, read them, and get the component to embed.
 */
package de.belnevex.base.ui.table.summary;

import de.belnevex.base.ui.table.summary.lines.SummaryLine;

import java.util.List;

import javax.swing.JComponent;

public interface TableWithSummary<T> {

	void addSummaryLine(SummaryLine line);

	List<SummaryLine> getSummaryLines();

	JComponent getComponent();

}
