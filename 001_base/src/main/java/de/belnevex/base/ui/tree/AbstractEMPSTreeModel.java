/*
 * Tree model with check support that can also build the TreePath leading to a given object.
 */
package de.belnevex.base.ui.tree;

import javax.swing.tree.TreePath;

public interface AbstractEMPSTreeModel extends TreeModelWithCheck {

	/**
	 * Erzeugt den TreePath zu dem übergebenen Objekt
	 * 
	 * @param tObject
	 */
	public TreePath generateTreePath(Object tObject);

}
