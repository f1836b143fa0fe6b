/*
 * Wraps a plain text field in a panel for bean-style access to its value, caption, mandatory flag
 * and editability. The constructor builds the field once, and every accessor forwards to it.
 */
package de.belnevex.base.formel.ui.beanWrapper;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AscTextFieldBeanWrapper extends JPanel implements BeanWrapper{

	private static final long serialVersionUID = -8778985030535685892L;
	/**
	 * Created through getTextField, which the constructor calls, so the accessors below always
	 * find a field.
	 */
	private AscTextField<String> textField;

	public AscTextFieldBeanWrapper() {
		super(new BorderLayout());
		add(getTextField(), BorderLayout.CENTER);
	}
	
	public AscTextField<String> getTextField() {
		if (textField == null) {
			// Ten visible columns, with null RRM handler and translator.
			textField = new TextFieldBuilderText(new NullRRMHandler(), new NullTranslator()).visibleColumns(10).get();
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

	public String getValue() {
		return textField.getValue();
	}

	public void setValue(String value) {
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
