/*
 * Panel for a whole-number value, built like the decimal panel but with a Long text field. The
 * field is created lazily, placed in the single cell of a one-column table and given a commit
 * relay that passes its Long to every ValueChangedListener of the base class.
 * setValueWithoutListener suppresses that relay for one write, and setEnabled also toggles whether
 * the field can be edited.
 */
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

public class GanzeZahlPanel extends AbstractDatatypeValuePanel<Long> {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private AscTextField<Long> ganzeZahlTextField;
	/**
	 * One shared instance; removeCommitListener in setValueWithoutListener only finds it because
	 * getListener returns this same object every time.
	 */
	private CommitListener<Long> commitListener;

	public GanzeZahlPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		super.setLayout(getTableLayout());
		// The field is added under "0,0", the only cell of the table set just before.
		super.add(getGanzeZahlTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String emsPModulAbbildId, ModulabbildArgs... modulAbbildArgs) {
		super.setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
		getGanzeZahlTextField().setEMPSModulAbbildId(emsPModulAbbildId, modulAbbildArgs);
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

	public AscTextField<Long> getGanzeZahlTextField() {

		if (ganzeZahlTextField == null) {
			ganzeZahlTextField = new TextFieldBuilderLong(getRRMHandler(), getTranslator()).get();
			ganzeZahlTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			// Added only inside the null check, so the relay is attached exactly once however
			// often the getter runs.
			ganzeZahlTextField.addCommitListener(getListener());
		}
		return ganzeZahlTextField;
	}

	private CommitListener<Long> getListener() {

		if (commitListener == null) {
			commitListener = new CommitListener<Long>() {

				@Override
				public void valueCommited(AscTextField<Long> textField) {
					// The base list is read at commit time; before any addValueChangedListener it
					// is an empty list and nothing is called.
					for (ValueChangedListener<Long> listener : getValueChangeListenerList()) {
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
	public Long getValue() {
		return getGanzeZahlTextField().getValue();
	}

	@Override
	public void setValue(Long value) {
		getGanzeZahlTextField().setValue(value);
	}

	@Override
	public void setValueWithoutListener(Long value) {
		// The relay is removed for the write and attached again afterwards, so a programmatic
		// value does not notify the ValueChangedListeners through it.
		getGanzeZahlTextField().removeCommitListener(getListener());
		getGanzeZahlTextField().setValue(value);
		getGanzeZahlTextField().addCommitListener(getListener());
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getGanzeZahlTextField().getIsPflichtFeld();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getGanzeZahlTextField().setMandatory(isPflichtFeld);
	}

	@Override
	public boolean hasValue() {

		Long value = getGanzeZahlTextField().getValue();
		// A value of 0 still counts as present; only null means empty.
		if (value != null) {
			return true;
		}

		return false;
	}

	@Override
	public Long getDefaultValue() {
		// Boxed Long zero.
		return (long) 0;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getGanzeZahlTextField().setEditable(enabled);
	}
}
