package de.belnevex.base.ui.textfield.document;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.PlainDocument;

/**
 * Document, welches ActionEvents verschickt. Das heißt, es kann im Gegensatz
 * zu {@link PlainDocument} die registrierten Listener benachrichtigen, z.B. wenn
 * eine Eingabe abgelehnt wird.
 */
public class SignalingDocument extends PlainDocument {

	private static final long serialVersionUID = -473717124872433041L;

	private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();

	/**
	 * Erzeugt ein {@link SignalingDocument}.
	 */
	protected SignalingDocument() {
		super();
	}

	/**
	 * Verschickt ein Signal, dass ein Fehler im Document besteht.
	 */
	protected void signal() {

		final ActionEvent e = new ActionEvent(this, 0, "signal");

		for (final ActionListener l : actionListeners) {
			l.actionPerformed(e);
		}

	}

	/**
	 * Entfernt einen ActionListener von dieser Komponente.
	 *
	 * @param actionListener Der zu entfernende ActionListener.
	 */
	public void removeActionListener(final ActionListener actionListener) {
		actionListeners.remove(actionListener);
	}

	/**
	 * Fügt der Komponente einen ActionListener hinzu.
	 *
	 * @param actionListener Der hinzuzufügende ActionListener.
	 */
	public void addActionListener(final ActionListener actionListener) {
		actionListeners.add(actionListener);
	}

}
