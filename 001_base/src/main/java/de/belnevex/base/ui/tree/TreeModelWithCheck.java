/*
 * Adds per-node checkbox state to TreeModel; a null check means no checkbox is shown.
 */
package de.belnevex.base.ui.tree;

import javax.swing.tree.TreeModel;

public interface TreeModelWithCheck extends TreeModel {
	public boolean isCheckEditable(Object obj);
	public Boolean getCheck(Object obj);
	public void setCheck(Object obj, boolean check);
    public boolean isIndeterminate(Object obj);
}
