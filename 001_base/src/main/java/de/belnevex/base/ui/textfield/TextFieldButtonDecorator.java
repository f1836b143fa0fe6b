package de.belnevex.base.ui.textfield;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Stellt Knöpfe rechts neben ein {@link AscTextField} (z.B. Suchen, Kalender, Datei auswählen).
 * Flache Knöpfe (Standard) zeichnen nur ihr Icon auf dem Hintergrund des Dekorierers, wie in das
 * Feld eingelassen; sonst erscheinen gewöhnliche Knöpfe neben dem Feld.
 */
public class TextFieldButtonDecorator extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JPanel buttonPanel;
	private final boolean flatButtons;

	public TextFieldButtonDecorator(AscTextField<?> textField) {
		this(textField, true);
	}

	public TextFieldButtonDecorator(AscTextField<?> textField, boolean flatButtons) {
		super(new BorderLayout());
		this.flatButtons = flatButtons;
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setOpaque(false);
		add(textField, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.EAST);
	}

	/**
	 * Hängt rechts einen Knopf für die Action an.
	 *
	 * @return der neue Knopf
	 */
	public JMABButton addButton(RRMHandler rrmHandler, Action action) {
		JMABButton button = new JMABButton(rrmHandler, action);
		if (flatButtons) {
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);
			button.setMargin(new Insets(0, 2, 0, 2));
		}
		buttonPanel.add(button);
		revalidate();
		return button;
	}
}
