/*
 * Keeps one selection in step between an AscTable and an AscBubbleChart by listening to both
 * selection models; the constructor registers the listener, so creating the adapter is enough.
 */
package de.belnevex.base.util;

import de.belnevex.base.ui.bubbleChart.AscBubbleChart;
import de.belnevex.base.ui.table.AscTable;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TableBubblechartSingleSelectionAdapter<T> implements ListSelectionListener{
	
	private final AscTable<T> tabelle;
	private final AscBubbleChart<T> bubblechart;
	
	public TableBubblechartSingleSelectionAdapter(final AscTable<T> tabelle, final AscBubbleChart<T> bubblechart) {
		this.tabelle = tabelle;
		this.bubblechart = bubblechart;
		tabelle.getSelectionModel().addListSelectionListener(this);
		bubblechart.getSelectionModel().addListSelectionListener(this);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (eventIsFromTable(e)) {
			// Marks the chart model as adjusting while selecting, so chart events raised by this
			// call arrive flagged as adjusting and the chart branch skips them instead of writing
			// back to the table.
			bubblechart.getSelectionModel().setValueIsAdjusting(true);
			bubblechart.selectBubble(tabelle.getSelectedObject(), true);
			bubblechart.getSelectionModel().setValueIsAdjusting(false);
		} else if (eventIsFromBubblechart(e) && !e.getValueIsAdjusting()) {
			T selected = null;
			// Only the first selected bubble is passed on; with no selection, null goes to
			// selectObject.
			if (bubblechart.getSelectedObjects().size() > 0) {
				selected = (T) bubblechart.getSelectedObjects().get(0);
			}
			tabelle.selectObject(selected);
		}
	}
	
	private boolean eventIsFromTable(ListSelectionEvent e) {
		return e.getSource().equals(tabelle.getSelectionModel());
	}
	private boolean eventIsFromBubblechart(ListSelectionEvent e) {
		return e.getSource().equals(bubblechart.getSelectionModel());	
	}
	
}
