/*
 * DefaultCellEditor for check boxes, combo boxes or AscTextField. It unwraps FormattedValue cell
 * values into the editor and returns the editor's typed value. For text fields it takes over the
 * field's InputVerifier and runs it only when editing stops. Editing ends on Enter, after which
 * Enter is passed on to the table, or when focus goes outside the editor. Text that did not change
 * is treated as a cancel. Subclasses can override transform to change which object is shown and
 * getEditorPopup to name a popup that may take focus without ending the edit.
 */
package de.belnevex.base.ui.table.editor;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.AscTextFieldDate;
import de.belnevex.base.ui.textfield.document.DatumDocument;
import de.belnevex.base.util.ObjectUtils;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.Format;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.text.JTextComponent;

public class FormattedValueEditor<T> extends DefaultCellEditor {
    /**
     * Set only by the AscTextField constructor. It stays null for check box and combo box editors,
     * and all text-specific logic checks for that.
     */
    private AscTextField<T> textField;
    private JTable editingTable;
    private InputVerifier inputVerifier;
    /**
     * Text shown when editing began, or the last rejected text; stopCellEditing compares it with
     * the current text to spot an edit with no change.
     */
    private String lastValue;
    /**
     * Last text the verifier rejected in the current edit; that same text is not checked by the
     * verifier again during that edit.
     */
    private String lastErroneousValue;
    /**
     * Guards against re-entry, because stopping can set off focus or action events that call
     * stopCellEditing again.
     */
    private boolean isStopping;

    public FormattedValueEditor(JCheckBox field) {
        super(field);

    }

    public FormattedValueEditor(AscComboBox field) {
        super(field);

    }

    public FormattedValueEditor(AscTextField<T> field) {
        super(field);
        this.textField = field;

        this.inputVerifier = field.getInputVerifier();
        // The verifier is taken off the field so focus can always leave it; it is kept and run by
        // stopCellEditing.
        field.setInputVerifier(null);

        field.setMargin(new Insets(0, 0, 0, 0));
        setClickCountToStart(1);
        textField.addAncestorListener(new AncestorAdapter() {

            @Override
            public void ancestorAdded(AncestorEvent event) {
                ancestorChanged();
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
                ancestorChanged();
            }

            private void ancestorChanged() {
                // Asks for focus each time the field is added or moved, so typing goes straight
                // into the editor.
                textField.requestFocusInWindow();
            }

        });

        textField.addActionListener(e -> {
            stopCellEditing();
            if (editingTable != null) {
                // After committing, the table's own Enter action is looked up and run with the
                // table as source, so Enter does what it does in the table when no edit is open,
                // for example moving the selection.
                Object code = editingTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("ENTER"));
                Action action = editingTable.getActionMap().get(code);
                if (action != null) {
                    ActionEvent event = new ActionEvent(editingTable, e.getID(), e.getActionCommand());
                    action.actionPerformed(event);
                }
            }
        });

        // A cancel from the field, raised by the field itself, ends editing without writing the
        // value.
        field.addCancelListener(t -> cancelCellEditing());

        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                Component c = e.getOppositeComponent();
                boolean stopCellEditing = false;
                // Nur beenden, wenn der Fokus an eine Komponente außerhalb des Editors und seines Popups geht
                if (c instanceof JComponent) {
                    JComponent jc = (JComponent) c;
                    // Focus moving to a component that contains the field, such as the table, or
                    // into the editor popup does not end editing. Focus moving to any other
                    // JComponent does. A null or non-Swing opposite component never ends editing.
                    stopCellEditing = !jc.isAncestorOf(textField)
                            && (getEditorPopup() == null || !getEditorPopup().isAncestorOf(jc));
                }
                if (stopCellEditing) {
                    stopCellEditing();
                }
            }
        });
    }

    protected JComponent getEditorPopup() {
        return null;
    }

    public AscTextField<T> getTextField() {
        return this.textField;
    }


    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Component ret = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Kept so the Enter handler can pass the key on to the table now being edited.
        this.editingTable = table;
        if (ret instanceof JTextComponent) {
            JTextComponent jtc = (JTextComponent) ret;
            // For date fields in an AscTable, the column's DateFormat becomes the display format
            // and a parse format, and is also added to the field's DatumDocument.
            if (table instanceof AscTable && ret instanceof AscTextFieldDate) {
                AscTextFieldDate asc = (AscTextFieldDate) ret;
                AscTable<?> ascTable = (AscTable<?>) table;

                Format format = ascTable.getFormatForColumn(column);
                if (format instanceof DateFormat) {
                    asc.setDisplayFormat((DateFormat) format);
                    asc.addParseFormat((DateFormat) format, false);
                    if (asc.getDocument() instanceof DatumDocument) {
                        DatumDocument document = (DatumDocument) asc.getDocument();
                        document.addFormat(format);
                    }
                }
            }

            if (value instanceof FormattedValue) {
                Object object = ((FormattedValue) value).getTheObject();
                // A wrapped null clears the text instead of calling setValue.
                if (object == null) {
                    jtc.setText("");
                } else {
                    if (ret instanceof AscTextField) {
                        ((AscTextField) ret).setValue(transform((FormattedValue) value));
                    }
                }
            } else {
                if (ret instanceof AscTextField) {
                    ((AscTextField) ret).setValue(value);
                }
            }
        } else if (ret instanceof JCheckBox) {
            JCheckBox jcb = (JCheckBox) ret;
            if (value instanceof FormattedBoolean) {
                jcb.setSelected((Boolean) ((FormattedBoolean) value).getTheObject());
            }
            // Check boxes are always centred, whatever value they show.
            jcb.setHorizontalAlignment(JCheckBox.CENTER);
        } else if (ret instanceof JComboBox<?>) {
            JComboBox<Object> jcb = (JComboBox<Object>) ret;
            if (value instanceof FormattedValue) {
                Object object = transform((FormattedValue) value);
                jcb.setSelectedItem(object);
            }
        }
        if (textField != null) {
            // Read after the value is set, so stopCellEditing can tell whether the user changed
            // the text; selectAll makes the first keystroke replace it.
            this.lastValue = textField.getText();
            this.lastErroneousValue = null;
            textField.selectAll();
        }

        return ret;
    }

    @SuppressWarnings("rawtypes")
    protected Object transform(FormattedValue theObject) {
        return theObject.getTheObject();
    }

    @Override
    public boolean stopCellEditing() {
        if (!isStopping) {
            try {
                isStopping = true;
                // If the verifier rejects the text, it is stored as both lastErroneousValue and
                // lastValue and stopping fails. A second stop with the same text skips the
                // verifier, finds the text unchanged, and so cancels the edit.
                if (inputVerifier != null && !ObjectUtils.equals(lastErroneousValue, textField.getText())) {
                    if (!inputVerifier.shouldYieldFocus(getTextField())) {
                        if (textField != null) {
                            lastValue = lastErroneousValue = textField.getText();
                        }
                        return false;
                    }
                }
                // Unchanged text cancels instead of stopping, so nothing is written back to the
                // model, yet the call still reports success.
                if (textField != null && ObjectUtils.equals(this.lastValue, textField.getText())) {
                    this.cancelCellEditing();
                    return true;
                } else {
                    return super.stopCellEditing();
                }
            } finally {
                isStopping = false;
            }
        }
        // A call that re-enters while a stop is already running returns false and does nothing.
        return false;
    }

    @Override
    public Object getCellEditorValue() {
        if (this.textField == null) {
            return super.getCellEditorValue();
        } else {
            // Gives the field's typed value, not its raw text.
            return this.textField.getValue();
        }
    }

}
