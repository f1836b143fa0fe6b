/*
 * Item shown in a combobox with a name and description; getTranslationType decides which of the
 * two the helpers translate.
 */
package de.belnevex.base.util.comboboxUtils;

public interface ComboboxSelectableObject {
	String getName();
	
	String getBeschreibung();

	public boolean hasFreieTexte();

	public enum TranslateType { 
		NO_TRANSLATION,
		TRANSLATOR_ALL, 
		TRANSLATOR_ONLY_NAME, 
		TRANSLATOR_ONLY_BESCHREIBUNG, 
		FREIETEXTE_ALL, 
		FREIETEXTE_ONLY_NAME, 
		FREIETEXTE_ONLY_BESCHREIBUNG
	}

	public TranslateType getTranslationType();

}
