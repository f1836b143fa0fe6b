/*
 * Map-based Translator base class: subclasses fill the key-to-translation map, and translate looks
 * keys up after an optional key substitution. When there is no usable entry, translate falls back
 * to the key itself and records the miss.
 */
package de.belnevex.base.multilingual;

import java.util.HashMap;
import java.util.Map;

abstract class HashTranslator implements Translator{
	private final HashMap<String, String> hashMap = new HashMap<String, String>();


	private final HashMap<String, String> hashMapMissingWords = new HashMap<String, String>();

	private Map<String, String> spezielleWoerterMap;

	private final HashMap<String, String> hashMapModul = new HashMap<String, String>();


	protected void addTranslationEntry(String key, String value)
	{
		// Null and empty values are dropped, so such keys stay missing and translate returns the
		// key.
		if (value != null && !value.equals(""))
			hashMap.put(key, value);
	}

	protected void addTranslationEntryModul(String key, String value)
	{
		hashMapModul.put(key, value);
	}

	public final String translate(String key) {

		// Substitution happens before lookup. With spezielleWoerterMap {"A"->"B"} and translation
		// "B"->"X", translate("A") returns "X", and a miss would be recorded under "B".
		if(key != null && !key.equals("") && spezielleWoerterMap != null && spezielleWoerterMap.get(key) != null) {
			key = spezielleWoerterMap.get(key);
		}


		String ret = hashMap.get(key);
		// Null or empty keys give "". An unknown key returns itself and is stored in
		// hashMapMissingWords. An empty stored value, which update can put, also yields the key.
		if(key != null && !key.equals("")){

			if (ret == null)
			{
			   ret = key;
			   hashMapMissingWords.put(key, key);
			   if (key != null)
			      ret = key;
			   else
					ret = null;
			}
			else if (ret.equals("")){
				ret = key;
			}

		}
		else{
			ret = "";
		}

		return (ret);
	}



	public HashMap<String, String> getHashMapMissingWords() {

		return hashMapMissingWords;
	}

	public HashMap<String, String> getHashMap(){
		return hashMap;
	}
	
	@Override
	public void update(String key, String value) {
		// Writes straight into the translation map, bypassing the empty-value filter of
		// addTranslationEntry.
		getHashMap().put(key, value);
	}

	public void setSpezielleWoerterMap(Map<String, String> spezielleWoerterMap) {
		this.spezielleWoerterMap = spezielleWoerterMap;
	}

	public Map<String, String> getSpezielleWoerterMap() {
		return spezielleWoerterMap;
	}
}
