/*
 * Accepts digits, letters of either case and the listed URL punctuation, with no length limit.
 */
package de.belnevex.base.ui.textfield.document;

public class WebsiteDocument extends CheckedDocument {

	private static final long serialVersionUID = -7506403655184770997L;

	public WebsiteDocument() {
		super("[0-9\\p{javaLowerCase}\\p{javaUpperCase}\\._@\\-?=!§$%&/():;#'*+~^<>]*");
	}


}
