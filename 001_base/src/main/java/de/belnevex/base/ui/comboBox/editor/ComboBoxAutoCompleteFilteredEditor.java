package de.belnevex.base.ui.comboBox.editor;

import de.belnevex.base.ui.comboBox.AscComboBox;

import javax.swing.JTextField;

public class ComboBoxAutoCompleteFilteredEditor extends ComboBoxAutoCompleteEditor {

    private boolean handleChanges = true;

    public ComboBoxAutoCompleteFilteredEditor(AscComboBox comboBox) {
        super(comboBox);
    }

    @Override
    protected void textDocumentChanged(String text) {
        if (handleChanges) {
            super.textDocumentChanged(text);
            getComboBox().getUI().setFilter(text, false);
        }
    }

    public void setValueNoSelection(Object value) {
        handleChanges = false;
        ((JTextField) getEditorComponent()).setText(getStringForElement(value));
        handleChanges = true;
    }
}
