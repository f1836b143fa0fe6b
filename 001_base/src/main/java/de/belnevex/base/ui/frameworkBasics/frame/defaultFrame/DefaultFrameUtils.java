/*
 * Static lookups that find, in a list of JMenus, the one whose Action equals a given Action;
 * DefaultMenubar calls them with its registered menus to resolve parentAction arguments.
 */
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;

public class DefaultFrameUtils {
	
	public static boolean isMenuActionExisting(List<JMenu> menuList, Action action) {
		if (action==null) return false;
		
		JMenu menu =  getJMenuByAction(menuList, action);
		return (menu==null ? false : true);
	}
	
	public static JMenu getJMenuByAction(List<JMenu> menuList, Action action) {
		if ((menuList==null) || (action==null)) return null;
		
		for (JMenu menu : menuList) {
			// Menus without an Action are skipped, and the first equal match in list order wins,
			// so a later menu sharing that Action is never returned.
			if (    menu.getAction()==null || menu.getAction().equals(action)==false ) continue;
			
			return menu;
		}
		
		return null;
	}

}
