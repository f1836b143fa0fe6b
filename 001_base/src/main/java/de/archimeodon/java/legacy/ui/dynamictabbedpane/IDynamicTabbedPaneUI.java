package de.archimeodon.java.legacy.ui.dynamictabbedpane;

/**
 * Die UI eines dynamischen Tabbed Panes: Schließen-Knopf, Plus-Tab und Markierung beim Ziehen.
 */
public interface IDynamicTabbedPaneUI {

	/** Der Tab, dessen Schließen-Knopf unter der Maus liegt, sonst -1. */
	public int getCloseTabIndex();

	/** Ob der Tab der Plus-Tab zum Hinzufügen ist. */
	public boolean isPlusTab(int tabIndex);

	/** Markiert den Tab, vor dem ein gezogener Tab eingefügt wird; -1 nimmt die Markierung weg. */
	public void setDropHighlightTab(int dropTab);
}
