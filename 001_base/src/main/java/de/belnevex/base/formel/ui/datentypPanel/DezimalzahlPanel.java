/*
 * Panel for a decimal value: one floating-point text field fills a single-cell table. A commit on
 * that field is relayed as the field's current Double to every ValueChangedListener held by the
 * base class. setValueWithoutListener writes a value while that relay is detached. setEnabled also
 * switches the field's editability, and the mandatory flag is stored on the field itself.
 */
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

public class DezimalzahlPanel extends AbstractDatatypeValuePanel<Double> {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private AscTextField<Double> dezimalzahlTextField;
	/**
	 * Cached so that the remove and add in setValueWithoutListener act on the same object that was
	 * registered at field creation; a fresh instance per call would not be found by
	 * removeCommitListener.
	 */
	private CommitListener<Double> commitListener;

	public DezimalzahlPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		super.setLayout(getTableLayout());
		// Runs after the super constructor, so getRRMHandler and getTranslator already return the
		// passed-in objects when the field is built.
		super.add(getDezimalzahlTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String emsPModulAbbildId, ModulabbildArgs... modulAbbildArgs) {
		super.setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
		getDezimalzahlTextField().setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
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

	public AscTextField<Double> getDezimalzahlTextField() {
		if (dezimalzahlTextField == null) {
			dezimalzahlTextField = new TextFieldBuilderFloatingPoint(getRRMHandler(), getTranslator()).get();
			dezimalzahlTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			// The relay is registered once, at creation; later calls return the cached field
			// without adding it again.
			dezimalzahlTextField.addCommitListener(getListener());
		}
		return dezimalzahlTextField;
	}

	private CommitListener<Double> getListener() {

		if (commitListener == null) {
			commitListener = new CommitListener<Double>() {

				@Override
				public void valueCommited(AscTextField<Double> textField) {
					// The list is fetched on every commit, so listeners added after construction
					// are included; with none added the loop runs zero times.
					for (ValueChangedListener<Double> listener : getValueChangeListenerList()) {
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
	public Double getValue() {
		return getDezimalzahlTextField().getValue();
	}

	@Override
	public void setValue(Double value) {
		getDezimalzahlTextField().setValue(value);
	}

	@Override
	public void setValueWithoutListener(Double value) {
		// Detaching the relay while writing keeps any commit the field reports during setValue
		// from reaching the ValueChangedListeners; adding it back restores relaying of later
		// edits.
		getDezimalzahlTextField().removeCommitListener(getListener());
		getDezimalzahlTextField().setValue(value);
		getDezimalzahlTextField().addCommitListener(getListener());
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getDezimalzahlTextField().getIsPflichtFeld();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getDezimalzahlTextField().setMandatory(isPflichtFeld);
	}

	@Override
	public boolean hasValue() {

		Double value = getDezimalzahlTextField().getValue();
		// Only null counts as empty; 0.0 is a present value.
		if (value != null) {
			return true;
		}

		return false;
	}

	@Override
	public Double getDefaultValue() {
		return (double) 0;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Without this the field would stay editable on a disabled panel.
		getDezimalzahlTextField().setEditable(enabled);
	}
}
