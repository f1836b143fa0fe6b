package de.belnevex.base.ui.comboBox.editor;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.border.EmptyBorder;

/**
 * Abstrakte Basis-Implementierung des ComboBoxEditors für {@link AscComboBox}.<br>
 * <br>
 * Muss als Editor innerhalb einer {@link AscComboBoxUI} verwendet werden.
 * 
 */
public abstract class AbstractComboBoxEditor implements ComboBoxEditor {

    private boolean escapeHit;
    /*
     * Die dazugehörige ComboBox
     */
    private final AscComboBox comboBox;
    private AscTextField<String> textField;
    private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();

    public AbstractComboBoxEditor(AscComboBox comboBox) {
        this.comboBox = comboBox;
    }

    /**
     * Testet ob zuvor Escape gedrückt wurde
     * 
     * @return {@code true} wenn Escape gedrückt wurde
     */
    public boolean isEscapeHit() {
        return escapeHit;
    }

    /**
     * Setzt, ob Escape gedrückt wurde
     * 
     * @param escapeHit
     *            {@code true} wenn Escape gedrückt wurde
     */
    public void setEscapeHit(boolean escapeHit) {
        this.escapeHit = escapeHit;
    }

    @Override
    public Component getEditorComponent() {
        return getTextField();
    }

    @Override
    public void setItem(Object anObject) {
        String asString = getItemAsString(anObject);
        getTextField().setText(asString);
    }

    /**
     * Ermittelt das Objekt als String. Bei einem {@link ListComboBoxModel} wird
     * {@link ListComboBoxModel#getStringForItem(Object)} verwendet, sonst bzw. bei
     * {@code null} der leere String
     * 
     * @param anObject
     *            Das zu editierende Objekt
     * @return Item als String
     */
    protected String getItemAsString(Object anObject) {
        String asString = null;
        if (comboBox.getModel() instanceof ListComboBoxModel) {
            ListComboBoxModel<?> ascComboBoxModel = (ListComboBoxModel<?>) comboBox.getModel();
            asString = ascComboBoxModel.getStringForItem(anObject);
        }
        if (asString == null) {
            asString = "";
        }
        return asString;
    }

    @Override
    public void selectAll() {
        getTextField().selectAll();
    }

    @Override
    public void addActionListener(ActionListener l) {
        actionListeners.add(l);
    }

    @Override
    public void removeActionListener(ActionListener l) {
        actionListeners.remove(l);
    }

    /**
     * Lässt alle {@link ActionListener} feuern
     */
    protected void fireActionPerformed() {
        ActionEvent e = new ActionEvent(this, 0, "");
        for (ActionListener l : actionListeners) {
            l.actionPerformed(e);
        }
    }

    /**
     * Gibt das zugehörige {@link AscTextField} zurück. Wenn es noch nicht existiert,
     * wird es erzeugt
     * 
     * @return {@link AscTextField}
     */
    public AscTextField<String> getTextField() {
        if (textField == null) {
            textField = new TextFieldBuilderText(new NullRRMHandler(), new NullTranslator()).visibleColumns(9)
                    .defaultPreferredSize().get();
            textField.setBorder(new EmptyBorder(UIKonstanten.EDITOR_INSETS));
            textField.addCommitListener(t -> fireActionPerformed());
        }
        return textField;
    }

    protected AscComboBox getComboBox() {
        return comboBox;
    }
}
