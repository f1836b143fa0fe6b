/*
 * Base class for Swing input verifiers that shows a message dialog when verify fails and keeps the
 * focus in the field. On success an AscTextField is told to commit its value. The dialog text
 * comes from getMeldung at that moment, so subclasses can override it to build the message from
 * their current limits.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.ui.textfield.AscTextField;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * {@link InputVerifier} welche eine
 * {@link JOptionPane#showMessageDialog(java.awt.Component, Object)} mit einer Fehlermeldung angezeigt wird, sofern eine Eingabe nicht korrekt
 * validiert wurde.
 */
public abstract class AbstractInputVerifierMeldung extends InputVerifier {
	private String meldung;

	/**
	 * Erstellt ein Objekt vom Typ AbstractInputVerifierMeldung.
	 * 
	 * @param meldung
	 *            Der Text, welcher angezeigt wird, sofern eine Eingabe nicht korrekt validiert wurde.
	 */
	public AbstractInputVerifierMeldung(String meldung) {
		this.meldung = meldung;
	}

	/**
	 * Erstellt ein Objekt vom Typ AbstractInputVerifierMeldung.
	 */
	public AbstractInputVerifierMeldung() {
		this("Fehler");
	}

	@Override
	public boolean shouldYieldFocus(JComponent input) {
		boolean verify = verify(input);
		if (!verify) {
			// The dialog is modal and centred on the window holding the field; returning false
			// afterwards keeps the focus in the field.
			JOptionPane.showMessageDialog(input.getTopLevelAncestor(), getMeldung());
		}
		else {
            if (input instanceof AscTextField<?>) {
                AscTextField<?> field = (AscTextField<?>) input;
                // Only valid input is committed, so an AscTextField never receives a value that
                // failed verification.
                field.fireCommit();
            }
        }
		return verify;
	}

	/**
	 * Ändert den Text, welcher angezeigt wird, sofern eine Eingabe nicht korrekt validiert wurde.
	 * 
	 * @param meldung
	 */
	public void setMeldung(String meldung) {
		this.meldung = meldung;
	}

	/**
	 * Liefert den Text, welcher angezeigt wird, sofern eine Eingabe nicht korrekt validiert wurde.
	 * 
	 * @return meldung
	 */
	public String getMeldung() {
		return meldung;
	}
}
