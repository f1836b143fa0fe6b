/*
 * Shows a formula and its result in read-only fields beside edit, choose and delete buttons. The
 * FormelPanelTyp given to the constructor decides which fields appear. The buttons carry only
 * icons until setButtonAction attaches the owner's actions. setFormel stores a formula and fills
 * both fields at once, evaluating it through Formel.getResult and showing an error type in place
 * of a value when evaluation fails.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

import javax.swing.AbstractAction;

public class FormelPanel extends JMABPanel {

	private static final long serialVersionUID = -2010045932702666896L;

	private Formel formel;
	/**
	 * Fixed at construction; it decides which text fields are placed in the layout.
	 */
	private final FormelPanelTyp formelPanelTyp;

	private final AscTextField<String> tfFormel;
	private final AscTextField<String> tfErgebnis;

	private final JMABButton editButton;
	private final JMABButton chooseButton;
	private final JMABButton deleteButton;

	/**
	 * FORMEL shows only the formula text, ERGEBNIS only the result, and FORMELERGEBNIS both.
	 */
	public enum FormelPanelTyp {
		FORMEL, ERGEBNIS, FORMELERGEBNIS,
	}

	/**
	 * Selects the button whose action setButtonAction replaces.
	 */
	public enum Button {
		BEARBEITEN, WAEHLEN, LOESCHEN,
	}

	public FormelPanel(final RRMHandler rrmHandler,final Environment environment, final FormelPanelTyp typ) {

		super(rrmHandler);

		this.formelPanelTyp = typ;

		final Translator dict = environment.getTranslator();
		final MeisGraphic graphic = environment.getGraphic();

		this.tfFormel = new TextFieldBuilderText(rrmHandler, dict).caption(dict.translate("Formel")).get();
		this.tfFormel.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
		this.tfFormel.setEditable(false);

		this.tfErgebnis = new TextFieldBuilderText(rrmHandler, dict).caption(dict.translate("Ergebnis")).get();
		this.tfErgebnis.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
		this.tfErgebnis.setEditable(false);

		this.editButton = new JMABButton(rrmHandler, graphic.getIconsForNavigation().getEdit());
		this.editButton.setPreferredSize(BUTTON_DIMENSION);

		this.chooseButton = new JMABButton(rrmHandler, graphic.getIconsForAnything().getTabellarischeAnsicht());
		this.chooseButton.setPreferredSize(BUTTON_DIMENSION);

		this.deleteButton = new JMABButton(rrmHandler, graphic.getIconsForNavigation().getDelete());
		this.deleteButton.setPreferredSize(BUTTON_DIMENSION);

		// Five columns in one row: an optional result column, a filling column for the main field
		// and three preferred-width button columns.
		final double sizeMain[][] = {
				{ TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED }
		};
		this.setLayout(new JxTableLayout(sizeMain));

		// ERGEBNIS and FORMEL put their single field in the filling column; FORMELERGEBNIS puts
		// the result in column 0 at its preferred width and the formula in the filling column.
		switch (formelPanelTyp) {
		case ERGEBNIS:
			add(this.tfErgebnis, "1,0");
			break;
		case FORMEL:
			add(this.tfFormel, "1,0");
			break;
		case FORMELERGEBNIS:
			add(this.tfErgebnis, "0,0");
			add(this.tfFormel, "1,0");
			break;
		default:
			break;
		}

		// "c,b" centres each button horizontally in its cell and aligns it to the bottom.
		add(this.editButton, "2,0,c,b");
		add(this.chooseButton, "3,0,c,b");
		add(this.deleteButton, "4,0,c,b");
	}

	/**
	 * What a button does on click comes entirely from the action attached here.
	 */
	public void setButtonAction(final Button button, final AbstractAction action) {

		switch (button) {
		case BEARBEITEN:
			this.editButton.setAction(action);
			break;
		case LOESCHEN:
			this.deleteButton.setAction(action);
			break;
		case WAEHLEN:
			this.chooseButton.setAction(action);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the formula and refreshes both fields immediately, including a field the panel type
	 * does not show.
	 */
	public void setFormel(final Formel formel) {
		this.formel = formel;
		this.tfFormel.setText(this.formel.getFormel());
		// The result field shows the value worked out with the parameters the formula holds, or
		// the error type when there is none.
		try {
			final Object ergebnis = this.formel.getResult().getValue();
			// A FormeleditorException returned as the value shows its error type; any other value
			// goes through String.valueOf, so a null value shows as null.
			this.tfErgebnis.setText(ergebnis instanceof FormeleditorException ? ((FormeleditorException) ergebnis).getErrorType() : String.valueOf(ergebnis));
		} catch (FormeleditorException e) {
			this.tfErgebnis.setText(e.getErrorType());
		} catch (Exception e) {
			this.tfErgebnis.setText(FormeleditorException.FEHLER);
		}
	}

	public Formel getFormel() {
		return formel;
	}
}
