/*
 * Builds an application menu bar around a lazily created AscMenubar and keeps a separate list of
 * registered JMenus, so later calls can name a parent menu by its Action. Top-level menus go
 * through addMenubarJMenu, which adds them to the bar and, except for the Component overload, to
 * the list. The insert methods look up the parent through DefaultFrameUtils and place the child
 * inside it. A parent must be registered before anything is inserted under it; otherwise the
 * insert throws IllegalArgumentException and changes nothing.
 */
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class DefaultMenubar
implements DefaultMenubarInterface<Action>
{
	private final RRMHandler rrmHandler;
	private final MeisGraphic meisGraphic;
	private final Translator translator;
	private final Help help;
	private final JMenu windowMenu;
	private final String hilfeLink; 
	/**
	 * Created by the first getJMenuBar call; every add path goes through that getter, so this
	 * field is never read here while null.
	 */
	private AscMenubar menuBar;
	/**
	 * Registered menus, searched in insertion order; menu items and plain Components are never
	 * added, so they can never act as parents.
	 */
	private List<JMenu> menuList;
	
	public DefaultMenubar(RRMHandler rrmHandler, MeisGraphic meisGraphic, Translator translator, Help help, JMenu windowMenu, String hilfeLink) {
		this.rrmHandler = rrmHandler;
		this.meisGraphic = meisGraphic;
		this.translator = translator;
		this.help = help;
		this.windowMenu = windowMenu;
		this.hilfeLink = hilfeLink;
	}
	
	private RRMHandler getRrmHandler() {
		return rrmHandler;
	}

	private MeisGraphic getMeisGraphic() {
		return meisGraphic;
	}

	private Translator getTranslator() {
		return translator;
	}

	private Help getHelp() {
		return help;
	}

	public JMenu getWindowMenu() {
		return windowMenu;
	}

	private String getHilfeLink() {
		return hilfeLink;
	}

	/**
	 * On the first call the AscMenubar receives all six constructor values; the same instance, a
	 * JMenuBar subtype, is returned afterwards and is what AscFrame installs on its window.
	 */
	public JMenuBar getJMenuBar() {
		if (menuBar==null) {
			menuBar = new AscMenubar(getRrmHandler(), getMeisGraphic(), getTranslator(), getHelp(), getWindowMenu(), getHilfeLink());
		}
		return menuBar;
	}
	
	/**
	 * Returns the live list rather than a copy, so any change a caller makes alters what later
	 * lookups find.
	 */
	public List<JMenu> getMenuList() {
		if (menuList==null) {
			menuList = new LinkedList<>();
		}
		return menuList;
	}

	/**
	 * Example: addMenubarJMenu(fileAction) creates a JMenu showing fileAction, appends it to the
	 * bar and registers it; insertMenubarJMenuItem(fileAction, openAction) can then find it and
	 * add an item.
	 */
	public JMenu addMenubarJMenu(Action action) {
		if (action==null) {
			// Thrown before any menu is built, so neither the bar nor the list changes.
			throw new NullPointerException("Der Parameter action darf nicht null sein!");
		}
		
		JMenu menu = new JMenu();
		menu.setAction(action);
		getJMenuBar().add(menu);
		getMenuList().add(menu);
		
		return menu; 
	}

	/**
	 * Registers the given JMenu too, so its Action can later be used as parentAction; if it has no
	 * Action, lookups skip it.
	 */
	public void addMenubarJMenu(JMenu menu) {
		getJMenuBar().add(menu);
		getMenuList().add(menu);
	}

	/**
	 * Adds to the bar only and registers nothing, so a JMenu passed with the static type Component
	 * cannot serve as a parent.
	 */
	public void addMenubarJMenu(Component menu) {
		getJMenuBar().add(menu);
	}

	/**
	 * Places any Component inside the registered parent menu without registering it; both checks
	 * run before anything changes.
	 */
	public void addMenubarJMenu(Action parentAction, Component menu) {
		if (parentAction==null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\tSoll ein Element in die Menuebar eingefügt werden, dann muss die Methode addJMenu() verwendet werden.\n\tMit dieser Metohde werden ausschließlich Untermenuepunkte eingefügt.");
		}
		if (isMenuActionExisting(parentAction)==false) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}
		
		// Cannot be null here, because the existence check above ran the same search over the same
		// list and found a match.
		JMenu insertInMenu = getJMenuByAction(parentAction);
		insertInMenu.add(menu);
	}

	/**
	 * Like the Component variant, but it also registers the child, so nested submenus can be
	 * targeted by their own Action.
	 */
	public void insertMenubarJMenu(Action parentAction, JMenu menu) {
		if (parentAction==null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\tSoll ein Element in die Menuebar eingefügt werden, dann muss die Methode addJMenu() verwendet werden.\n\tMit dieser Metohde werden ausschließlich Untermenuepunkte eingefügt.");
		}
		if (isMenuActionExisting(parentAction)==false) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}
		
		JMenu insertInMenu = getJMenuByAction(parentAction);
		insertInMenu.add(menu);
		getMenuList().add(menu);
	}

	/**
	 * Example: insertMenubarJMenu(fileAction, recentAction) followed by
	 * insertMenubarJMenuItem(recentAction, x) places x two levels below the bar.
	 */
	public JMenu insertMenubarJMenu(Action parentAction, Action action) {
		if (parentAction==null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\tSoll ein Element in die Menuebar eingefügt werden, dann muss die Methode addJMenu() verwendet werden.\n\tMit dieser Metohde werden ausschließlich Untermenuepunkte eingefügt.");
		}
		if (isMenuActionExisting(parentAction)==false) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}
		
		JMenu menu = getJMenuByAction(parentAction);
		JMenu insertJMenu = new JMenu();
		insertJMenu.setAction(action);
		menu.add(insertJMenu);
		getMenuList().add(insertJMenu);
		return insertJMenu;
	}
	
	/**
	 * The new item goes into the parent menu but is not registered, since only JMenus can be
	 * parents.
	 */
	public JMenuItem insertMenubarJMenuItem(Action parentAction, Action action) {
		if (parentAction==null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\tEin JMenuItem muss einem JMenu zugewiesen werden.\n\tDaher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}
		if (isMenuActionExisting(parentAction)==false) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}
		
		JMenu menu = getJMenuByAction(parentAction);
		JMenuItem insertJMenuItem = new JMenuItem();
		insertJMenuItem.setAction(action);
		menu.add(insertJMenuItem);
		return insertJMenuItem;
	}

	/**
	 * Adds the given item to the parent and returns that same item; a JMenu passed here is not
	 * registered.
	 */
	public JMenuItem insertMenubarJMenuItem(Action parentAction, JMenuItem menuItem) {
		if (parentAction==null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\tEin JMenuItem muss einem JMenu zugewiesen werden.\n\tDaher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}
		if (isMenuActionExisting(parentAction)==false) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}
		
		JMenu menu = getJMenuByAction(parentAction);
		menu.add(menuItem);
		return menuItem;
	}

	/**
	 * Builds the checkbox item from action and appends it to the end of the parent's items.
	 */
	public JCheckBoxMenuItem insertMenubarJCheckBoxMenuItem(Action parentAction, Action action) {
		if (parentAction==null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\tEin JCheckBoxMenuItem muss einem JMenu zugewiesen werden.\n\tDaher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}
		if (isMenuActionExisting(parentAction)==false) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}
		
		JMenu menu = getJMenuByAction(parentAction);
		JCheckBoxMenuItem insertJCheckBoxMenuItem = new JCheckBoxMenuItem();
		insertJCheckBoxMenuItem.setAction(action);
		menu.add(insertJCheckBoxMenuItem);
		return insertJCheckBoxMenuItem;
	}

	/**
	 * No ButtonGroup is set here, so radio items only exclude each other if the caller groups
	 * them.
	 */
	public JRadioButtonMenuItem insertMenubarJRadioButtonMenuItem(Action parentAction, Action action) {
		if (parentAction==null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\tEin JRadioButtonMenuItem muss einem JMenu zugewiesen werden.\n\tDaher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}
		if (isMenuActionExisting(parentAction)==false) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}
		
		JMenu menu = getJMenuByAction(parentAction);
		JRadioButtonMenuItem insertJRadioButtonMenuItem = new JRadioButtonMenuItem();
		insertJRadioButtonMenuItem.setAction(action);
		menu.add(insertJRadioButtonMenuItem);
		return insertJRadioButtonMenuItem;
	}

	/**
	 * The separator is appended after the parent's current last entry, so call order decides where
	 * it sits.
	 */
	public void insertMenubarJSeparator(Action parentAction) {
		if (parentAction==null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\tEin JSeparator muss einem JMenu zugewiesen werden.\n\tDaher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}
		if (isMenuActionExisting(parentAction)==false) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}
		
		JMenu menu = getJMenuByAction(parentAction);
		menu.addSeparator();
	}
	
	/**
	 * A null action gives false without a search; otherwise the result is true exactly when
	 * getJMenuByAction finds a menu.
	 */
	public boolean isMenuActionExisting(Action action) {
		return DefaultFrameUtils.isMenuActionExisting(getMenuList(), action);
	}
	
	/**
	 * Returns null for a null or unregistered action, and the first match when several registered
	 * menus share the Action.
	 */
	public JMenu getJMenuByAction(Action action) {
		return DefaultFrameUtils.getJMenuByAction(getMenuList(), action);
	}
}
