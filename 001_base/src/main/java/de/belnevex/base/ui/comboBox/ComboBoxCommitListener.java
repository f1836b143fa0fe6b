package de.belnevex.base.ui.comboBox;

/**
 * Ereignis für das Bestätigen eines geänderten Wertes.
 */
public interface ComboBoxCommitListener {

    public void valueCommited(AscComboBox sender);

}
