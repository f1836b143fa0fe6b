/*
 * Wraps a date text field in a panel so it can be handled through bean-style getters and setters.
 * The constructor builds the field once, and every other method forwards to it. The min and max
 * accessors work on the DatumVerifier installed on the field and do nothing, or return null, when
 * the field has none.
 */
package de.belnevex.base.formel.ui.beanWrapper;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AscTextFieldBeanDatumWrapper extends JPanel implements BeanWrapper{

	private static final long serialVersionUID = -333575929778580757L;
	/**
	 * Created by getTextFieldDatum; the constructor calls that, so the field exists before any
	 * other method runs.
	 */
	private AscTextField<DateUtil> textField;

	public AscTextFieldBeanDatumWrapper() {
		super(new BorderLayout());
		add(getTextFieldDatum(), BorderLayout.CENTER);
	}
	
	public AscTextField<DateUtil> getTextFieldDatum() {
		if (textField == null) {
			// Null RRM handler and translator, so the field is built without those services.
			textField = new TextFieldBuilderDatum(new NullRRMHandler(), new NullTranslator()).get();
		}
		return textField;
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textField.setIsPflichtFeld(isPflichtFeld);
	}

	public boolean getIsPflichtFeld() {
		return textField.getIsPflichtFeld();
	}

	/**
	 * The caption is stored on the text field, not on this panel.
	 */
	public void setCaption(String caption) {
		textField.setCaption(caption);
	}

	public String getCaption() {
		return textField.getCaption();
	}

	public DateUtil getValue() {
		return textField.getValue();
	}

	public void setValue(DateUtil value) {
		textField.setValue(value);
	}

	/**
	 * Editability is the inner field's own flag.
	 */
	public void setIsEditable(boolean editable) {
		textField.setEditable(editable);
	}

	public boolean getIsEditable() {
		return textField.isEditable();
	}

	/**
	 * Returns null when the field has no verifier; the cast throws ClassCastException if the
	 * installed verifier is not a DatumVerifier.
	 */
	public DateUtil getMinValue() {
		DatumVerifier inputVerifier = (DatumVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			return inputVerifier.getMinValue();
		}
		return null;
	}

	/**
	 * Changes the verifier's lower bound and hands the same verifier back to the field; with no
	 * verifier the call has no effect.
	 */
	public void setMinValue(DateUtil minValue) {
		DatumVerifier inputVerifier = (DatumVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			inputVerifier.setMinValue(minValue);
			textField.setInputVerifier(inputVerifier);
		}
	}

	/**
	 * Same lookup as getMinValue, returning the upper bound.
	 */
	public DateUtil getMaxValue() {
		DatumVerifier inputVerifier = (DatumVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			return inputVerifier.getMaxValue();
		}
		return null;
	}

	public void setMaxValue(DateUtil maxValue) {
		DatumVerifier inputVerifier = (DatumVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			inputVerifier.setMaxValue(maxValue);
			textField.setInputVerifier(inputVerifier);
		}
	}
	
	/**
	 * The name accessors forward to the inner field, so a name set on the wrapper becomes the
	 * field's name.
	 */
	@Override
	public String getName() {
		return textField.getName();
	}

	@Override
	public void setName(String name) {
		textField.setName(name);
	}


}
