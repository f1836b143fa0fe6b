/*
 * Configures a JFileChooser from the arguments and shows it modally inside the constructor, so
 * when construction returns the outcome is already stored and getPath() only reads it.
 */
package de.belnevex.base.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Zeigt einen Dateiauswahl-Dialog (dialogTyp: JFileChooser.OPEN_DIALOG oder SAVE_DIALOG) und
 * merkt sich den gewählten Pfad; getPath() ist null, wenn abgebrochen wurde.
 */
public class FileChoice {

	private String path;

	public FileChoice(Component parent, String endung, String beschreibung, int dialogTyp, String verzeichnis, String dateiname) {
		JFileChooser chooser = new JFileChooser(verzeichnis);
		chooser.setDialogType(dialogTyp);
		if (endung != null) {
			// FileNameExtensionFilter expects extensions without a dot, so a single leading dot is
			// stripped: ".csv" becomes "csv".
			chooser.setFileFilter(new FileNameExtensionFilter(beschreibung, endung.replaceFirst("^\\.", "")));
		}
		if (dateiname != null) {
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), dateiname));
		}
		if (chooser.showDialog(parent, null) == JFileChooser.APPROVE_OPTION) {
			path = chooser.getSelectedFile().getPath();
			// Only in a save dialog is the extension appended when the chosen name lacks it, e.g.
			// "report" with ".csv" becomes "report.csv"; an open dialog keeps the chosen path as
			// is.
			if (endung != null && dialogTyp == JFileChooser.SAVE_DIALOG && !path.endsWith(endung)) {
				path += endung;
			}
		}
	}

	public String getPath() {
		return path;
	}
}
