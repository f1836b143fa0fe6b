/*
 * Defines the node contract that SimpleTreeModel reads: children and child count, display name,
 * path lookup, an id, the wrapped real object, and listener registration for change callbacks.
 * Nodes are ordered by their display name.
 */
package de.belnevex.base.ui.tree;

import de.belnevex.base.util.ObjectWithID;

import java.util.List;

/**
 * Objekte, die in einem {@link de.belnevex.base.ui.tree.SimpleTreeModel} eingesetzt werden
 * wollen, müssen dieses Interface implementieren. Das {@link de.belnevex.base.ui.tree.SimpleTreeModel}
 * verwendet intern dieses Interface, um die Kinderelemente des Knotens auszulesen.
 */
public interface SimpleTreeNode extends ITreeNode, ObjectWithID, Comparable<SimpleTreeNode> {
	public enum KEY {
		MISCELLANEOUS, OBJECT_CLASS, FOREGROUND_COLORED, BOLD, ITALIC, LINKED_OBJECT_ID, TOOLTIP
	}
	/**
	 * SimpleTreeModel caches the returned list per parent until treeStructureChanged is reported
	 * for that parent.
	 */
	public List<SimpleTreeNode> getTreeNodeChildren();

	/** Liefert die Anzahl der Kinder dieses Knotens */
	public int getTreeNodeChildCount();

    public List<Integer> getChildCountComponents();

    /** Liefert den anzuzeigenden Namen des Knotens */
    public CharSequence getTreeNodeName();

    /**
     * Liefert die Liste der Knoten, die von diesem Objekt
     * bis zum spezifizierten Objekt verläuft.
     *
     * @param object
     * @return der Pfad zum Objekt, oder null, falls kein Pfad existiert
     */
    public List<SimpleTreeNode> pathToChild(final Object object);

    /** Fügt einen Listener dieses Objekts hinzu. */
    public void addSimpleTreeNodeListener(final SimpleTreeNodeListener listener);

    /** Entfernt einen Listener dieses Objekts. */
    public void removeSimpleTreeNodeListener(final SimpleTreeNodeListener listener);

    /**
     * SimpleTreeModel keeps its listener on the latest node instance per id, so nodes that share
     * an id hold only one registration.
     */
    public long getId();

    /**
     * Returned by SimpleTreeModel.getRealObject and getRealTreePath in place of the node.
     */
    public Object getRealObject();
    
    public String getModelKey();
    public CharSequence getTooltipText();
    
    /**
     * Compares the names as strings with String.compareTo, which is case-sensitive, so "Zeta"
     * sorts before "alpha". A null other compares against the empty string.
     */
    @Override
    default public int compareTo(SimpleTreeNode o) {
    	CharSequence name1 = getTreeNodeName();
    	CharSequence name2 = o != null ? o.getTreeNodeName() : "";
		return name1.toString().compareTo(name2.toString());
    }
}
