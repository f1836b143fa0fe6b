/*
 * Panel for free text: one text field from the WithoutTrim text builder fills a single-cell table.
 * A commit on the field passes its current String through a cached relay to each
 * ValueChangedListener of the base class. setValueWithoutListener writes with the relay detached,
 * setEnabled also controls editing, and the mandatory flag lives on the field. The default value
 * is a translated word rather than an empty string.
 */
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderTextWithoutTrim;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

public class TextPanel extends AbstractDatatypeValuePanel<String> {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private AscTextField<String> textTextField;
	/**
	 * A single cached instance, so setValueWithoutListener removes exactly the object attached at
	 * field creation.
	 */
	private CommitListener<String> commitListener;

	public TextPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		super.setLayout(getTableLayout());
		// getTranslator works here because the super constructor has already stored the
		// translator.
		super.add(getTextTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String emsPModulAbbildId, ModulabbildArgs... modulAbbildArgs) {
		super.setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
		getTextTextField().setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
	}

	private TableLayout getTableLayout() {

		if (tableLayout == null) {
			double[][] layout = { { TableLayout.FILL }, { TableLayout.PREFERRED }, };
			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public AscTextField<String> getTextTextField() {

		if (textTextField == null) {
			textTextField = new TextFieldBuilderTextWithoutTrim(getRRMHandler(), getTranslator()).get();
			textTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			// Attached once, when the field is first built.
			textTextField.addCommitListener(getListener());
		}
		return textTextField;
	}

	private CommitListener<String> getListener() {

		if (commitListener == null) {
			commitListener = new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Reads the current listener list at each commit; an empty list means no one
					// is told.
					for (ValueChangedListener<String> listener : getValueChangeListenerList()) {
						listener.valueChanged(textField.getValue());
					}
				}
			};
		}
		return commitListener;
	}

	@Override
	public JMABPanel getPanel() {
		return this;
	}

	@Override
	public String getValue() {
		return getTextTextField().getValue();
	}

	@Override
	public void setValue(String wert) {
		getTextTextField().setValue(wert);
	}

	@Override
	public void setValueWithoutListener(String value) {
		// Detaching around setValue keeps a programmatic write from being relayed through the
		// commit handler; re-adding brings back relaying for user edits.
		getTextTextField().removeCommitListener(getListener());
		getTextTextField().setValue(value);
		getTextTextField().addCommitListener(getListener());
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getTextTextField().getIsPflichtFeld();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getTextTextField().setMandatory(isPflichtFeld);
	}

	@Override
	public boolean hasValue() {
		String value = getTextTextField().getValue();
		// Only null and "" are empty; isEmpty does not test for blanks, so a value of three spaces
		// counts as present.
		if (value != null && !value.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public String getDefaultValue() {
		// Goes through the translator, so the default follows the current language.
		return translate("Wert");
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getTextTextField().setEditable(enabled);
	}
}
