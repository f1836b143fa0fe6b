/*
 * Collects settings for a file-path field through chainable setters, and get() returns a FileField
 * subclass whose two factory methods read those settings: one builds the text field, the other
 * adds a folder button that opens a JFileChooser. The anonymous subclass refers to this builder's
 * fields rather than copying them. So the button reads the selection mode and filter at click
 * time, and writes the last chosen directory back into fileChooserPath, which every field built by
 * the same builder then shares.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFile;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileFieldBuilder {

	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final MeisGraphic graphic;
	private boolean nullAllowed = true;
	private String caption = null;
	private boolean mandatory = false;
	/**
	 * Start directory for the chooser when the field is empty; null leaves the choice to
	 * JFileChooser. Overwritten after every approved selection.
	 */
	private File fileChooserPath = null;
	private FileNameExtensionFilter fileNameExtensionFilter;


	/**
	 * Meant to hold a JFileChooser selection-mode constant; it picks the button title, the chooser
	 * mode, the acceptance check and the text field's tooltip.
	 */
	private int selectionMode = JFileChooser.FILES_ONLY;

	/**
	 * Builder für die Erstellung einen {@link FileField}
	 */
	public FileFieldBuilder(final RRMHandler rrmHandler, final Translator translator, final MeisGraphic graphic) {
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.graphic = graphic;
	}

	public FileField get() {
		return new FileField(rrmHandler, translator, graphic) {

			@Override
			protected TextFieldButtonDecorator createTextFieldButtonDecorator(final AscTextField<File> textField) {
				final TextFieldButtonDecorator textFieldButtonDecorator = new TextFieldButtonDecorator(textField, false);

				final String title;

				// The title follows the selection mode; any other value gives a null title, so the
				// button and the dialog show no text.
				if (selectionMode == JFileChooser.FILES_AND_DIRECTORIES) {
					title = translator.translate("Datei oder Verzeichnis auswählen");
				} else if (selectionMode == JFileChooser.DIRECTORIES_ONLY) {
					title = translator.translate("Verzeichnis auswählen");
				} else if (selectionMode == JFileChooser.FILES_ONLY) {
					title = translator.translate("Datei auswählen");
				} else {
					title = null;
				}

				textFieldButtonDecorator.addButton(rrmHandler, new AbstractAction(title, graphic.getIconsForAnything().getFolderOpen()) {

					public void actionPerformed(final ActionEvent evt) {
						// Put into the global UIManager defaults before the chooser is created, so
						// that its UI picks up the translated cancel label.
						UIManager.put("FileChooser.cancelButtonText", translator.translate("Abbrechen"));

						final File file = textField.getValue();
						// Opens at the current field value if there is one, else at the remembered
						// directory.
						final JFileChooser filechooser = new JFileChooser(file == null ? fileChooserPath : file) {
							@Override
							public void approveSelection() {
								// A selection is accepted only if it exists on disk as the kind
								// the mode allows. For example, in FILES_ONLY a typed name of a
								// missing file, or a folder, keeps the dialog open.
								if (isValidFile(getSelectedFile()) != null) {
									super.approveSelection();
								}
							}
						};
						filechooser.setFileSelectionMode(selectionMode);
						if (fileNameExtensionFilter != null) {
							filechooser.setFileFilter(fileNameExtensionFilter);
						}
						filechooser.setDialogTitle(title);
						filechooser.setApproveButtonText(translator.translate("Auswählen"));
						if (filechooser.showOpenDialog(textField) == JFileChooser.APPROVE_OPTION) {
							// Remembers where the user ended up, so the next dialog from any field
							// of this builder starts there.
							fileChooserPath = filechooser.getCurrentDirectory();
							textField.setValue(filechooser.getSelectedFile());
							fireCommit();
						}
					}

					// Returns the file when it fits the mode, else null; callers only test for
					// null. With an unknown mode it always returns null, so nothing can be
					// approved.
					private File isValidFile(final File file) {
						final boolean isFolder = file != null ? file.isDirectory() : false;
						final boolean isFile = file != null ? file.isFile() : false;

						if (file != null) {
							if (selectionMode == JFileChooser.FILES_AND_DIRECTORIES) {
								if (isFolder || isFile) {
									return file;
								}
							} else if (selectionMode == JFileChooser.DIRECTORIES_ONLY) {
								if (isFolder) {
									return file;
								}
							} else if (selectionMode == JFileChooser.FILES_ONLY) {
								if (isFile) {
									return file;
								}
							}
						}
						return null;
					}
				});

				return textFieldButtonDecorator;
			}

			@Override
			protected AscTextField<File> createAscTextField() {
				final TextFieldBuilderFile builder = new TextFieldBuilderFile(rrmHandler,translator);

				builder.caption(caption);
				builder.fileSelectionMode(selectionMode);
				builder.nullAllowed(nullAllowed);

				// The text-field builder's mandatory() takes no argument, so it is called only
				// when the flag is set.
				if (mandatory) {
					builder.mandatory();
				}

				final AscTextField<File> textField = builder.get();
				// The tooltip combines the caption with the mode-specific hint from the text-field
				// builder.
				textField.setToolTipText(caption, builder.getTooltipTextForFileSelectionMode());
				return textField;
			}

		};

	}

	/**
	 * Defaults to true.
	 */
	public FileFieldBuilder nullAllowed(final boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
		return this;
	}

	public FileFieldBuilder fileSelectionMode(final int selectionMode) {
		this.selectionMode = selectionMode;
		return this;
	}

	public FileFieldBuilder caption(final String capation) {
		this.caption = capation;
		return this;
	}

	public FileFieldBuilder mandatory() {
		this.mandatory = true;
		return this;
	}

	public FileFieldBuilder fileChooserPath(final File fileChooserPath) {
		this.fileChooserPath = fileChooserPath;
		return this;
	}
	public FileFieldBuilder fileFilter(final FileNameExtensionFilter fileNameExtensionFilter)
	{
		this.fileNameExtensionFilter = fileNameExtensionFilter;
		return this;
	}


}
