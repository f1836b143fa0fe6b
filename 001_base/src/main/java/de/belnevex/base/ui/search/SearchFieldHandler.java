package de.belnevex.base.ui.search;

/**
 * Handler für das Suchfeld.
 */
public interface SearchFieldHandler
{
  /**
	 * Wird aufgerufen, wenn im Suchfeld eine Suche ausgelöst wird.
	 * 
	 * @param searchString
	 *            der eingegebene bzw. ausgewählte Suchtext
	 * @param searchField
	 *            das auslösende Suchfeld
	 * @return der neue Text des Suchfeldes oder null, um den vorherigen Wert
	 *         wiederherzustellen
	 */
  String search(String searchString, AscSearchField searchField);
}
