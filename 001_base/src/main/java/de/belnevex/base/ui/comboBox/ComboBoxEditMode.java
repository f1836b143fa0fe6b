/*
 * Edit modes that updateEditMode maps to an editor type and an editable flag.
 */
package de.belnevex.base.ui.comboBox;

/**
 * Editiermodis für AscComboBox
 */
public enum ComboBoxEditMode {

    SELECT_ONLY,

    EDIT_ONLY,

    EDIT_AUTO_COMPLETE,

    EDIT_AUTO_COMPLETE_FILTERED,

    EDIT_AUTO_COMPLETE_WITHOUT_TRIM,

    EDIT_FULLTEXT_SEARCH

}
