package de.belnevex.base.ui.comboBox.editor;

import de.belnevex.base.ui.comboBox.AscComboBox;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ComboBoxAutoCompleteFilteredEditor extends ComboBoxAutoCompleteEditor {

    private boolean handleChanges = true;

    public ComboBoxAutoCompleteFilteredEditor(AscComboBox comboBox) {
        super(comboBox);
    }

    @Override
    protected void textDocumentChanged(String text) {
        if (handleChanges) {
            super.textDocumentChanged(text);
            // Later, after the popup that the same keystroke opens through invokeLater: its show()
            // puts the unfiltered model back.
            SwingUtilities.invokeLater(() -> getComboBox().getUI().setFilter(text, false));
        }
    }

    public void setValueNoSelection(Object value) {
        handleChanges = false;
        ((JTextField) getEditorComponent()).setText(getStringForElement(value));
        handleChanges = true;
    }
}
