package de.belnevex.base.ui.tree;

/**
 * Listener Interface für alle Änderungen an einem {@link SimpleTreeNode}. Sobald Änderungen
 * an einem Baum ausgeführt werden, hat der entsprechende {@link SimpleTreeNode} seine
 * Listener zu informieren.
 */
public interface SimpleTreeNodeListener {
	/** Zeigt an, dass der Knoten node geändert wurde. */
	public void treeNodeChanged(final SimpleTreeNode node);

	/** Zeigt an, dass die Kinder von parent sich geändert haben. Änderungen können sein:
	 * <ul>
	 *  <li> Löschen eines bzw. mehrerer Knoten
	 *  <li> Hinzufügen eines bzw. mehrerer Knoten
	 *  <li> Änderung der Knoten in der Reihenfolge
	 * </ul>
	 */
	public void treeStructureChanged(final SimpleTreeNode parent);
}
