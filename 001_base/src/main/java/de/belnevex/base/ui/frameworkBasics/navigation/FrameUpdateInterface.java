/*
 * Lets a navigation component push the currently selected object, or null for none, into a form,
 * on top of the change-permission check from FormWillUpdateInterface.
 */
package de.belnevex.base.ui.frameworkBasics.navigation;

import de.belnevex.base.ui.frameworkBasics.form.FormWillUpdateInterface;

/**
 * Dieses Interface muss verwendet werden um ein Formular zu erstellen, welches ein Update zulaesst.
 *
 *
 */
public interface FrameUpdateInterface extends FormWillUpdateInterface {

    public static final int FORM_EMPTY = 0;

    /**
     * Verwendet das Formular
     * @param selectedObject Objekt, mit dem das Form aktualisiert werden soll
     */
    public void updateForm(Object selectedObject);

}
