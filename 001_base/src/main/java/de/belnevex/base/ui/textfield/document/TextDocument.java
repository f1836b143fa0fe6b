package de.belnevex.base.ui.textfield.document;

public class TextDocument extends CheckedDocument {

	private static final long serialVersionUID = -8687578445816033948L;

	/**
	 * Konstruktor.
	 *
	 * @param maxCharacters Die Anzahl an maximal darstellbaren Zeichen im
	 * TextDocument.
	 */
	public TextDocument(int maxCharacters) {
		super();
		setMaxCharacters(maxCharacters);
	}

}
