/*
 * Scroll pane whose viewport shows one AscTable, built on first request and reused afterwards.
 */
package de.belnevex.base.formel.ui.beanWrapper;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABScrollPane;

public class AscTableWrapper extends JMABScrollPane{

	private static final long serialVersionUID = -9036105854528928211L;
	private AscTable table;

	public AscTableWrapper() {
		super(new NullRRMHandler());
		setViewportView(getAscTable());
	}

	public AscTable getAscTable() {
		if (table == null) {
			// Null RRM handler and translator; the table starts unsorted, with reorderable
			// columns, automatic column widths, automatic filtering and row heights that follow
			// the renderers.
			table = new TableBuilder(new NullRRMHandler(), new NullTranslator()).sorted(false).reorderingAllowed(true).automaticColumnWidth().autoFilter().considerRendererHeight().get();
		}
		return table;
	}


}
