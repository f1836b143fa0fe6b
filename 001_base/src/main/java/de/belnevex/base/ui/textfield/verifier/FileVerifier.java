/*
 * Checks that a text field names an existing file, directory or either, depending on the selection
 * mode, and optionally that it passes an extension filter. getMeldung picks its text from the same
 * mode. Unlike the other verifiers, disabled, read-only or non-text components fail.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.JTextComponent;

/**
 * Validiert einen Dateinamen
 */
public class FileVerifier extends AbstractInputVerifierMeldung {

	private final Translator translator;
	private boolean nullAllowed = true;
	/**
	 * Uses JFileChooser's mode constants; any other value skips the existence checks, leaving only
	 * the extension filter.
	 */
	private int selectionMode = JFileChooser.FILES_ONLY;
	private FileNameExtensionFilter fileNameExtensionFilter = null;

	/**
	 * Konstruktor
	 *
	 * @param translator
	 *            Übersetzung
	 */
	public FileVerifier(Translator translator) {
		this.translator = translator;
	}

	public void setNullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
	}

	@Override
	public boolean verify(JComponent input) {
		if (input instanceof JTextComponent) {
			final JTextComponent jTextComponent = (JTextComponent) input;
			if (jTextComponent.isEditable() && jTextComponent.isEnabled()) {
				String text = jTextComponent.getText().trim();
				if (text.isEmpty()) {
					// Empty text is decided by nullAllowed alone; the file system is not
					// consulted.
					return nullAllowed;
				}
				File file = new File(text);
				// Existence is checked against the file system at verification time, relative
				// paths against the working directory.
				if (selectionMode == JFileChooser.FILES_AND_DIRECTORIES && file.isFile() == false && file.isDirectory() == false) {
					return false;
				}
				else if (selectionMode == JFileChooser.DIRECTORIES_ONLY && file.isDirectory() == false) {
					return false;
				}
				else if (selectionMode == JFileChooser.FILES_ONLY && file.isFile() == false) {
					return false;
				}
				// FileNameExtensionFilter accepts directories regardless of extension, so in
				// directory modes the filter does not reject them.
				if (fileNameExtensionFilter != null && fileNameExtensionFilter.accept(file) == false) {
					return false;
				}
				return true;
			}
		}
		// Reached for non-text components and for disabled or read-only fields, which therefore
		// fail.
		return false;
	}

	@Override
	public String getMeldung() {
		if (selectionMode == JFileChooser.FILES_AND_DIRECTORIES) {
			return String.format(translator.translate("Bitte w\u00e4hlen Sie eine vorhandene Datei oder Verzeichnis aus."));
		}
		else if (selectionMode == JFileChooser.DIRECTORIES_ONLY) {
			return String.format(translator.translate("Bitte w\u00e4hlen Sie ein vorhandenes Verzeichnis aus."));
		}
		else {
			return String.format(translator.translate("Bitte w\u00e4hlen Sie eine vorhandene Datei aus."));
		}
	}

	/**
	 * Filter, welcher überprüft, ob eine ausgewählte Datei eine erlaubte Dateiendung hat.
	 *
	 * @param fileNameExtensionFilter
	 */
	public void setFileFilter(FileNameExtensionFilter fileNameExtensionFilter) {
		this.fileNameExtensionFilter = fileNameExtensionFilter;
	}

	/**
	 * File Selection Mode, Nur Dateien {@link JFileChooser#FILES_ONLY}, auch Ordner {@link JFileChooser#FILES_AND_DIRECTORIES}, nur Ordner
	 * {@link JFileChooser#DIRECTORIES_ONLY}
	 *
	 * @param selectionMode
	 */
	public void setFileSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}

}
