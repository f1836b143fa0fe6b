package de.archimeodon.java.legacy.ui.dynamictabbedpane;

/**
 * Ein Tabbed Pane, dessen Tab-Titel bearbeitet werden können und das zu jedem Tab eine
 * Zusatzinformation anzeigt.
 */
public interface IDynamicTabbedPaneComponent {

	/** Startet die Bearbeitung des Titels des gewählten Tabs. */
	public void startEditing();

	/** Die Zusatzinformation, die hinter dem Titel des Tabs steht, oder null. */
	public String getAdditionalInfo(int tabIndex);
}
