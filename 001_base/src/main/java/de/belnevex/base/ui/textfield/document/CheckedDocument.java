package de.belnevex.base.ui.textfield.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * TextDocument, in welches nur Zeichen gemäß der angegebenen RegEx eingetragen
 * werden können. In den Konstruktoren kann RegEx angegeben werden, zudem kann
 * die Anzahl an möglichen Zeichen begrenzt werden.
 */
public class CheckedDocument extends SignalingDocument {

	private static final long serialVersionUID = 3638980504651773008L;

	private String regexp;

	private int maxCharacters = Integer.MAX_VALUE;

	private boolean inhibitSignal = false;

	public CheckedDocument(final String regexp) {
		setRegexp(regexp);
	}

	public CheckedDocument() {
		this(".*");
	}

	/**
	 * Setzt die Anzahl der maximal darstellbaren Zeichen.
	 *
	 * @param maxCharacters Maximale Anzahl an Zeichen.
	 */
	public void setMaxCharacters(final int maxCharacters) {
		this.maxCharacters = maxCharacters;
	}

	protected String getRegexp() {
		return regexp;
	}

	protected void setRegexp(final String regexp) {
		this.regexp = regexp;
	}

	/**
	 * @return Maximale Anzahl darstellbarer Zeichen.
	 */
	public int getMaxCharacters() {
		return maxCharacters;
	}

	/**
	 * Fügt den Text nur ein, wenn er (ohne Steuerzeichen) der RegEx entspricht und
	 * die maximale Zeichenanzahl nicht überschritten wird; sonst wird ein Signal versendet.
	 */
	@Override
	public void insertString(final int offs, final String str, final AttributeSet attributes) throws BadLocationException {
		if (!inhibitSignal && (!str.replaceAll("\\p{Cntrl}", "").matches(getRegexp()) || (getLength() + str.length()) > maxCharacters)) {
			signal();
		} else {
			super.insertString(offs, str, attributes);
		}
	}

	/**
	 * Setzt, ob die Prüfung und das Versenden von Signalen unterdrückt werden soll.
	 *
	 * @param prevent Wenn True, wird jeder Text ungeprüft eingefügt und kein Signal versendet.
	 */
	public void setInhibitSignal(final boolean prevent) {
		this.inhibitSignal = prevent;
	}

	/**
	 * Retourniert, ob Signale unterdrückt werden.
	 * @return True, wenn Signale unterdrückt werden.
	 */
	public boolean isInhibitSignal() {
		return inhibitSignal;
	}

}
