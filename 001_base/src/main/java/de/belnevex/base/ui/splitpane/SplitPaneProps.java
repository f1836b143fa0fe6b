package de.belnevex.base.ui.splitpane;

import java.io.Serializable;

/**
 * Gespeicherte Einstellung eines {@link AscSplitPane}: die Lage des Trenners unter der Kennung des
 * Split-Panes; -1 steht wie bei JSplitPane für "noch keine Lage".
 */
public class SplitPaneProps implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String id;
	private int dividerLocation = -1;

	public SplitPaneProps(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public int getDividerLocation() {
		return dividerLocation;
	}

	public void setDividerLocation(int dividerLocation) {
		this.dividerLocation = dividerLocation;
	}
}
