/*
 * One filter for three file APIs: the Swing file chooser, FilenameFilter and java.io.FileFilter,
 * all checking names against a list of allowed extensions. The File-only accept keeps directories
 * so users can navigate, while the directory-plus-name accept drops them. Without an extension
 * list every name passes, unless nurOrdnerZulassen is set; then no name passes and the Swing view
 * shows only directories. The constructor builds the displayed description from the given text and
 * the extension list.
 */
package de.belnevex.base.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class DateiFormatFilter extends FileFilter implements FilenameFilter, java.io.FileFilter {

	private List<String>	erlaubteDateiendungen;
	private String			beschreibung;
	private final boolean	nurOrdnerZulassen;



	public DateiFormatFilter() {
		this(null, "", false);
	}

	public DateiFormatFilter(final List<String> erlaubteDateiendungen) {
		this(erlaubteDateiendungen, "", false);
	}

	public DateiFormatFilter(final String beschreibung) {
		this(null, beschreibung, false);
	}

	public DateiFormatFilter(final String beschreibung, final boolean nurOrdnerZulassen) {
		this(null, beschreibung, nurOrdnerZulassen);
	}

	public DateiFormatFilter(final List<String> erlaubteDateiendungen, final String beschreibung) {
		this(erlaubteDateiendungen, beschreibung, false);
	}

	public DateiFormatFilter(final List<String> erlaubteDateiendungen, final String beschreibung, final boolean nurOrdnerZulassen) {
		this.erlaubteDateiendungen = erlaubteDateiendungen;
		this.beschreibung = beschreibung;
		this.nurOrdnerZulassen = nurOrdnerZulassen;
		// Must run after the list is assigned, because it appends the extensions to the text; a
		// later setErlaubteDateiendungen only swaps the list and leaves the description unchanged.
		setBeschreibung(this.beschreibung);
	}

	@Override
	public boolean accept(final File f) {
		// Directories pass regardless of their name.
		final boolean ergebnis = checkEndWith(f.getName());
		return ergebnis || f.isDirectory();
	}

	@Override
	public boolean accept(final File f, final String name) {
		// The full path of the named entry is built so that a subdirectory with a matching name
		// can be excluded.
		final File eintrag = new File(f.getPath() + System.getProperties().getProperty("file.separator") + name);

		boolean ergebnis = false;
		ergebnis = checkEndWith(name);
		return ergebnis && !eintrag.isDirectory();
	}

	@Override
	public String getDescription() {
		return beschreibung;
	}

	/**
	 * Prüft, ob der Dateiname auf eine der erlaubten Endungen endet
	 * @param name
	 * @return true, wenn die Endung erlaubt ist
	 */
	public boolean checkEndWith(String name) {
		// Without a list every name passes, or none when only folders are wanted.
		if (erlaubteDateiendungen == null && !nurOrdnerZulassen) {
			return true;
		}

		if (erlaubteDateiendungen == null && nurOrdnerZulassen) {
			return false;
		}

		// Only the file name is lower-cased, so list entries must be lower case and given without
		// the dot: "png" matches "Bild.PNG", while "PNG" or ".png" never match.
		name = name.toLowerCase();
		final Iterator iter = erlaubteDateiendungen.iterator();
		while (iter.hasNext()) {
			final String element = (String) iter.next();
			if (name.endsWith("." + element)) {

				return true;
			}
		}
		return false;
	}

	/**
	 * @param erlaubteDateiendungen the erlaubteDateiendungen to set
	 */
	public void setErlaubteDateiendungen(final List<String> erlaubteDateiendungen) {
		this.erlaubteDateiendungen = erlaubteDateiendungen;
	}

	/**
	 * @return the erlaubteDateiendungen
	 */
	public List<String> getErlaubteDateiendungen() {
		return erlaubteDateiendungen;
	}

	/**
	 * @param beschreibung the beschreibung to set
	 */
	public void setBeschreibung(String beschreibung) {
		// Without a list the text is kept as given.
		if (erlaubteDateiendungen == null || erlaubteDateiendungen.isEmpty()) {
			this.beschreibung = beschreibung;
			return;
		}

		this.beschreibung = beschreibung;
		// For example, "Bilder" with ["png", "jpg"] first becomes "Bilder (*.png; *.jpg; *.", and
		// the substring call removes the trailing four characters "; *." before adding ")", giving
		// "Bilder (*.png; *.jpg)".
		this.beschreibung += " (*.";
		if (erlaubteDateiendungen != null) {

			final Iterator iter = erlaubteDateiendungen.iterator();
			while (iter.hasNext()) {
				final String element = (String) iter.next();
				this.beschreibung += element + "; *.";
			}
			this.beschreibung = this.beschreibung.substring(0, this.beschreibung.length() - 4) + ")";
		}
		else {
			beschreibung = "*.*";
		}
	}

}
