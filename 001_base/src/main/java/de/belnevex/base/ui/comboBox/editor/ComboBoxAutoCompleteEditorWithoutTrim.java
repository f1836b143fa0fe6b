/*
 * Same autocomplete editor as its parent, except that the field comes from the non-trimming
 * builder, so typed text is not trimmed. The parent constructor calls getTextField() and installs
 * its key bindings and document on the result, so this override must return this field from the
 * very first call.
 */
package de.belnevex.base.ui.comboBox.editor;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderTextWithoutTrim;
import de.belnevex.base.util.rrm.NullRRMHandler;

import javax.swing.border.EmptyBorder;

/**
 * Ein {@link Editor} für {@link AscComboBox}s, welche AutoVervollständigung unterstützt.
 * Der eingegebene Text wird dabei nicht getrimmt.
 * 
 */
public class ComboBoxAutoCompleteEditorWithoutTrim extends ComboBoxAutoCompleteEditor {

    public ComboBoxAutoCompleteEditorWithoutTrim(AscComboBox comboBox) {
        super(comboBox);
    }

    /**
     * Has no initializer because it is first assigned while super(comboBox) is still running. An
     * initializer would run after that and drop the field the parent had already set up.
     */
    private AscTextField<String> textField;

    @Override
    public AscTextField<String> getTextField() {
        if (textField == null) {
            textField = new TextFieldBuilderTextWithoutTrim(new NullRRMHandler(), new NullTranslator()).visibleColumns(9)
                    .defaultPreferredSize().get();
            textField.setBorder(new EmptyBorder(UIKonstanten.EDITOR_INSETS));
            // Committing a value notifies each ActionListener added through addActionListener.
            textField.addCommitListener(new CommitListener<String>() {
                @Override
                public void valueCommited(AscTextField<String> textField) {
                    fireActionPerformed();
                }
            });
        }
        return textField;
    }

}
