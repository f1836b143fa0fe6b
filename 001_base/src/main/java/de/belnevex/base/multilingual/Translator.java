/*
 * Contract for the string translators in this package: translation by key, access to the
 * translation and missing-word maps, the language code, a key substitution map and single-entry
 * updates. TRENNZEICHEN separates key and translation in the text files read by HashTranslatorTXT
 * and written by OutputTranslator.
 */
package de.belnevex.base.multilingual;

import java.util.HashMap;
import java.util.Map;

/**
 * Translates one string to another.
 */
public interface Translator  {
	
	/**
	 * Interface fields are implicitly public static final, so this is a constant false.
	 */
	boolean test_modus = false;

	String translate(String key);

	/**
    * Delimiter between key and translation.
    */
	public static final char TRENNZEICHEN = 0x001D;

	HashMap getHashMap();

	HashMap getHashMapMissingWords();

	String getSprache();

	void setSpezielleWoerterMap(Map<String, String> spezielleWoerterMap);

	Map<String, String> getSpezielleWoerterMap();

	void update(String key, String value);

}
