/*
 * Placeholder panel for a string value that shows one text field, built as non-editable with a
 * translated "N/A" passed to its builder. getValue and getDefaultValue return null, hasValue
 * returns false, and both setters ignore their argument. Only the mandatory flag is kept, in this
 * class's own field rather than on the text field. The field also takes the module image id
 * together with the panel.
 */
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

public class DatatypeValueDummyPanel extends AbstractDatatypeValuePanel<String> {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private AscTextField<String> textTextField;
	/**
	 * Backs getIsPflichtFeld and setIsPflichtFeld and is never passed on, so the text field's own
	 * mandatory state is untouched.
	 */
	private boolean mandotory;

	public DatatypeValueDummyPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		// The layout has to be set before add, because the "0,0" constraint is read as column 0,
		// row 0 of this one-cell table.
		super.setLayout(getTableLayout());
		super.add(getTextTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String emsPModulAbbildId, ModulabbildArgs... modulAbbildArgs) {
		super.setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
		getTextTextField().setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
	}

	private TableLayout getTableLayout() {

		if (tableLayout == null) {
			// One column that fills the width and one row at preferred height, so the single field
			// spans the panel.
			double[][] layout = { { TableLayout.FILL }, { TableLayout.PREFERRED }, };
			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public AscTextField<String> getTextTextField() {

		if (textTextField == null) {
			textTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator(), translate("N/A")).editable(false).get();
			textTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
		}
		return textTextField;
	}

	@Override
	public JMABPanel getPanel() {
		return this;
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void setValue(String wert) {

	}

	@Override
	public boolean getIsPflichtFeld() {
		return mandotory;
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		mandotory = isPflichtFeld;
	}

	@Override
	public boolean hasValue() {
		return false;
	}

	@Override
	public String getDefaultValue() {
		return null;
	}

	@Override
	public void setValueWithoutListener(String value) {

	}

}
