/*
 * Static factory for translators. A null URL gives a new identity translator each time. A URL
 * loads into one shared HashTranslatorTXT that keeps growing across calls until reset discards it.
 * insertSpezielleWoerter sets the key substitution map on that same shared instance.
 */
package de.belnevex.base.multilingual;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class TranslatorFactory {

	private static HashTranslatorTXT hashTranslatorTXT;

	/**
	 * Erstellt einen Translator anhand einer übergebenen Konfig-Datei.
	 * Wird "null" übergeben wird ein 'leerer' Translator (mit wenig Funktionen)
	 * erstellt.<br>
	 * <b> Es wird pro VM immer der selbe Translator erstellt und verwendet. </b>
	 * Wenn ein Translator neu erstellt werden muss, wird als erstes die
	 * Methode <code>reset()</code> aufgerufen und erst dann der Translator erstellt.
	 * @param konfiFile Die zu verwendende Konfig-Datei oder "null".
	 * @return Der Translator
	 * @throws IOException Wird geworfen, wenn die Konfig-Datei nicht geöffnet
	 * werden kann.
	 */
	public static Translator createTranslator(final URL konfiFile) throws IOException {
		if(konfiFile == null){
			// Each call returns a new anonymous instance that returns keys unchanged, reports
			// "ger" as its language and ignores updates and substitution maps. It never touches
			// the shared instance.
			return new Translator(){
                @Override
                public String translate(final String key) {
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
                	return "ger";
                }

                @Override
                public void update(String key, String value) {
                }

                @Override
                public Map<String, String> getSpezielleWoerterMap() {
                    return new HashMap<>();
                }

                @Override
                public void setSpezielleWoerterMap(Map<String, String> spezielleWoerterMap) {
                }
            };

		}else{
			// The shared instance is created once and every further URL is added to it. So
			// createTranslator(a) followed by createTranslator(b) returns one translator holding
			// both files' entries, with b winning on duplicate keys.
			if(hashTranslatorTXT == null){
				hashTranslatorTXT = new HashTranslatorTXT();
			}
			hashTranslatorTXT.addFile(konfiFile);
			return hashTranslatorTXT;
		}
	}

	/**
	 * Dieser Methode setzt den vorher erstellten Translator zurück.
	 */
	public static void reset(){
		// The next createTranslator or insertSpezielleWoerter call starts a new empty instance.
		// Translators already handed out keep their entries, and a substitution map set earlier is
		// not carried over.
		TranslatorFactory.hashTranslatorTXT = null;
	}

    public static void insertSpezielleWoerter(Map<String, String> spezielleWoerterMap) {
        // Creates the shared instance if needed, so the map can be set before any file is loaded.
        // A later createTranslator with a URL then adds files to this same instance.
        if(hashTranslatorTXT == null){
            hashTranslatorTXT = new HashTranslatorTXT();
        }
        hashTranslatorTXT.setSpezielleWoerterMap(spezielleWoerterMap);
    }

    /**
     * Private constructor, since the class has only static members.
     */
    private TranslatorFactory() {
		//Konstruktor unsichtbar machen.
	}


}
