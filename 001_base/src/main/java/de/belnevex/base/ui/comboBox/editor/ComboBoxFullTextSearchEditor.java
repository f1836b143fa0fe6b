/*
 * Combo box editor that filters the popup on the whole text as it changes. A DocumentListener
 * passes the field value to the UI's setFilter with true on every insert, removal or attribute
 * change. Any key press opens the popup, and Page Up/Down page through it via the UI. The listener
 * is kept in a field because every editable document must carry it: when setItem trades the
 * read-only document for a new PlainDocument, it attaches the listener there again. Item lookup
 * and disabled styling follow the edit-only editor, without the tooltip.
 */
package de.belnevex.base.ui.comboBox.editor;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.textfield.AscTextField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class ComboBoxFullTextSearchEditor extends AbstractComboBoxEditor {

    /**
     * Separate from the superclass field. It is filled on the first getTextField() call, made in
     * this constructor after super(comboBox) has returned.
     */
    private AscTextField<String> textField;

    /**
     * Null until the constructor has built it. setItem re-attaches it to each fresh editable
     * document.
     */
    private DocumentListener documentListener;

    @Override
    public Object getItem() {
        Object value = getTextField().getValue();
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
            // Unlike the edit-only editor, the editable document is not saved here. It is dropped
            // together with its listener.
            getTextField().setDocument(new ReadOnlyDocument(getItemAsString(anObject)));
        } else {
            if (getTextField().getDocument() instanceof ReadOnlyDocument) {
                PlainDocument document = new PlainDocument();
                // The listener goes on before the document is installed, so filtering continues on
                // the new document.
                document.addDocumentListener(documentListener);
                getTextField().setDocument(document);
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
        return super.getEditorComponent();
    }

    @Override
    public AscTextField<String> getTextField() {
        if (textField == null) {
            textField = super.getTextField();
            // Gives the field its own unnamed keymap, with the current one as parent. The Page
            // Up/Down bindings below therefore stay local to this field and leave the shared
            // keymap unchanged.
            textField.setKeymap(JTextComponent.addKeymap(null, textField.getKeymap()));

            textField.getKeymap().addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                    new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            getComboBox().getUI().pageDown();
                        }
                    });

            textField.getKeymap().addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                    new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            getComboBox().getUI().pageUp();
                        }
                    });
        }
        return textField;
    }

    public ComboBoxFullTextSearchEditor(final AscComboBox comboBox) {
        super(comboBox);

        getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Opens the popup on any key press, including navigation and modifier keys.
                if (!comboBox.isPopupVisible()) {
                    comboBox.showPopup();
                }
            }
        });

        documentListener = new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                change();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                change();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                change();
            }

            private void change() {
                comboBox.getUI().setFilter(getTextField().getValue(), true);
            }
        };
        getTextField().getDocument().addDocumentListener(documentListener);
    }
}
