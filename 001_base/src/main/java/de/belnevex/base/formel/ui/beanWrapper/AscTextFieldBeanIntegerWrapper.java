/*
 * Wraps an integer text field in a panel for bean-style access to its value, caption, mandatory
 * flag and bounds. The field is built once in the constructor, and every method forwards to it.
 * The field's IntegerVerifier keeps its bounds as Long, so the min and max accessors convert
 * between Integer and Long in both directions.
 */
package de.belnevex.base.formel.ui.beanWrapper;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.verifier.IntegerVerifier;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AscTextFieldBeanIntegerWrapper extends JPanel implements BeanWrapper{

	private static final long serialVersionUID = 9150091381058142295L;
	private AscTextField<Integer> textField;

	public AscTextFieldBeanIntegerWrapper() {
		super(new BorderLayout());
		add(getTextField(), BorderLayout.CENTER);
	}
	
	/**
	 * Built on first call with ten visible columns; the constructor makes that first call.
	 */
	public AscTextField<Integer> getTextField() {
		if (textField == null) {
			textField = new TextFieldBuilderInteger(new NullRRMHandler(), new NullTranslator()).visibleColumns(10).get();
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
	 * Ueberschrift maps onto the field's caption.
	 */
	public void setUeberschrift(String ueberschrift) {
		textField.setCaption(ueberschrift);
	}

	public String getUeberschrift() {
		return textField.getCaption();
	}

	public Integer getValue() {
		return textField.getValue();
	}

	public void setValue(Integer value) {
		textField.setValue(value);
	}

	public Integer getMinValue() {
		IntegerVerifier inputVerifier = (IntegerVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			// The Long bound is narrowed with intValue, so a bound outside int range wraps; for
			// example 3000000000 comes back as -1294967296. A null bound stays null.
			Long minValue = inputVerifier.getMinValue();
			return (minValue == null ? null : minValue.intValue());
		}
		return null;
	}

	public void setMinValue(Integer minValue) {
		IntegerVerifier inputVerifier = (IntegerVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			// A null bound is passed on explicitly, since Long.valueOf with a null Integer would
			// throw NullPointerException while unboxing.
			if (minValue == null) {
				inputVerifier.setMinValue(null);
			} else {
				// The verifier is changed in place; the field is not handed the verifier again.
				inputVerifier.setMinValue(Long.valueOf(minValue));
			}
		}
	}

	/**
	 * Same narrowing as getMinValue, for the upper bound.
	 */
	public Integer getMaxValue() {
		IntegerVerifier inputVerifier = (IntegerVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			Long maxValue = inputVerifier.getMaxValue();
			return (maxValue == null ? null : maxValue.intValue());
		}
		return null;
	}

	/**
	 * Same conversion as setMinValue, for the upper bound.
	 */
	public void setMaxValue(Integer maxValue) {
		IntegerVerifier inputVerifier = (IntegerVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			if (maxValue == null) {
				inputVerifier.setMaxValue(null);
			} else {
				inputVerifier.setMaxValue(Long.valueOf(maxValue));
			}
		}
	}

	/**
	 * Naming the wrapper names the inner field.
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
