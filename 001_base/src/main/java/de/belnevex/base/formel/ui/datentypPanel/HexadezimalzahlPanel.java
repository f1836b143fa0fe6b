/*
 * Panel for a hexadecimal value held as a String: one text field built with a pattern of hex
 * digits fills a single-cell table. Commits on the field go through one cached relay to the base
 * class's ValueChangedListeners. setValueWithoutListener writes with that relay detached,
 * setEnabled also sets the field's editability, and the mandatory flag is delegated to the field.
 */
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderRegexp;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

public class HexadezimalzahlPanel extends AbstractDatatypeValuePanel<String> {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private AscTextField<String> hexadezimalzahlTextField;
	/**
	 * Kept so that setValueWithoutListener removes and re-adds the very object registered when the
	 * field was created.
	 */
	private CommitListener<String> commitListener;

	public HexadezimalzahlPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		super.setLayout(getTableLayout());
		super.add(getHexadezimalzahlTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String emsPModulAbbildId, ModulabbildArgs... modulAbbildArgs) {
		super.setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
		getHexadezimalzahlTextField().setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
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

	public AscTextField<String> getHexadezimalzahlTextField() {

		if (hexadezimalzahlTextField == null) {
			// The pattern allows optional leading and trailing whitespace around any run of 0-9,
			// a-f and A-F, including none: " 1aF " and "" match, "G1" does not. Because the empty
			// string matches, hasValue checks isEmpty as well as null.
			hexadezimalzahlTextField = new TextFieldBuilderRegexp(getRRMHandler(), getTranslator(), "^\\s*[0-9A-Fa-f]*\\s*$").get();
			hexadezimalzahlTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			// Attached once, when the field is first built.
			hexadezimalzahlTextField.addCommitListener(getListener());
		}
		return hexadezimalzahlTextField;
	}

	private CommitListener<String> getListener() {

		if (commitListener == null) {
			commitListener = new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Each commit reads the current list, so listeners added later are reached and
					// an empty list calls nobody.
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
		return getHexadezimalzahlTextField().getValue();
	}

	@Override
	public void setValue(String value) {
		getHexadezimalzahlTextField().setValue(value);
	}

	@Override
	public void setValueWithoutListener(String value) {
		// With the relay removed, any commit the field reports during setValue stays away from the
		// ValueChangedListeners; it is added again for later edits.
		getHexadezimalzahlTextField().removeCommitListener(getListener());
		getHexadezimalzahlTextField().setValue(value);
		getHexadezimalzahlTextField().addCommitListener(getListener());
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getHexadezimalzahlTextField().getIsPflichtFeld();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getHexadezimalzahlTextField().setMandatory(isPflichtFeld);
	}

	@Override
	public boolean hasValue() {

		String value = getHexadezimalzahlTextField().getValue();
		// Both null and "" count as empty; "0" is a value.
		if (value != null && !value.isEmpty()) {
			return true;
		}

		return false;
	}

	@Override
	public String getDefaultValue() {
		// "0", the string form of zero in this base.
		return "0";
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getHexadezimalzahlTextField().setEditable(enabled);
	}
}
