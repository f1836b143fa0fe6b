package de.belnevex.base.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Von {@link WindowState} gespeicherte Lage des Trenners eines JSplitPane, das über die Indizes
 * der Komponenten vom ContentPane des Fensters aus gefunden wird.
 */
public class SplitPaneInformation implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int dividerLocation;
	private final List<Integer> pathFromRoot;

	public SplitPaneInformation(int dividerLocation, List<Integer> pathFromRoot) {
		this.dividerLocation = dividerLocation;
		this.pathFromRoot = new ArrayList<Integer>(pathFromRoot);
	}

	public int getDividerLocation() {
		return dividerLocation;
	}

	public List<Integer> getPathFromRoot() {
		return pathFromRoot;
	}
}
