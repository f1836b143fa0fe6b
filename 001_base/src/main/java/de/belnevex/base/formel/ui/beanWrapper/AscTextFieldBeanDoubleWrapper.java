/*
 * Wraps a floating-point text field in a panel for bean-style access to its value, caption,
 * mandatory flag and bounds. The field is built once in the constructor, and every method forwards
 * to it. Bounds live on the field's FloatingPointVerifier, and without a verifier they read as
 * null and cannot be set.
 */
package de.belnevex.base.formel.ui.beanWrapper;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.verifier.FloatingPointVerifier;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AscTextFieldBeanDoubleWrapper extends JPanel implements BeanWrapper{

	private static final long serialVersionUID = 8047559168814375521L;
	/**
	 * Created through getTextField, which the constructor calls before anything else can run.
	 */
	private AscTextField<Double> textField;

	public AscTextFieldBeanDoubleWrapper() {
		super(new BorderLayout());
		add(getTextField(), BorderLayout.CENTER);
	}
	
	public AscTextField<Double> getTextField() {
		if (textField == null) {
			// Ten visible columns, with null RRM handler and translator.
			textField = new TextFieldBuilderFloatingPoint(new NullRRMHandler(), new NullTranslator()).visibleColumns(10).get();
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

	public Double getValue() {
		return textField.getValue();
	}

	public void setValue(Double value) {
		textField.setValue(value);
	}

	/**
	 * Returns null when no verifier is installed; the cast throws ClassCastException if the
	 * verifier is of another type.
	 */
	public Double getMinValue() {
		FloatingPointVerifier inputVerifier = (FloatingPointVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			return inputVerifier.getMinValue();
		}
		return null;
	}

	/**
	 * Updates the verifier's lower bound and sets the same verifier on the field again; a field
	 * without a verifier ignores the call.
	 */
	public void setMinValue(Double minValue) {
		FloatingPointVerifier inputVerifier = (FloatingPointVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			inputVerifier.setMinValue(minValue);
			textField.setInputVerifier(inputVerifier);
		}
	}

	public Double getMaxValue() {
		FloatingPointVerifier inputVerifier = (FloatingPointVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			return inputVerifier.getMaxValue();
		}
		return null;
	}

	/**
	 * Same as setMinValue, for the upper bound.
	 */
	public void setMaxValue(Double maxValue) {
		FloatingPointVerifier inputVerifier = (FloatingPointVerifier) textField.getInputVerifier();
		if (inputVerifier != null) {
			inputVerifier.setMaxValue(maxValue);
			textField.setInputVerifier(inputVerifier);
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
