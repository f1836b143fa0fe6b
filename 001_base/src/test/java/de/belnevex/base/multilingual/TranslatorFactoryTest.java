/*
 * Loads a translator from a text file in which each line holds a source text and its translation
 * separated by U+001D, and takes the language from the file name's suffix. It then writes that
 * table through OutputTranslator, whose modal file chooser is found and approved from the test
 * thread, and reads the written file back. A second test reads from a URL whose stream always
 * reports zero available bytes. It also checks that TranslatableString equality and hash codes
 * follow the translated text.
 */
package de.belnevex.base.multilingual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TranslatorFactoryTest {

	@AfterEach
	void zuruecksetzen() {
		// Resets the factory and the global default translator after each test, so one test's
		// translator cannot affect the next.
		TranslatorFactory.reset();
		TranslatableString.setDefaultTranslator(null);
	}

	@Test
	void translatesFromFileAndWritesThroughFileChoice(@TempDir Path dir) throws Exception {
		Path datei = dir.resolve("texte_en.txt");
		Files.writeString(datei, "Wahr\u001DTrue\n%d Fehler\u001D%d errors\n");
		Translator translator = TranslatorFactory.createTranslator(datei.toUri().toURL());
		assertEquals("True", translator.translate("Wahr"));
		// The language comes from the part of the name after the underscore: texte_en.txt gives
		// "en", and aus_de.txt later gives "de".
		assertEquals("en", translator.getSprache());
		// An unknown text comes back unchanged and is recorded in the missing-words map, mapping
		// to itself.
		assertEquals("Neu", translator.translate("Neu"));
		assertEquals(Map.of("Neu", "Neu"), translator.getHashMapMissingWords());
		assertEquals("Wahr", new NullTranslator().translate("Wahr"));
		TranslatableString.setDefaultTranslator(translator);
		// The format key "%d Fehler" is translated to "%d errors" first and then formatted with 3,
		// giving "3 errors".
		assertEquals("3 errors", new TranslatableString("%d Fehler", 3).toString());

		// printInFile blocks on a modal file chooser, so it runs on its own thread while this
		// thread looks for the dialog.
		Thread schreiben = new Thread(() -> new OutputTranslator(null, translator.getHashMap()).printInFile());
		schreiben.start();
		File ziel = dir.resolve("aus_de").toFile();
		// Polls every 50 ms for up to 10 s for a showing dialog whose first content component is a
		// JFileChooser; if none turns up, chooser stays null and the invokeAndWait below fails.
		long ende = System.currentTimeMillis() + 10000;
		JFileChooser chooser = null;
		while (chooser == null && System.currentTimeMillis() < ende) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog d && d.getContentPane().getComponent(0) instanceof JFileChooser c) {
					chooser = c;
				}
			}
		}
		JFileChooser dialog = chooser;
		// The chooser is a Swing component, so the file is selected and approved on the event
		// dispatch thread.
		SwingUtilities.invokeAndWait(() -> {
			dialog.setSelectedFile(ziel);
			dialog.approveSelection();
		});
		// Waits at most 10 s for the writer thread to finish before reading the file.
		schreiben.join(10000);
		TranslatorFactory.reset();
		// The writer appends ".txt" to the chosen name, so choosing "aus_de" produces aus_de.txt.
		Translator gelesen = TranslatorFactory.createTranslator(new File(ziel + ".txt").toURI().toURL());
		assertEquals("True", gelesen.translate("Wahr"));
		assertEquals("de", gelesen.getSprache());
	}

	@Test
	void readsStreamsNotReadyAtOnceAndHashesLikeEquals() throws Exception {
		// The handler is passed to this URL directly, so the custom "test:" scheme needs no global
		// registration.
		URL langsam = new URL(null, "test:/texte_fr.txt", new URLStreamHandler() {
			protected URLConnection openConnection(URL u) {
				return new URLConnection(u) {
					public void connect() {
					}

					public InputStream getInputStream() {
						return new ByteArrayInputStream("Wahr\u001DVrai\n".getBytes()) {
							// The stream reports zero available bytes although data remains, so
							// the reader has to keep reading until end of stream instead of
							// relying on available().
							public int available() {
								return 0;
							}
						};
					}
				};
			}
		});
		Translator translator = TranslatorFactory.createTranslator(langsam);
		assertEquals("Vrai", translator.translate("Wahr"));

		// Maps a second source text to the same translation, so "Wahr" and "Richtig" both
		// translate to "Vrai".
		translator.update("Richtig", "Vrai");
		TranslatableString.setDefaultTranslator(translator);
		TranslatableString a = new TranslatableString("Wahr"), b = new TranslatableString("Richtig");
		// The two strings have different source texts but the same translation, so equality and
		// hashCode must both be based on the translated text.
		assertTrue(a.equals(b));
		assertEquals(a.hashCode(), b.hashCode());
	}
}
