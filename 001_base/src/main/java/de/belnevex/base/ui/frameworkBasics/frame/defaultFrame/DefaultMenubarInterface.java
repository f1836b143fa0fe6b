/*
 * Declares the menu-building operations that DefaultMenubar implements, generic in the Action type
 * A that identifies parent menus; AscFrame uses it with Action. Methods that take a parent A
 * insert beneath the menu carrying that Action, while the others work at bar level.
 */
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public interface DefaultMenubarInterface<A extends Action> {
	
	JMenuBar getJMenuBar();
	
	JMenu addMenubarJMenu(A action);

	void addMenubarJMenu(JMenu menu);

	void addMenubarJMenu(Component menu);

	void addMenubarJMenu(A parentAction, Component menu);

	void insertMenubarJMenu(A parentAction, JMenu menu);

    JMenu insertMenubarJMenu(A parentAction, A action);

	JMenuItem insertMenubarJMenuItem(A parentAction, A action);

	JMenuItem insertMenubarJMenuItem(A parentAction, JMenuItem menuItem);

	JCheckBoxMenuItem insertMenubarJCheckBoxMenuItem(A parentAction, A action);

	JRadioButtonMenuItem insertMenubarJRadioButtonMenuItem(A parentAction, A action);

	void insertMenubarJSeparator(A parentAction);

}
