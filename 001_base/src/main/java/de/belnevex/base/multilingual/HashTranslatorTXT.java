/*
 * Translator loaded from text files: addFile reads a resource line by line, decodes backslash
 * escapes and stores key/value pairs split at Translator.TRENNZEICHEN. Several files can be added
 * to one instance, and later entries overwrite earlier ones with the same key. The language is
 * taken from the name of the last file added.
 */
package de.belnevex.base.multilingual;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.net.URLConnection;

class HashTranslatorTXT
extends HashTranslator
{
	private String sprache;

	/**
	 * Constructs a HashTranslatorTXT which will return the same value for the key
	 * to translate as after translation.
	 */
	HashTranslatorTXT()
	{   }


	/**
	 * Constructs a HashTranslatorTXT based on the resource as the translation input.
	 *
	 * @param configFile 	The configuration file with the translations
	 * @throws IOException 		If an I/O error occurs
	 */
	HashTranslatorTXT(URL configFile) throws IOException
	{
		addFile(configFile);
	}

	public void addFile(URL configFile) throws IOException
	{
		// The language is set before the file is opened, so even a file that is not found changes
		// the reported language.
		sprache = getSprache(configFile);


		URLConnection con = configFile.openConnection();
		LineNumberReader reader = null;
		try {
			reader = new LineNumberReader(new InputStreamReader(con.getInputStream()));
		} catch (FileNotFoundException e) {
			// A missing file is ignored silently and adds no entries.
			return;
		}

		String currentLine;
		try {
		while((currentLine = reader.readLine()) != null){
			if(currentLine != null){
				try {
					currentLine =  currentLine.replaceAll ("\\\\\\\\", "\\\\"); //"\\\\" wird zu "\"
					currentLine =  currentLine.replaceAll ("\\\\\"", "\""); //"\"" wird zu """
					currentLine =  currentLine.replaceAll ("\\\\b", "\b");
					currentLine =  currentLine.replaceAll ("\\\\t", "\t");
					currentLine =  currentLine.replaceAll ("\\\\n", "\n");
					currentLine =  currentLine.replaceAll ("\\\\f", "\f");
					currentLine =  currentLine.replaceAll ("\\\\r", "\r");
					currentLine =  currentLine.replaceAll ("\\\\u03a3", "\u03a3");
					currentLine =  currentLine.replaceAll ("\\\\u0394", "\u0394");
				} catch (Exception e) {
				}
			}

			if(currentLine.startsWith("%<")){
				// Zeilen mit "%<" werden übersprungen
			}
			else if(currentLine.indexOf(Translator.TRENNZEICHEN) != -1){
				// The line is split at the first separator: "Wahr<sep>True" gives key "Wahr" and
				// value "True", and any later separators stay in the value. Lines without a
				// separator are ignored.
				String key = currentLine.substring(0, currentLine.indexOf(Translator.TRENNZEICHEN));
				String value = currentLine.substring(currentLine.indexOf(Translator.TRENNZEICHEN) + 1);
				addTranslationEntry(key, value);
			}
		}
		} finally {
			reader.close();
		}
	}



	private String getSprache(URL configFile) {
		// The language is the text between the last underscore and the last dot of the URL path,
		// so ".../texte_en.txt" gives "en". Without an underscore the substring starts at index 0.
		String file = configFile.getFile();
		int last = file.lastIndexOf("_")+1;
		int lastLang = file.lastIndexOf(".");
		return file.substring(last, lastLang);
	}


	public String getSprache(){
		return sprache;
	}
}
