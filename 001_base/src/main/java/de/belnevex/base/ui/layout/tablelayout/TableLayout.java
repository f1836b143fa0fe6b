package de.belnevex.base.ui.layout.tablelayout;

/**
 * Das TableLayout von Clearthought (info.clearthought:table-layout) unter dem Namen, den dieses
 * Projekt verwendet.
 */
public class TableLayout extends info.clearthought.layout.TableLayout {

	private static final long serialVersionUID = 1L;

	public TableLayout() {
		super();
	}

	public TableLayout(double[][] size) {
		super(size);
	}

	public TableLayout(double[] columns, double[] rows) {
		super(columns, rows);
	}
}
