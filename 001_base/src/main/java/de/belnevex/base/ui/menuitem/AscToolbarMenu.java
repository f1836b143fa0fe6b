/*
 * Pairs a menu with a toolbar button so the menu's entries can be opened from a toolbar. getButton
 * creates the button lazily, and init gives it a hover cursor and a listener that shows the menu's
 * popup under it. The overridden setters pass each value to the button and then to the menu, so
 * both stay in step. removeComponentByAction walks the menu tree and drops every button whose
 * action equals the given one.
 */
package de.belnevex.base.ui.menuitem;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Die Klasse wird benötigt, um bei einer Toolbar ein Menu hinzuzufügen,
 * um weitere Menü-Einträge innerhalb einer Toolbar zu gestalten
 * <br>
 * <br>Beispiel
 * <br>
 * <br>AscToolbarMenu plpMenu = new AscToolbarMenu(rrmHandler);<br>
 * <br>toolbar.add(plpMenu.getButton());
 */
public class AscToolbarMenu extends JMABMenu {

	private static final long serialVersionUID = 8501005883606567040L;
	private final static Logger log = LoggerFactory.getLogger(AscToolbarMenu.class);
	/**
	 * Created on the first getButton call; the toolbar shows this button, not the menu itself.
	 */
	private JMABButton button;
	private ActionListener popupListener;
	private MouseAdapter cursorBehaviour;

	public AscToolbarMenu(RRMHandler rrmHandler) {
		super(rrmHandler);
		init();
	}

	public AscToolbarMenu(RRMHandler rrmHandler, Action action) {
		super(rrmHandler, action);
		init();
	}

	/**
	 * Runs from both constructors after super has returned. Because getButton creates the button
	 * on demand, the overridden setters still work if they are called before this.
	 */
	protected void init() {
		getButton().addMouseListener(getCursorBehaviour());
		getButton().addActionListener(getPopupListener());
	}

	public JMABButton getButton() {
		if (button == null) {
			button = new ToolbarMenuButton(getRRMHandler());
		}
		return button;
	}

	private ActionListener getPopupListener() {
		if (popupListener == null) {
			popupListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the popup at the button's lower left corner: for a button 23 pixels
					// high it appears at x 0, y 23 relative to the button, directly below it.
					getPopupMenu().show(getButton(), 0, getButton().getSize().height);
				}
			};
		}
		return popupListener;
	}

	private MouseAdapter getCursorBehaviour() {
		if (cursorBehaviour == null) {
			cursorBehaviour = new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					super.mouseEntered(e);
					// The hand cursor shows only while the pointer is over the button; mouseExited
					// restores the default cursor.
					getButton().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}

				public void mouseExited(MouseEvent e) {
					super.mouseExited(e);
					getButton().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			};
		}
		return cursorBehaviour;
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbild, ModulabbildArgs... args) {
		// Each forwarding setter updates the button first and then the menu, so the button and the
		// menu carry the same module image id, icon, action and tooltips.
		getButton().setEMPSModulAbbildId(modulabbild, args);
		super.setEMPSModulAbbildId(modulabbild, args);
	}

	@Override
	public void setIcon(Icon defaultIcon) {
		getButton().setIcon(defaultIcon);
		super.setIcon(defaultIcon);
	}

	/**
	 * Setzt die Action für den Button
	 */
	@Override
	public void setAction(Action a) {
		getButton().setAction(a);
		super.setAction(a);
	}

	@Override
	public void setToolTipText(String string) {
		getButton().setToolTipText(string);
		super.setToolTipText(string);
	}

	@Override
	public void setToolTipText(String hotKey, String tipText) {
		getButton().setToolTipText(hotKey, tipText);
		super.setToolTipText(hotKey, tipText);
	}

	/**
	 * Entfernt alle Komponenten bei dem der gegebene Action-Parameter gleich dem Action-Parameter der Komponente ist.
	 * @param action
	 */
	public void removeComponentByAction(Action action) {
		// A null action matches nothing, so the menu is left untouched.
		if(action == null) {
			return;
		}
		Component[] components = getMenuComponents();
		removeComponentByAction(action, this, components);
	}
	
	/**
	 * Recurses into each submenu before it tests the component itself. A JMenu is also an
	 * AbstractButton, so a submenu whose own action matches is removed after its entries have been
	 * stripped. A component without an action yields null, which never equals the given action.
	 */
	private void removeComponentByAction(Action action, JMenu parent, Component[] components) {
		Action actionOfComponent = null;
		for (Component component : components) {
			if(component instanceof JMenu) {
				removeComponentByAction(action, (JMenu) component, ((JMenu) component).getMenuComponents());
			}
			if (component instanceof AbstractButton) {
				actionOfComponent = ((AbstractButton) component).getAction();
				if(action.equals(actionOfComponent)) {
					// Removes the component from the menu that directly contains it, which may be
					// a nested submenu.
					parent.remove(component);
				}
			}
		}
	}
	
	/**
	 * Demo that opens a small frame whose toolbar holds this menu's button with one entry.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			// If the look and feel cannot be changed, the error is only logged and the demo keeps
			// the current one.
			log.error("Caught Exception", e);
		}

		NullRRMHandler rrmHandler = new NullRRMHandler();
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenuBar menubar = new JMenuBar();
		JMenu menu = new JMenu("Datei");
		JMenuItem menuItem = new JMenuItem("Beenden");
		JToolBar toolbar = new JToolBar();
		toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		toolbar.setFloatable(false);
		AscToolbarMenu ascToolbarMenu = new AscToolbarMenu(rrmHandler);
		// The path is resolved against the working directory.
		ascToolbarMenu.setIcon(new ImageIcon(System.getProperties().getProperty("user.dir") + "/../images/de/belnevex/base/ui/image/icons/navigation/navi_logout.png"));

		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(toolbar);
		menu.add(menuItem);
		menubar.add(menu);
		frame.setJMenuBar(menubar);

		ascToolbarMenu.add(new JMenuItem("MenuItem"));
		toolbar.add(ascToolbarMenu.getButton());		
		// Adding the toolbar again moves it to the NORTH area, since a component can have only one
		// parent.
		frame.getContentPane().add(toolbar, BorderLayout.NORTH);
		frame.setSize(new Dimension(200, 200));
		frame.setVisible(true);
	}
}
