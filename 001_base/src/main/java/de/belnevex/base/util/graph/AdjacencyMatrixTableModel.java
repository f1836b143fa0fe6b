/*
 * Exposes an EmpsGraph's adjacency matrix to a Swing table, all read-only. There is one row per
 * node; column 0 shows the row node's name and column j+1 shows the weight from that row node to
 * node j.
 */
package de.belnevex.base.util.graph;

import javax.swing.table.AbstractTableModel;

public class AdjacencyMatrixTableModel extends AbstractTableModel {

	private final AdjacencyMatrix matrix;
	private final EmpsGraph graph;
	private final String[] columnnames;

	public AdjacencyMatrixTableModel(final EmpsGraph graph) {
		this.graph = graph;
		// graph must be assigned before getColumnCount() is called below, since that reads
		// graph.getOrder().
		this.matrix = graph.getAdjacencyMatrix();

		this.columnnames = new String[getColumnCount() + 1];
		columnnames[0] = " ";

		for (int i = 0; i < graph.getOrder(); i++) {
			this.columnnames[i + 1] = matrix.getNodeForInt(i).getName();
		}


	}

	@Override
	public String getColumnName(final int column) {
		return columnnames[column];
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		return Integer.class;
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	@Override
	public int getRowCount() {
		return graph.getOrder();
	}

	@Override
	public int getColumnCount() {
		return graph.getOrder() + 1;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		if (columnIndex == 0) {
			return columnnames[rowIndex + 1];
		}
		// The int arguments box to the Integer overload, so this reads the raw matrix cell.
		return matrix.getValueFor(rowIndex, columnIndex - 1);
	}
}
