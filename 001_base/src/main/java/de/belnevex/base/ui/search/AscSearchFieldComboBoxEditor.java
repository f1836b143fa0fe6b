/*
 * Editor for AscSearchField that wraps the combo box's text field in a decorator carrying a search
 * button and returns that decorator as the editor component. Enter in the text field goes through
 * fireActionPerformed. That method either starts the field's search or, when empty input is not
 * allowed, shows an error and restores the selected item.
 */
package de.belnevex.base.ui.search;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.editor.ComboBoxEditOnlyEditor;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class AscSearchFieldComboBoxEditor extends ComboBoxEditOnlyEditor {
	private final TextFieldButtonDecorator decorator;
	private final JMABButton searchButton;
	private boolean nullAllowed;
	private AscTextField<String> textField;

	public AscSearchFieldComboBoxEditor(AscSearchField comboBox, RRMHandler rrmHandler, MeisGraphic graphic) {
		super(comboBox);
		// Empty input is accepted until setNullAllowed(false) is called.
		this.nullAllowed = true;
		decorator = new TextFieldButtonDecorator(super.getTextField());
		searchButton = decorator.addButton(rrmHandler, comboBox.new SearchAction(graphic));
		// The button neither takes focus nor triggers input verification, so clicking it does not
		// pull focus out of the text field.
		searchButton.setVerifyInputWhenFocusTarget(false);
		searchButton.setFocusable(false);
		getTextField().setColumns(1);
		getTextField().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireActionPerformed();
			}
		});
	}

	public void setNullAllowed(boolean nullAllowed) {
        this.nullAllowed = nullAllowed;
    }

	@Override
    protected void fireActionPerformed() {
		// Example: with null not allowed and an empty field, an error message appears and the
		// combo box's selected item is put back into the editor; no search runs.
		if (!nullAllowed && (getItem() == null)) {
			Translator t = ((AscSearchField) getComboBox()).getTranslator();
			JOptionPane.showMessageDialog(getComboBox().getTopLevelAncestor(), t.translate("Bitte geben Sie einen gültigen Wert ein."), t.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
			setItem(getComboBox().getSelectedItem());
		} else {
            ((AscSearchField) getComboBox()).search();
        }
	}

	public void setSearchButtonVisible(boolean enabled) {
		searchButton.setVisible(enabled);
	}

	@Override
	public AscTextField<String> getTextField() {
		if (textField == null) {
			textField = super.getTextField();
			textField.setBorder(null);
			textField.setOpaque(false);
			textField.setToggleDefaultButtonOnEnter(false);
		}
		return textField;
	}

	public void startEditing() {
		getTextField().requestFocusInWindow();
	}

	@Override
	public Component getEditorComponent() {
		decorator.setBackground(super.getEditorComponent().getBackground());
		return decorator;
	}
}
