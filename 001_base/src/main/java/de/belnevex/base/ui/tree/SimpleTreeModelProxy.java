/*
 * Wraps another SimpleTreeModel and forwards tree queries, listener registration, node callbacks,
 * equals, hashCode and toString to it. A JTree using the proxy therefore sees the target's root,
 * caches and events. The superclass state built here stays unused by the forwarded methods.
 * isCheckEditable and isIndeterminate are not forwarded, so the inherited answers apply: true for
 * nodes, and false. getCheck(Object) and setCheck(Object, boolean) reach the target through the
 * overridden node overloads.
 */
package de.belnevex.base.ui.tree;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class SimpleTreeModelProxy extends SimpleTreeModel {
    private final SimpleTreeModel target;

    public SimpleTreeModelProxy(final SimpleTreeModel target) {
        // The null root passes through listenTo, which skips it, so the proxy registers on no
        // node.
        super(null);
        this.target = target;
    }

	public void addTreeModelListener(final TreeModelListener l) {
		target.addTreeModelListener(l);
	}
	public boolean equals(final Object obj) {
		return target.equals(obj);
	}
	public TreePath generateTreePath(final Object node) {
		return target.generateTreePath(node);
	}
	public Boolean getCheck(final SimpleTreeNode obj) {
		return target.getCheck(obj);
	}
	public Object getChild(final Object parent, final int index) {
		return target.getChild(parent, index);
	}
	public int getChildCount(final Object parent) {
		return target.getChildCount(parent);
	}
	public int getIndexOfChild(final Object parent, final Object child) {
		return target.getIndexOfChild(parent, child);
	}
	public Object getRoot() {
		return target.getRoot();
	}
	public int hashCode() {
		return target.hashCode();
	}
	public boolean isLeaf(final Object node) {
		return target.isLeaf(node);
	}
	public void removeTreeModelListener(final TreeModelListener l) {
		target.removeTreeModelListener(l);
	}
	public void setCheck(final SimpleTreeNode obj, final boolean check) {
		target.setCheck(obj, check);
	}
	public String toString() {
		return target.toString();
	}
	public void treeNodeChanged(final SimpleTreeNode node) {
		target.treeNodeChanged(node);
	}
	public void treeStructureChanged(final SimpleTreeNode parent) {
		target.treeStructureChanged(parent);
	}
	public void valueForPathChanged(final TreePath path, final Object newValue) {
		target.valueForPathChanged(path, newValue);
	}

}
