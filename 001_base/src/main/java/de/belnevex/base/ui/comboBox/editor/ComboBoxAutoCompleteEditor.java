package de.belnevex.base.ui.comboBox.editor;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.textfield.document.TextDocument;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ein {@link Editor} für {@link AscComboBox}s welche AutoVervollständigung unterstützt.
 * <br>
 * <br>
 * {@link TextDocument#insertString(int, String, javax.swing.text.AttributeSet)},
 * {@link TextDocument#remove(int, int)} und
 * {@link TextDocument#replace(int, int, String, javax.swing.text.AttributeSet)} werden
 * abgefangen und nach Einträgen gesucht die mit der aktuellen Eingabe beginnen.
 * 
 */
public class ComboBoxAutoCompleteEditor extends ComboBoxEditOnlyEditor {

    private static final Logger log = LoggerFactory.getLogger(ComboBoxAutoCompleteEditor.class);

    public ComboBoxAutoCompleteEditor(AscComboBox comboBox) {
        super(comboBox);

        getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                    getTextField().selectAll();
                } else if (!Character.isWhitespace(e.getKeyChar())) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ensurePopupVisible();
                        }
                    });
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                    setEscapeHit(true);
                }
            }

        });

        getTextField().registerKeyboardAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int removeStart = Math.max(0, getTextField().getCaretPosition() - 1);
                int caretPosition = 0;
                if (getTextField().getValue() != null) {
                    caretPosition = getTextField().getValue().length();
                }
                getTextField().setCaretPosition(caretPosition);
                getTextField().moveCaretPosition(removeStart);

                if (getTextField().getValue() != null) {
                    textDocumentChanged(getTextField().getValue().substring(0, removeStart));
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), JComponent.WHEN_FOCUSED);

        getTextField().setDocument(new TextDocument(Integer.MAX_VALUE) {
            private void checkChange(String newString, int newLocation) {
                textDocumentChanged(newString);

                if (!doCheckChange(newString, newLocation, true)) {
                    doCheckChange(newString, newLocation, false);
                }
            }

            /**
             * Überprüft das geänderte Dokument auf Übereinstimmungen und korrigiert das
             * Dokument falls notwendig
             * 
             * @param newString
             *            Neuer String
             * @param newLocation
             *            Caret-Position
             * @param caseSensitive
             *            Suche case-sensitive
             * @return {@code true} wenn ein passender Eintrag gefunden wurde, sonst
             *         {@code false}
             */
            private boolean doCheckChange(String newString, int newLocation, boolean caseSensitive) {
                boolean found = false;
                for (int i = 0; i < getComboBox().getModel().getSize(); i++) {
                    Object element = getComboBox().getModel().getElementAt(i);
                    String elementString = getStringForElement(element);
                    if (elementString == null) {
                        elementString = "";
                    }
                    boolean startsWith;
                    if (caseSensitive) {
                        startsWith = !newString.isEmpty() && elementString.startsWith(newString);
                    } else {
                        startsWith = !newString.isEmpty()
                                && elementString.toLowerCase().startsWith(newString.toLowerCase());
                    }

                    if ((newString.isEmpty() && element == null) || startsWith) {
                        try {
                            super.remove(0, getLength());
                            super.insertString(0, elementString, null);

                            getTextField().setCaretPosition(elementString.length());
                            getTextField().moveCaretPosition(newLocation);
                            getComboBox().setSelectedItem(element);

                            found = true;
                            break;
                        } catch (BadLocationException e) {
                            log.error("Caught Exception", e);
                        }
                    }
                }
                return found;
            }

            @Override
            public void insertString(int offs, String str, javax.swing.text.AttributeSet a)
                    throws BadLocationException {
                checkChange(getText(0, offs) + str + getText(offs, getLength() - offs), offs + str.length());
            }

            @Override
            public void remove(int offs, int len) throws BadLocationException {
                checkChange(getText(0, offs) + getText(offs + len, getLength() - offs - len), offs);
            }

            @Override
            public void replace(int offset, int length, String text, javax.swing.text.AttributeSet attrs)
                    throws BadLocationException {
                if (text != null) {
                    text = text.replaceAll("\\p{Cntrl}", "");

                    checkChange(getText(0, offset) + text + getText(offset + length, getLength() - offset - length),
                            offset + text.length());
                }
                if (text == null) {
                    super.replace(offset, length, text, attrs);
                }
            };
        });
    }

    /**
     * Stellt sicher, dass das Popup sichtbar ist, wenn die ComboBox sichtbar ist und
     * zeigt es andernfalls .
     */
    private void ensurePopupVisible() {
        if (getComboBox().isShowing() && !getComboBox().isPopupVisible()) {
            getComboBox().setPopupVisible(true);
        }
    }

    /**
     * Überschreibbare Methode, aufgerufen wenn sich das Textfeld geändert hat. Wird
     * auch aufgerufen, wenn keine passenden Elemente gefunden werden.
     * 
     * @param text
     *            Der neue Text
     */
    protected void textDocumentChanged(String text) {

    }

    /**
     * Liefert den angezeigten String für das übergebene Element.
     * 
     * @param element
     *            Objekt das als Element der {@link ComboBoxModel} angezeigt wird
     * @return den String der im Textfeld angezeigt werden soll.
     */
    protected String getStringForElement(Object element) {
        if (getComboBox().getModel() instanceof ListComboBoxModel) {
            return ((ListComboBoxModel<?>) getComboBox().getModel()).getStringForItem(element);
        }
        return String.valueOf(element);
    }
}
