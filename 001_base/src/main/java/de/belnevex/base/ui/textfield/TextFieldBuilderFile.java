/*
 * Builds text fields whose value is a File typed as a path. One FileVerifier is created in the
 * constructor, and nullAllowed, fileFilter and fileSelectionMode change that same object in place,
 * so nothing is rebuilt.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.verifier.FileVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Die TextFieldBuilderFile-Klasse
 * 
 * 
 * 
 */
public class TextFieldBuilderFile extends TextFieldBuilder<File> {

	private final FileVerifier inputVerifier;

	public TextFieldBuilderFile(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler);
		inputVerifier = new FileVerifier(translator);
		setInputVerifier(inputVerifier);
		initValue(null);
	}

	@Override
	protected AscTextField<File> createTextField(RRMHandler rrmHandler) {
		return new AscTextField<File>(rrmHandler) {

			@Override
			public File getValue() {
				String text = getText();
				// The text is not trimmed; only an empty field yields null, so " " becomes a File
				// named by a single space.
				if(text != null && !text.isEmpty()) {
					return new File (text);
				}
				return null;
			}

			@Override
			public void setValue(File value) {
				
				if(value != null) {
					try {
						// The canonical path resolves parts such as "..", so the shown text can
						// differ from the File passed in; if resolving throws IOException, the
						// field is cleared instead.
						setText(value.getCanonicalPath());
					} catch (IOException e) {
						setText("");
					}
				}else {
					setText("");
				}
				return;
			}
		};
	}

	@Override
	public TextFieldBuilderFile nullAllowed(boolean nullAllowed) {
		inputVerifier.setNullAllowed(nullAllowed);
		return this;		
	}
	
	public TextFieldBuilderFile fileFilter(FileNameExtensionFilter fileNameExtensionFilter) {
		inputVerifier.setFileFilter(fileNameExtensionFilter);
		return this;
	}
	
	public TextFieldBuilderFile fileSelectionMode(int selectionMode) {
		inputVerifier.setFileSelectionMode(selectionMode);
		return this;
	}
	
	public String getTooltipTextForFileSelectionMode() {
		return inputVerifier.getMeldung();
	}
	
}
