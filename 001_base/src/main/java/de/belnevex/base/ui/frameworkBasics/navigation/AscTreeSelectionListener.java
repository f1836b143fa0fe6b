/*
 * Passes the selected node of a JTree to a FrameUpdateInterface as the object its form should
 * show, and passes null when the event does not come from a tree or nothing is selected. Before
 * switching, it asks isFormChangeAllowed. If the form refuses, a flag is raised and the tree
 * selection is set back to the previous lead path. While the flag is set, the next event that
 * reaches that check, the one that setting back fires, only clears it and returns without updating
 * the form. The flag lives in a static map keyed by the frame update object's hash code, so all
 * listeners on the same object share it.
 */
package de.belnevex.base.ui.frameworkBasics.navigation;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class AscTreeSelectionListener implements TreeSelectionListener {

    private final FrameUpdateInterface frameUpdateInterface;

    /**
     * Gibt je Key an, ob das Wechseln des Formulars zuletzt verboten wurde
     */
    private static Map<String, Boolean> formularWechselnWurdeVerbotenMap;

    public AscTreeSelectionListener(FrameUpdateInterface treeSelectionUpdateInterface) {
        this.frameUpdateInterface = treeSelectionUpdateInterface;

    }

    public FrameUpdateInterface getFrameUpdateInterface() {
        return frameUpdateInterface;
    }

    /**
     * Gibt eine Map mit bool'schen Werten zurueck, die angibt, ob ein Formular im Moment gewechselt werden darf, oder nicht
     * @param frameUpdateInterface
     * @return
     */
    public static Map<String, Boolean> getFormularWechselnWurdeVerbotenMap(FrameUpdateInterface frameUpdateInterface) {
        if (formularWechselnWurdeVerbotenMap == null) {
            formularWechselnWurdeVerbotenMap = new HashMap<>();
        }

        return formularWechselnWurdeVerbotenMap;
    }

    /**
     * Der Trigger, wenn ein Element ausgewaehlt wurde.
     */
    @Override
    public synchronized void valueChanged(TreeSelectionEvent e) {
        /**
         * Quelle des Events ist nicht der JTree?
         */
        if (!(e.getSource() instanceof JTree)) {
            /**
             * Form auf nothing setzen
             */
            getFrameUpdateInterface().updateForm(null);
            return;
        }

        /**
         * Den Tree holen
         */
        JTree tree = (JTree) e.getSource();

        // Wenn nix gefunden wurde, dann zu "nothing" wechseln
        if (tree.getSelectionPath() == null) {
            // An empty selection clears the form just like an event from a non-tree source.
            getFrameUpdateInterface().updateForm(null);
            return;
        }

        /**
         * Das ausgewaehlte Objekt erhalten
         */
        Object selectedObject = tree.getSelectionPath().getLastPathComponent();

        // Wenn nix gefunden wurde, dann zu "nothing" wechseln
        if (selectedObject == null) {
            getFrameUpdateInterface().updateForm(null);
            return;
        }
        

        // The flag is tested before isFormChangeAllowed, so while it is set the form is not
        // consulted and the else branch handles the event.
        if (isFormularWechselnWurdeVerboten() == false && getFrameUpdateInterface().isFormChangeAllowed(selectedObject) == false) {
            /**
             * ************************************************************************************************************
             * Hier wird die Tree-Auswahl auf den vorherigen Wert reseted, wenn das Formular "nicht gewechselt werden kann, da ungespeicherte Daten vorliegen"
             * ************************************************************************************************************
             */
            // Raised before the selection is set back, so the event that setting it back fires at
            // once is the one that is skipped.
            setFormularWechselnWurdeVerboten(true);
            tree.setSelectionPath(e.getOldLeadSelectionPath());
            return;
        } else if(isFormularWechselnWurdeVerboten() == true){

            /**
             * ************************************************************************************************************
             * Das Zuruecksetzen der Auswahl loest erneut ein Event aus. Dieses wird uebergangen und
             * "isFormularWechselnWurdeVerboten" wieder auf "false" gesetzt.
             * ************************************************************************************************************
             */
            setFormularWechselnWurdeVerboten(false);
            return;
        }
        

        /**
         * Das Formular updaten
         */
        getFrameUpdateInterface().updateForm(selectedObject);
    }

    /**
     * Gibt zurueck, ob das Formular wechseln "verboten" wurde, obwohl das Formular bereits beschrieben wurde...
     * @return
     */
    protected boolean isFormularWechselnWurdeVerboten() {
        // A missing key is stored as false, so later reads find an explicit entry.
        Boolean formularWechselnWurdeVerboten = getFormularWechselnWurdeVerbotenMap(getFrameUpdateInterface()).get(getHashCodeAsKey());
        if (formularWechselnWurdeVerboten == null) {
            formularWechselnWurdeVerboten = false;
            getFormularWechselnWurdeVerbotenMap(getFrameUpdateInterface()).put(getHashCodeAsKey(), formularWechselnWurdeVerboten);
        }

        return formularWechselnWurdeVerboten;
    }

    protected void setFormularWechselnWurdeVerboten(boolean formularWechselnWurdeVerboten) {
        // Writes under the same key that isFormularWechselnWurdeVerboten reads, so both see one
        // shared value.
        getFormularWechselnWurdeVerbotenMap(getFrameUpdateInterface()).put(getHashCodeAsKey(), formularWechselnWurdeVerboten);
    }

    /**
     * erzeugen statischen Key anhand HASH + Suffix("=>Tree")
     * @return
     */
    protected String getHashCodeAsKey() {
        // Example: a hash code of 42 gives the key "42=>Tree"; two objects with equal hash codes
        // share one entry.
        return getFrameUpdateInterface().hashCode() + "=>Tree";
    }


}
