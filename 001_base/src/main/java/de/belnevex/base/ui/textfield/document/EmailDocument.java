/*
 * Accepts only digits, letters of either case and . , _ & @ and hyphen. It does not check the
 * structure of an address.
 */
package de.belnevex.base.ui.textfield.document;

public class EmailDocument extends CheckedDocument {

	private static final long serialVersionUID = -7506403655184770997L;

	public EmailDocument() {
		this(Integer.MAX_VALUE);
	}

	public EmailDocument(int maxCharacters) {
		super("[0-9\\p{javaLowerCase}\\p{javaUpperCase}\\.\\,_&@-]*");
		setMaxCharacters(maxCharacters);
	}

}
