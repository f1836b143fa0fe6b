/*
 * Holds an untranslated key plus format arguments and builds the translated, formatted text on the
 * first toString call, caching it in a transient field. Translation goes through one static
 * default translator, which TranslatorFactory creates as an identity translator when none was set.
 * The CharSequence methods all work on that cached text.
 */
package de.belnevex.base.multilingual;

import java.io.IOException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Eine Klasse um einen String zu übersetzen.
 * Diese Klasse übersetzt automatisch einen String in die aktuelle Sprache, wenn <code>toString()</code>
 * aufgerufen wird.</p>
 * <p>Für diese Klasse gibt es einen Default Translator, welcher mit <code>setDefaultTranslator(Translator t)</code>
 * neu gesetzt werden kann.</p>
 *
 */
public class TranslatableString implements CharSequence, Serializable {

	private static final long serialVersionUID = -2213756710841136330L;

    private static final Logger log = LoggerFactory.getLogger(TranslatableString.class);

    private final String theString;

	/**
	 * Die Argumente, mit denen der übersetzte String formatiert wird.
	 */
	private final Object[] formatArgs;

	/**
	 * @see #toString()
	 */
	private transient String resultingString;


	private static Translator defaultTranslator;

	/**
	 * Creates a new TranslatableString which can be translated.
	 * @param theString The String which will be translated by calling toString().
	 */
	public TranslatableString(final String theString, final Object... args){

		this.theString = theString;

		if(args != null){
			// The arguments are copied into a new array. A null array, as from passing (Object[])
			// null, becomes an empty one so toString can test its length.
			formatArgs = new Object[args.length];
			for(int i = 0; i < args.length; ++i){
				formatArgs[i] = args[i];
			}
		}else{
			formatArgs = new Object[0];
		}
	}


	/**
	 * This Translator will be used for translation.
	 * @param translator The default Translator to be used.
	 */
	public static void setDefaultTranslator(final Translator translator){
		TranslatableString.defaultTranslator = translator;
	}


	@Override
	public String toString(){
		// The result is cached, so setting a different default translator later does not affect
		// instances already converted. After deserialization the transient cache is null and the
		// text is computed again.
		if(resultingString == null){

			// Only with arguments is the translation passed to String.format. With key "%d
			// Fehler", argument 3 and an identity translator, the result is "3 Fehler"; without
			// arguments a "%" in the text stays as it is.
			if(formatArgs.length > 0){
				resultingString = String.format(getDefaultTranslator().translate(theString), formatArgs);
			}else{
				resultingString = getDefaultTranslator().translate(theString);
			}


		}
		return resultingString;
	}

	@Override
	public char charAt(int index) {
		return toString().charAt(index);
	}


	@Override
	public int length() {
		return toString().length();
	}


	@Override
	public CharSequence subSequence(int start, int end) {
		return toString().subSequence(start, end);
	}

	/**
	 * Holt den Default-Translator.
	 * Falls dieser noch nicht gesetzt wurde,
	 * wird ein Translator ohne Konfig-Datei erstellt.
	 * @return Der Default-Translator.
	 */
	private static Translator getDefaultTranslator(){
		if(TranslatableString.defaultTranslator == null){
			try {
				// createTranslator(null) yields an identity translator, so keys come back
				// untranslated when no translator was set. The catch is needed only because the
				// method declares IOException.
				TranslatableString.defaultTranslator = TranslatorFactory.createTranslator(null);
			} catch (IOException e) {
				log.error("IO Exception", e);
			}
		}
		return TranslatableString.defaultTranslator;
	}


	/**
	 * Liefert den unübersetzten String.
	 */
	public String getString() {
		return theString;
	}

	public Object[] getArgs() {
		// Returns the internal array itself.
		return formatArgs;
	}

	@Override
	public int hashCode() {
		// The hash uses the translated text plus a constant, like equals.
		return toString().hashCode() + 4342338;
	}

	@Override
	public boolean equals(Object obj) {
		// Two instances are equal when their translated, formatted texts match, so different keys
		// with the same translation compare equal.
		if(obj instanceof TranslatableString) {
			return this.toString().equals(obj.toString());
		}
		return false;
	}
}
