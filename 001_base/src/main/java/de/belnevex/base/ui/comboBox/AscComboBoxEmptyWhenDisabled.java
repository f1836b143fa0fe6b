/*
 * Swaps the model of a disabled box for an empty model shared by all instances, and restores the
 * earlier model and selection when the box is enabled again. Commit checks are blocked from the
 * disable until the re-enable, so blanking the box is not reported as a user change.
 */
package de.belnevex.base.ui.comboBox;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.RRMHandler;

import java.util.Vector;

import javax.swing.ComboBoxModel;

/**
 * Erweiterte AscComboBox. Beim Deaktivieren wird ein leeres Model gesetzt, beim Aktivieren das vorherige Model wiederhergestellt.
 */
public class AscComboBoxEmptyWhenDisabled
        extends AscComboBox {

    private static final long serialVersionUID = 8163571317576528722L;

    /**
     * Non-null exactly while a restore is pending; it also stops a repeated disable from
     * overwriting the remembered model.
     */
    private ComboBoxModel comboBoxModelReminder;
    private Object selectionReminder;

    /**
     * Separate from the base class's private flag of the same name; it blocks fireCommit from the
     * disable until the re-enable.
     */
    private boolean inhibitCommit;

    /**
     * Static and shared across all instances; the getModel() check in setEnabled keeps it from
     * being remembered as a real model.
     */
    private static final ComboBoxModel emptyModel
            = new ListComboBoxModel<Object>();

    public AscComboBoxEmptyWhenDisabled(
            RRMHandler rrmHandler,
            ComboBoxModel comboBoxModel) {
        super(rrmHandler, comboBoxModel);
    }

    public AscComboBoxEmptyWhenDisabled(
            RRMHandler rrmHandler,
            Object[] obj) {
        super(rrmHandler, obj);
    }

    public AscComboBoxEmptyWhenDisabled(
            RRMHandler rrmHandler,
            Vector<?> obj) {
        super(rrmHandler, obj);
    }

    public AscComboBoxEmptyWhenDisabled(
            RRMHandler rrmHandler) {
        super(rrmHandler);
    }

    @Override
    protected void fireCommit() {

        if (!inhibitCommit) {
            super.fireCommit();
        }
    }

    @Override
    public void setEnabled(
            boolean b) {

        boolean disabling = false;

        // Example: with model M selecting X, disabling stores M and X, then shows the empty model
        // with no selection. Enabling restores M, selects X and clears the model reminder.
        if (!b && comboBoxModelReminder == null) {

            if (getModel() != emptyModel) {

                comboBoxModelReminder = getModel();
                selectionReminder = getSelectedItem();

                disabling = true;
            }
        }

        // The base class runs first so the editor is rebuilt for the new state before the model
        // changes.
        super.setEnabled(b);

        if (disabling) {

            // Deaktiviert => Model abstreifen

            inhibitCommit = true;
            setModel(emptyModel);
            setSelectedItem(null);
        }

        if (b && comboBoxModelReminder != null) {

            // Aktiviert => Model wiederherstellen

            inhibitCommit = false;
            setModel(comboBoxModelReminder);
            setSelectedItem(selectionReminder);

            comboBoxModelReminder = null;
        }
    }
}
