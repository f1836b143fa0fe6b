/*
 * Text-only combo box editor. Typed text is mapped back to a model item when the model knows the
 * string. While the combo box is not really enabled, the field gets a read-only document and
 * disabled styling. The swap keeps the previous editable document, so a custom document such as
 * the autocomplete one comes back on re-enable.
 */
package de.belnevex.base.ui.comboBox.editor;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Editor für {@link AscComboBox} welcher nur die Eingabe eines Textes unterstützt.
 * 
 */
public class ComboBoxEditOnlyEditor extends AbstractComboBoxEditor {

    /**
     * Document in use before the first switch to read-only. It stays null until the combo box has
     * been disabled once.
     */
    private Document editableDocument;

    public ComboBoxEditOnlyEditor(AscComboBox comboBox) {
        super(comboBox);
    }

    @Override
    public Object getItem() {
        Object value = getTextField().getValue();
        // If a ListComboBoxModel maps the text to an item, that item is returned. Otherwise the
        // raw text value is returned.
        if (getComboBox().getModel() instanceof ListComboBoxModel) {
            ListComboBoxModel<?> model = (ListComboBoxModel<?>) getComboBox().getModel();
            Object itemForString = model.getItemForString(getTextField().getValue());
            if (itemForString != null) {
                value = itemForString;
            }
        }
        return value;
    }

    @Override
    public void setItem(Object anObject) {
        if (!getComboBox().isRealEnabled()) {
            // Saves only when the field is not already read-only, so a second disabled setItem
            // cannot overwrite the saved document with a ReadOnlyDocument.
            if (!(getTextField().getDocument() instanceof ReadOnlyDocument)) {
                editableDocument = getTextField().getDocument();
            }
            getTextField().setDocument(new ReadOnlyDocument(getItemAsString(anObject)));
        } else {
            if (getTextField().getDocument() instanceof ReadOnlyDocument) {
                // Falls back to a new PlainDocument if nothing was saved. super.setItem then
                // writes the text into whichever document is installed.
                getTextField().setDocument(editableDocument != null ? editableDocument : new PlainDocument());
            }
            super.setItem(anObject);
        }
    }

    @Override
    public Component getEditorComponent() {
        getTextField().setEditable(getComboBox().isRealEnabled());
        if (!getComboBox().isRealEnabled()) {
            if (getComboBox().getUserBackground() == null) {
                getTextField().setBackground(UIKonstanten.DISABLED_COLOR);
            } else {
                getTextField().setBackground(getComboBox().getUserBackground());
            }
        } else {
            getTextField().setBackground(getComboBox().getBackground());
        }

        if (getComboBox().getRenderer() != null) {
            // Renders the selected item into a throwaway JList at index 0 only to copy the
            // renderer's tooltip onto the field.
            Component component = getComboBox().getRenderer().getListCellRendererComponent(new JList<Object>(),
                    getComboBox().getSelectedItem(), 0, false, false);
            if (component instanceof JComponent) {
                getTextField().setToolTipText(((JComponent) component).getToolTipText());
            }
        }
        return super.getEditorComponent();
    }
}
