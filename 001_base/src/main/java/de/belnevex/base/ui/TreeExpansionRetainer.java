/*
 * Records which tree user objects are expanded and re-expands them after the tree's model changes.
 * attach must come first: it registers for model-property and expansion events and hooks the
 * current model. Expand and collapse events add or remove objects in a set kept per model, or in
 * one shared set. Inserts and structure changes are handled later on the event thread, where
 * ensureExpansion walks down from a path, opening every node whose whole path is recorded.
 */
package de.belnevex.base.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Die Klasse fügt dem tree einen TreeExpansionListener hinzu und merkt sich die
 * aufgeklappten Knoten, um sie nach Änderungen am Modell wieder aufzuklappen.
 *
 * Vorsicht: Das funktioniert nur, wenn im tree nur Elemente stehen, die gültige
 * hashCode()- und equals()-Methoden haben!
 */
public class TreeExpansionRetainer implements TreeModelListener, TreeExpansionListener {
    private JTree tree;
    private TreeModel treeModel;
    /**
     * One set of expanded objects per model key. Sets are created lazily by getExpandedObjects.
     */
    private final Map<TreeModel, Set<Object>> expandedObjects = new HashMap<>();
	private final boolean individualModels;
	/**
	 * Fixed key used for every model when individualModels is false, so all models share one set.
	 */
	private final TreeModel singletonTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode());

	/**
	 * Moves this listener from the old model to the new one. It records the new root as expanded,
	 * so re-expansion always has a starting point.
	 */
	private void modelChanged() {
		if (treeModel != null) {
			treeModel.removeTreeModelListener(this);
		}
		treeModel = tree.getModel();
		if (treeModel != null) {
			treeModel.addTreeModelListener(this);
			if (treeModel.getRoot() != null) {
				addToExpandedObjects(treeModel.getRoot());
				ensureExpansion(new TreePath(treeModel.getRoot()));
			}
		}
	}

	public TreeExpansionRetainer() {
		this(true);
	}

	/**
	 * @param individualModels Wenn der Parameter auf {@code true} gesetzt wird,
	 * 			wird für jedes TreeModel eine individuelle Instanz von {@link Set}
	 * 			gehalten. Mit {@code false} wird als Key für die gehaltenen
	 * 			Instanzen von {@link Set} immer ein und dieselbe Instanz von {@link TreeModel}
	 * 			benutzt.
	 */
	public TreeExpansionRetainer(boolean individualModels) {
		this.individualModels = individualModels;
	}

	private Set<Object> getExpandedObjects() {
		TreeModel treeModelKey = treeModel;

		if (!individualModels) {
			treeModelKey = singletonTreeModel;
		}
		Set<Object> expandedForModel = expandedObjects.get(treeModelKey);

		if (expandedForModel == null) {
			expandedForModel = new HashSet<Object>();
			expandedObjects.put(treeModelKey, expandedForModel);
		}
		return expandedForModel;
	}

	public void attach(JTree theTree) {
		tree = theTree;
		theTree.addPropertyChangeListener("model", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("model")) {
					modelChanged();
				}
			}
		});
		theTree.addTreeExpansionListener(this);
		modelChanged();
	}

	@Override
	public void treeNodesChanged(TreeModelEvent e) {
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e) {
		// Deferred so the tree has handled the insertion before paths are expanded again. It
		// always restarts from the root of the tree's current model.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				TreePath rootPath = new TreePath(tree.getModel().getRoot());

				tree.expandPath(rootPath);
				ensureExpansion(rootPath);
			}
		});
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e) {
	}

	/**
	 * Every component of the path must be recorded, matched through isEqual rather than set
	 * lookup, so overriding isEqual changes matching. Example: with {root, A} recorded, [root, A]
	 * matches but [root, A, B] does not.
	 */
	private boolean contains(final TreePath path) {
		return Arrays.asList(path.getPath()).stream().allMatch(o1 -> getExpandedObjects().stream().anyMatch(o2 -> isEqual(o1, o2)));
	}

	private void ensureExpansion(final TreePath path) {
		// A null path, such as a structure event without one, or a path with any unrecorded node
		// stops the descent.
		if (path == null || !contains(path)) {
			return;//nichts muss expandiert werden
		}

		Object theObject = path.getLastPathComponent();
		try {
			tree.expandPath(path);
			for (int i = 0; i < treeModel.getChildCount(theObject); i++) {
				TreePath childPath = path.pathByAddingChild(treeModel.getChild(theObject, i));
				ensureExpansion(childPath);
			}
		} catch (NullPointerException ne) {
			return;
		}
	}

	@Override
	public void treeStructureChanged(final TreeModelEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				ensureExpansion(e.getTreePath());
			}
		});
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		addToExpandedObjects(event.getPath().getLastPathComponent());
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		// Removes only the collapsed node. Its recorded descendants stay, and they are reopened
		// once it is expanded again.
		Object toBeRemoved = event.getPath().getLastPathComponent();

		for (Iterator<Object> iterator = getExpandedObjects().iterator(); iterator.hasNext(); ) {
			Object type = iterator.next();

			if (isEqual(type, toBeRemoved)) {
				iterator.remove();
			}
		}

	}

	public void reset() {
        // Clears only the set for the current key, leaving other models' sets intact.
        getExpandedObjects().clear();

	}

	public Set<Object> getExpandedNodes() {
		// Returns the live set rather than a copy, so changes to it affect later re-expansion.
		return getExpandedObjects();
	}

	/**
	 * Null-aware equality that all lookups in this class use. Subclasses may override it.
	 */
	protected boolean isEqual(final Object o1, final Object o2) {
		if (o1 == null) {
			return o2 == null;

		} else if (o2 == null) {
			return false;
		}
		return o1.equals(o2);
	}

	private void addToExpandedObjects(final Object element) {
		// Checks for duplicates with isEqual, not HashSet equality.
		if (getExpandedObjects().stream().noneMatch(o -> isEqual(element, o))) {
			getExpandedObjects().add(element);
		}
	}
}
