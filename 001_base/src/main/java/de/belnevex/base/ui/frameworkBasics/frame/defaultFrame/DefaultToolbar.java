/*
 * Builds and owns a Swing toolbar, created lazily, that is filled from Action objects. Buttons and
 * toggle buttons show only the action's icon, plain components and separators are appended as
 * given, and drop-down menus are added as AscToolbarMenu buttons. Every menu created this way is
 * also recorded in a list. The item insert methods look up their parent menu in that list by its
 * Action through DefaultFrameUtils, so a menu must be inserted before any items can be attached to
 * it. Tooltips switch to a multi-line tooltip once a title-and-text tooltip has been set, and
 * removal by Action walks the toolbar's current children.
 */
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import de.belnevex.base.ui.menuitem.AscToolbarMenu;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JToolTip;

public class DefaultToolbar implements DefaultToolbarInterface<Action> {

    /**
     * Created on the first call to getJToolBar; every method reaches it through that getter, so
     * the field is never read while still null.
     */
    private JToolBar toolBar;
    /**
     * Holds only the menus added through insertToolbarJMenu, in insertion order; it is the only
     * place parent menus are searched, so a menu added through insertToolbarComponent is never
     * found as a parent.
     */
    private List<JMenu> menuList;
    /**
     * Read each time a tooltip is created, not when the toolbar is built; once the two-argument
     * setToolTipText sets it to true, nothing resets it, so later single-text tooltips also get
     * the multi-line tooltip.
     */
    private boolean automaticToolTipWrap = false;

    private final RRMHandler rrmHandler;

    public DefaultToolbar(RRMHandler rrmHandler) {
        this.rrmHandler = rrmHandler;
    }

    private RRMHandler getRrmHandler() {
        return rrmHandler;
    }

    /**
     * Gibt die Toolbar zurueck. Erzeugt diese bei Bedarf zuerst.
     *
     * @return
     */
    @Override
    public final JToolBar getJToolBar() {
        if (toolBar == null) {
            // An anonymous subclass lets the tooltip type be chosen per request from
            // automaticToolTipWrap.
            toolBar = new JToolBar() {
                private static final long serialVersionUID = 1L;

                @Override
                public JToolTip createToolTip() {
                    // Mehrzeiliger ToolTip, sobald Titel und Text gesetzt wurden
                    if (automaticToolTipWrap) {
                        JMultiLineToolTip tip = new JMultiLineToolTip();
                        tip.setComponent(this);
                        return tip;
                    } else {
                        return super.createToolTip();
                    }
                }
            };
            // A left-aligned FlowLayout with zero gaps replaces the toolbar's own layout, so items
            // sit flush against each other.
            toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        }
        return toolBar;
    }


    /**
     * Setzt den ToolTip fuer die Toolbar
     * @param text
     */
    public void setToolTipText(String text) {
        getJToolBar().setToolTipText(text);
    }


    public void setToolTipText(String title, String text) {
        // The flag must be set before the text, so that the next tooltip created is a
        // JMultiLineToolTip that can show the combined title and text.
        automaticToolTipWrap = true;
        // The string combined by MultiLineToolTipUI is stored as ordinary tooltip text through the
        // one-argument overload.
        setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
    }

    /**
     * Gibt die ArrayList mit den eingefuegten JMenus zurueck.
     *
     * @return
     */
    public List<JMenu> getMenuList() {
        if (menuList == null) {
            menuList = new ArrayList<>();
        }
        return menuList;
    }

    /**
     * Erzeugt einen neuen JButton und setzt gemaess der uebergebenen action.
     * Der Button wird in die Toolbar integriert (JToolBar). Diese Methode
     * entfernt alle Beschriftungen aus den JButtons
     *
     * @param action
     * @return JButton
     */
    @Override
    public JButton insertToolbarJButton(Action action) {

        if (action == null) {
            // Null is rejected before any component is created, so a failed call leaves the
            // toolbar unchanged.
            throw new NullPointerException("Der Parameter action ist NULL.");
        }

        JButton button = new JButton();
        button.setAction(action);
        // Only the action's icon is shown; the action's name is kept on the action but not
        // rendered as a label.
        button.setHideActionText(true);
        getJToolBar().add(button);

        return button;
    }

    /**
     * Erzeugt einen neuen JToggleButton und setzt gemaess der uebergebenen
     * action. Der Button wird in die Toolbar integriert (JToolBar). Diese
     * Methode entfernt alle Beschriftungen aus den JButtons
     *
     * @param action
     * @return JToggleButton
     */
    @Override
    public JToggleButton insertToolbarJToggleButton(Action action) {

        if (action == null) {
            throw new NullPointerException("Der Parameter action ist NULL.");
        }

        JToggleButton button = new JToggleButton();
        button.setAction(action);
        button.setHideActionText(true);
        getJToolBar().add(button);

        return button;
    }

    @Override
    public void insertToolbarComponent(Component component) {
        getJToolBar().add(component);
    }

    /**
     * Fuegt ein Standard - JSeparator in eine Toolbar ein
     */
    @Override
    public void insertToolbarJSeparator() {
        // The separator is added as an ordinary child component rather than through
        // JToolBar.addSeparator.
        getJToolBar().add(new JMABMenuBar.Separator());
    }

    /**
     * Fuegt ein neues JMenu der Toolbar hinzu, gemaess der uebergebenen
     * Action und als Button
     *
     * @param action - action des Menus
     * @return Menu - neues JMenu
     */
    @Override
    public JMenu insertToolbarJMenu(Action action) {

        if (action == null) {
            throw new NullPointerException("Der Parameter action darf nicht null sein!");
        }

        // AscToolbarMenu serves as the JMenu that holds the items, while only its button is placed
        // in the toolbar.
        AscToolbarMenu menu = new AscToolbarMenu(getRrmHandler());
        menu.setAction(action);
        getJToolBar().add(menu.getButton());
        // Registering the menu here is what lets the parentAction lookups in the item insert
        // methods succeed.
        getMenuList().add(menu);

        return menu;
    }

    /**
     * Fuegt dem bereits hinzugefuegtem JMenu ein JMenuItem bei.
     *
     * @param parentAction
     *            Action des MenuParents in das das Item gesetzt werden soll;
     *            (Der Parameter MUSS auf einer Instanz von JMenu gesetzt sein!!!)
     * @param action
     *            Action des neuen MenuItems
     * @return JMenuItem
     */
    @Override
    public JMenuItem insertToolbarJMenuItem(Action parentAction, Action action) {

        if (parentAction == null) {
            throw new IllegalArgumentException("Der Parameter parentAction ist NULL."
                    + "\n\tEin JMenuItem muss einem JMenu zugewiesen werden."
                    + "\n\tDaher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
        }

        // Existence is checked first, so getJMenuByAction is only reached for an action that
        // belongs to a registered menu; an action used only on a plain button fails here.
        if (!isMenuActionExisting(parentAction)) {
            throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben."
                    + "\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
        }

        JMenu menu = getJMenuByAction(parentAction);
        JMenuItem insertJMenuItem = new JMenuItem();
        insertJMenuItem.setAction(action);

        // The item goes into the menu, not into the toolbar, so removeComponentByAction never
        // finds it.
        menu.add(insertJMenuItem);

        return insertJMenuItem;
    }

    @Override
    public JCheckBoxMenuItem insertToolbarJCheckBoxMenuItem(Action parentAction, Action action) {

        if (parentAction == null) {
            throw new IllegalArgumentException("Der Parameter parentAction ist NULL."
                    + "\n\tEin JCheckBoxMenuItem muss einem JMenu zugewiesen werden."
                    + "\n\tDaher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
        }

        if (!isMenuActionExisting(parentAction)) {
            throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben."
                    + "\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
        }

        // Uses the same validation and lookup as insertToolbarJMenuItem; only the item type
        // differs.
        JMenu menu = getJMenuByAction(parentAction);
        JCheckBoxMenuItem insertJCheckBoxMenuItem = new JCheckBoxMenuItem();
        insertJCheckBoxMenuItem.setAction(action);

        menu.add(insertJCheckBoxMenuItem);

        return insertJCheckBoxMenuItem;
    }

    @Override
    public JRadioButtonMenuItem insertToolbarJRadioButtonMenuItem(Action parentAction, Action action) {

        if (parentAction == null) {
            throw new IllegalArgumentException("Der Parameter parentAction ist NULL."
                    + "\n\tEin JRadioButtonMenuItem muss einem JMenu zugewiesen werden."
                    + "\n\tDaher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
        }

        if (!isMenuActionExisting(parentAction)) {
            throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben."
                    + "\n\tDie parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
        }

        JMenu menu = getJMenuByAction(parentAction);
        // No ButtonGroup is created here, so radio items in one menu are grouped only if the
        // caller does it.
        JRadioButtonMenuItem insertJRadioButtonMenuItem = new JRadioButtonMenuItem();
        insertJRadioButtonMenuItem.setAction(action);

        menu.add(insertJRadioButtonMenuItem);

        return insertJRadioButtonMenuItem;
    }

    @Override
    public void setToolbarFloatable(boolean floatable) {
        getJToolBar().setFloatable(floatable);
    }

    /**
     * Gibt zurueck ob die uebergebene Action bereits auf einem JMenu vergeben
     * ist
     *
     * @param searchAction
     * @return
     */
    public boolean isMenuActionExisting(Action searchAction) {
        // Delegates with the menu list, so only menus created by insertToolbarJMenu are
        // considered.
        return DefaultFrameUtils.isMenuActionExisting(getMenuList(), searchAction);
    }

    /**
     * Gibt das JMenu zurueck das die Action, die als Parameter uebergeben wird,
     * besitzt
     *
     * @param action
     * @return result
     */
    public JMenu getJMenuByAction(Action action) {
        return DefaultFrameUtils.getJMenuByAction(getMenuList(), action);
    }

    /**
     * Methode um eine Komponente aus der Toolbar zu entfernen
     *
     * @param action
     */
    public void removeComponentByAction(Action action) {
        // A null action matches nothing, so the method returns without touching the toolbar.
        if (action == null) {
            return;
        }

        // The loop walks a snapshot array, so removing children inside it does not disturb the
        // iteration; every button bound to the action is removed, not just the first.
        Component[] components = getJToolBar().getComponents();
        for (Component component : components) {
            if (component instanceof AbstractButton) {
                AbstractButton abstractButton = (AbstractButton) component;
                Action actionOfComponent = abstractButton.getAction();
                // Removing a button here leaves any menu registered in menuList unchanged.
                if (action.equals(actionOfComponent)) {
                    getJToolBar().remove(abstractButton);
                }
            }
        }
        getJToolBar().revalidate();
        getJToolBar().repaint();
    }

}
