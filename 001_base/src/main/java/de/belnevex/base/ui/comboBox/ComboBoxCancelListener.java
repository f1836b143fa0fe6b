package de.belnevex.base.ui.comboBox;

/**
 * Ereignis für den Abbruch einer Eingabe.
 */
public interface ComboBoxCancelListener {

    public void editingCancelled(AscComboBox sender);
}
