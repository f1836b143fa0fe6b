package de.belnevex.base.ui.bubbleChart.settingsDialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Das Panel zum bearbeiten der Achsengrenzen der Bubblechart-Achsen
 */
public class SettingsDialogPanel extends JPanel {

	private OkAbbrButtonPanel okAbbrPanel;

	private final BubbleChartSettingsDialog dialog;

	// RRMHandler und Translator für diese Komponente:
	private final RRMHandler rrmHandler;

	private final Translator translator;

	// Textfelder zum Eingeben der Min- und Maxwerte der X- und Y-Achse:
	private AscTextField<Double> xMinField;

	private AscTextField<Double> xMaxField;

	private AscTextField<Double> yMinField;

	private AscTextField<Double> yMaxField;

	private JButton resetXButton;

	private JButton resetYButton;

	private JMABCheckBox bubbleNamesCheckBox;

	/**
	 * Der Konstruktor dieses JPanels.
	 * 
	 * @param dialog
	 *            Der Dialog, in dem dieses Panel Verwendung finden soll
	 */
	public SettingsDialogPanel(BubbleChartSettingsDialog dialog) {
		this.dialog = dialog;
		this.rrmHandler = dialog.getRRMHandler();
		this.translator = dialog.getTranslator();

		double P = -2.0;
		double F = -1.0;

		// Layout:
		double[][] layoutData = { 
				{ F, 0.3, 0.3, 0.4, F }, // Breiten: Rand, Min-Felder, Max-Felder,
											// Reset-Buttons, Rand
				{ F, P, P, P, P, P } // Höhen: Rand, X-Achse, Y-Achse,
										// BubbleNamen CB,
										// OK-Abbrechen buttons, Rand
		};
		this.setLayout(new JxTableLayout(layoutData));

		// Erste Zeile: X-Achse:
		// X-Minimum:
		this.add(getXMinField(), "1,1 ");
		// X-Maximum
		this.add(getXMaxField(), "2,1 ");

		// X-Reset-Button
		JPanel xButtonPanel = new JPanel();
		xButtonPanel.setLayout(new JxTableLayout(new double[][] { { F }, { F, P } }));
		xButtonPanel.add(getResetXButton(), "0, 1");
		this.add(xButtonPanel, "3, 1");

		// Zweite Zeile: Y-Achse
		this.add(getYMinField(), "1,2 ");
		// Y-Maximum
		this.add(getYMaxField(), "2,2 ");

		// Y-Reset-Button
		JPanel yButtonPanel = new JPanel();
		yButtonPanel.setLayout(new JxTableLayout(new double[][] { { F }, { F, P } }));
		yButtonPanel.add(getResetYButton(), "0, 1");
		this.add(yButtonPanel, "3, 2");

		// Dritte Zeile: BubbleNames-CheckBox
		this.add(getBubbleNamesCheckBox(), "0,3 4,3");

		// OK Abbrechen Zeile:
		this.add(getOkAbbrechenPanel(), "0,4 4,4");
	}

	void addOkButtonListener(ActionListener listener) {
		getOkAbbrechenPanel().addOKButtonListener(listener);
	}

	public JMABCheckBox getBubbleNamesCheckBox() {
		if (null == bubbleNamesCheckBox) {
			bubbleNamesCheckBox = new JMABCheckBox(this.rrmHandler, tr("Blasennamen anzeigen"));
		}
		return bubbleNamesCheckBox;
	}

	private OkAbbrButtonPanel getOkAbbrechenPanel() {
		if (null == okAbbrPanel) {
			okAbbrPanel = new OkAbbrButtonPanel(true, true);
		}
		return okAbbrPanel;
	}

	/*
	 * X-Achsen-Grenzen
	 */
	// Button zum Zurücksetzen (auf die automatischen Minimum/Maximum X-Werte)
	public JButton getResetXButton() {
		if (null == resetXButton) {
			resetXButton = new JButton(tr("Automatisch"));
			resetXButton.setName("Reset-X");
			resetXButton.setPreferredSize(new Dimension(100, 23));
		}
		return resetXButton;
	}

	// Button zum Zurücksetzen (auf die automatischen Minimum/Maximum Y-Werte)
	public JButton getResetYButton() {
		if (null == resetYButton) {
			resetYButton = new JButton(tr("Automatisch"));
			resetYButton.setName("Reset-Y");
			resetYButton.setPreferredSize(new Dimension(100, 23));
		}
		return resetYButton;
	}

	/**
	 * Textfeld zum Setzen des Minimalwertes der X-Achse.
	 * 
	 * @return AscTextField
	 */
	public AscTextField<Double> getXMinField() {
		if (null == xMinField) {
			TextFieldBuilderFloatingPoint builder = new TextFieldBuilderFloatingPoint(this.rrmHandler, this.translator);
			builder.caption(tr("X-Achse (Minimum)")).visibleColumns(20).editable(true);
			xMinField = builder.get();
		}
		return xMinField;
	}

	/**
	 * Textfeld zum Setzen des Maximalwertes der X-Achse.
	 * 
	 * @return AscTextField
	 */
	public AscTextField<Double> getXMaxField() {
		if (null == xMaxField) {
			TextFieldBuilderFloatingPoint builder = new TextFieldBuilderFloatingPoint(this.rrmHandler, this.translator);
			builder.caption(tr("X-Achse (Maximum)")).visibleColumns(20).editable(true);
			xMaxField = builder.get();
		}
		return xMaxField;
	}

	/*
	 * Y-Achsen-Grenzen
	 */
	public AscTextField<Double> getYMinField() {
		if (null == yMinField) {
			TextFieldBuilderFloatingPoint builder = new TextFieldBuilderFloatingPoint(this.rrmHandler, this.translator);
			builder.caption(tr("Y-Achse (Minimum)")).visibleColumns(20).editable(true);
			yMinField = builder.get();
		}
		return yMinField;
	}

	/**
	 * Textfeld zum Setzen des Maximalwertes der Y-Achse.
	 * 
	 * @return AscTextField
	 */
	public AscTextField<Double> getYMaxField() {
		if (null == yMaxField) {
			TextFieldBuilderFloatingPoint builder = new TextFieldBuilderFloatingPoint(this.rrmHandler, this.translator);
			builder.caption(tr("Y-Achse (Maximum)")).visibleColumns(20).editable(true);
			yMaxField = builder.get();
		}
		return yMaxField;
	}

	private String tr(String text) {
		return dialog.tr(text);
	}
}
