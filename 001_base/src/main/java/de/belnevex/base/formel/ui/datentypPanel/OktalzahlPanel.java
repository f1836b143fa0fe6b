/*
 * Panel for an octal value held as a String, made the same way as the hexadecimal panel but with a
 * pattern of octal digits. The lazily built field sits in the one cell of the table, and its
 * commits are passed on as the current String to each ValueChangedListener of the base class.
 * setValueWithoutListener writes while that relay is detached; setEnabled also toggles editing.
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

public class OktalzahlPanel extends AbstractDatatypeValuePanel<String> {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private AscTextField<String> oktalzahlTextField;
	/**
	 * Must stay one instance: removeCommitListener and addCommitListener in
	 * setValueWithoutListener have to see the object that was registered.
	 */
	private CommitListener<String> commitListener;

	public OktalzahlPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		super.setLayout(getTableLayout());
		super.add(getOktalzahlTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String emsPModulAbbildId, ModulabbildArgs... modulAbbildArgs) {
		super.setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
		getOktalzahlTextField().setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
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

	public AscTextField<String> getOktalzahlTextField() {

		if (oktalzahlTextField == null) {
			// Accepts optional surrounding whitespace around any run of digits 0 to 7, including
			// none: " 17 " and "" match, "18" does not. Since the empty string matches, hasValue
			// treats "" as no value.
			oktalzahlTextField = new TextFieldBuilderRegexp(getRRMHandler(), getTranslator(), "^\\s*[0-7]*\\s*$").get();
			oktalzahlTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			// Registered only here, under the null check, so it is never attached twice.
			oktalzahlTextField.addCommitListener(getListener());
		}
		return oktalzahlTextField;
	}

	private CommitListener<String> getListener() {

		if (commitListener == null) {
			commitListener = new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					// The list is fetched per commit; with no listeners added it is empty and the
					// loop does nothing.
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
		return getOktalzahlTextField().getValue();
	}

	@Override
	public void setValue(String value) {
		getOktalzahlTextField().setValue(value);
	}

	@Override
	public void setValueWithoutListener(String value) {
		// The detach, set and re-attach order matters: re-attaching before setValue would relay
		// the written value to the ValueChangedListeners.
		getOktalzahlTextField().removeCommitListener(getListener());
		getOktalzahlTextField().setValue(value);
		getOktalzahlTextField().addCommitListener(getListener());
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getOktalzahlTextField().getIsPflichtFeld();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getOktalzahlTextField().setMandatory(isPflichtFeld);
	}

	@Override
	public boolean hasValue() {
		String value = getOktalzahlTextField().getValue();
		// Null and "" both mean no value.
		if (value != null && !value.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public String getDefaultValue() {
		// Zero as an octal string.
		return "0";
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getOktalzahlTextField().setEditable(enabled);
	}

}
