/*
 * Translator that returns every key unchanged, reports "de" as its language and ignores updates
 * and substitution maps. It hands out a new empty map on each getter call, so changes made to
 * those maps are not kept.
 */
package de.belnevex.base.multilingual;

import java.util.HashMap;
import java.util.Map;

public class NullTranslator implements Translator {
	@Override
	public String translate(String key) {
		return key;
	}

	@Override
	public HashMap getHashMap() {
		return new HashMap();
	}

	@Override
	public HashMap getHashMapMissingWords() {
		return new HashMap();
	}

	@Override
	public String getSprache() {
		return "de";
	}

	@Override
	public void setSpezielleWoerterMap(Map<String, String> spezielleWoerterMap) {}

	@Override
	public Map<String, String> getSpezielleWoerterMap() { return new HashMap<>(); }

	@Override
	public void update(String key, String value) {
		// Null Translater aktualisiert/ändert keine Mapeinträge!
	}

}
