/*
 * Contract for a toolbar built from actions of type A: it exposes the underlying JToolBar, adds
 * buttons, toggle buttons, arbitrary components, separators and menus, attaches menu items to a
 * menu identified by its parent action, and controls whether the bar can be undocked.
 */
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public interface DefaultToolbarInterface<A extends Action> {

    /**
     * Gibt die Toolbar zurueck. Erzeugt diese bei Bedarf zuerst.
     */
    JToolBar getJToolBar();

    JButton insertToolbarJButton(A action);

    JToggleButton insertToolbarJToggleButton(A action);

    void insertToolbarComponent(Component component);

    void insertToolbarJSeparator();

    JMenu insertToolbarJMenu(A action);

    JMenuItem insertToolbarJMenuItem(A parentAction, A action);

    JCheckBoxMenuItem insertToolbarJCheckBoxMenuItem(A parentAction, A action);

    JRadioButtonMenuItem insertToolbarJRadioButtonMenuItem(A parentAction, A action);

    void setToolbarFloatable(boolean floatable);

}
