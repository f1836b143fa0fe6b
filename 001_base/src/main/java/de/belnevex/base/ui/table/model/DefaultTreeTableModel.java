/*
 * Presents a tree as table rows: a hidden JTree holds the TreeModel, the expansion state and root
 * visibility, and updateModel turns them into the flat row list inherited from ListTableModel.
 * Rows are rebuilt when the hidden tree's treeDidChange runs, when the model reports changed
 * nodes, and when the tree model, root visibility or flat mode changes. In normal mode table row i
 * is tree row i, which getLevel, isExpanded and setExpanded rely on. In flat mode every node is
 * listed, gathered by a parallel traversal.
 */
package de.belnevex.base.ui.table.model;

import de.belnevex.base.ui.TreeExpansionRetainer;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ObjectWithID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveTask;
import java.util.stream.IntStream;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class DefaultTreeTableModel<T> extends ListTableModel<T> implements TreeTableModel {

	private static final long serialVersionUID = -8455847534502169655L;
	/**
	 * Every constructor replaces this in initTree, so the JTree created here is never the one in
	 * use.
	 */
	private JTree tree = new JTree();
	private TreeModelListener treeModelListener;
	/**
	 * When true the rows hold every node of the model, collapsed or not; otherwise they hold only
	 * the rows the hidden tree currently shows.
	 */
	private boolean flatMode;
	private boolean rootVisible = true;

	/**
	 * Erzeugt ein Model mit einem TreeModel.
	 *
	 * @param treeModel
	 */
	public DefaultTreeTableModel(TreeModel treeModel) {
		this();
		this.setTreeModel(treeModel);
	}

	public DefaultTreeTableModel() {
		super();
		initTree();
	}

	/**
	 * Erzeugt ein Model mit einem TreeModel.
	 *
	 * @param treeModel
	 * @param cached
	 */
	public DefaultTreeTableModel(TreeModel treeModel, boolean cached) {
		this(cached);
		this.setTreeModel(treeModel);
	}

	public DefaultTreeTableModel(boolean cached) {
		super(cached);
		initTree();
	}

	private void initTree() {
		// Overriding treeDidChange makes every relayout of the hidden tree rebuild the table rows.
		this.tree = new JTree() {
			@Override
			public void treeDidChange() {
				super.treeDidChange();
				updateModel();
			}
		};
		this.tree.setRootVisible(this.isRootVisible());
		createTreeExpansionRetainer().attach(tree);
	}

	protected TreeExpansionRetainer createTreeExpansionRetainer() {
		return new TreeExpansionRetainer();
	}

	public TreeModel getTreeModel() {
		return this.getTree().getModel();
	}

	private JTree getTree() {
		return tree;
	}

	/**
	 * The model must not be null. The shared listener is taken off the old model before it is
	 * added to the new one, and the rows are then rebuilt from the new model.
	 */
	public void setTreeModel(TreeModel treeModel) {
		if (this.getTree() != null) {
			this.getTreeModel().removeTreeModelListener(treeModelListener);
		}
		this.getTree().setModel(treeModel);
		treeModel.addTreeModelListener(this.getTreeModelListener());

		updateModel();
	}

	public boolean isRootVisible() {
		return rootVisible;
	}

	/**
	 * The change is checked before the field is overwritten, so the rows are rebuilt only when
	 * visibility really flips.
	 */
	public void setRootVisible(boolean rootVisible) {
		boolean update = rootVisible != this.isRootVisible();

		if (this.getTree() != null)
			this.getTree().setRootVisible(rootVisible);
		this.rootVisible = rootVisible;

		if (update)
			updateModel();
	}

	private TreeModelListener getTreeModelListener() {
		if (treeModelListener == null) {
			// Created once and reused so that setTreeModel can unregister exactly this instance.
			// Structure changes and removals are ignored here. Node changes rebuild the rows at
			// once. Insertions only schedule, through invokeLater, the expansion of those inserted
			// children for which mustExpand returns true.
			treeModelListener = new TreeModelListener() {

				@Override
				public void treeStructureChanged(TreeModelEvent e) {}

				@Override
				public void treeNodesRemoved(TreeModelEvent e) {}

				@Override
				public void treeNodesInserted(TreeModelEvent e) {
					SwingUtilities.invokeLater(() -> Arrays.stream(e.getChildren()).filter(c -> mustExpand(c)).forEach(c -> expandPath(e.getTreePath().pathByAddingChild(c))));
				}

				@Override
				public void treeNodesChanged(TreeModelEvent e) {
					updateModel();
				}
			};
		}
		return treeModelListener;
	}

	/**
	 * Überschreibe in Subklassen für Knoten, die neu eingefügt werden und dann
	 * expanded werden sollen.
	 *
	 * @param e
	 * @return false, solange nicht anderlautend implementiert.
	 */
	protected boolean mustExpand(Object e) {
		return false;
	}

	/**
	 * In flat mode the rows come from a full traversal of the model. Otherwise they are the last
	 * path component of each visible tree row, in row order, so children of collapsed nodes are
	 * left out.
	 */
	protected void updateModel() {
		List<T> other = new ArrayList<>();
		if (DefaultTreeTableModel.this.getTree() != null) {
			if (DefaultTreeTableModel.this.getFlatMode()) {
				other.addAll((List<T>) DefaultTreeTableModel.this.getAllElementsInColumn(-1));
			} else {
				for (int i = 0; i < DefaultTreeTableModel.this.getTree().getRowCount(); i++) {
					other.add((T) DefaultTreeTableModel.this.getTree().getPathForRow(i).getLastPathComponent());
				}
			}
			DefaultTreeTableModel.this.synchronize(other, true);
		} else {
			DefaultTreeTableModel.this.clear();
		}
	}

	/**
	 * With the root shown, the path [root, a, b] has 3 components and gives level 2; with the root
	 * hidden the same row gives 1. A row without a path counts as 1 component and gives 0 or -1.
	 */
	@Override
	public int getLevel(int row) {
		TreePath pathForRow = DefaultTreeTableModel.this.getTree().getPathForRow(row);

		int pathCount = 1;

		if (pathForRow != null) {
			pathCount = pathForRow.getPathCount();
		}

		if (this.isRootVisible()) {
			return pathCount - 1;
		} else {
			return pathCount - 2;
		}
	}

	/*
	 * Wird das Objekt nicht direkt gefunden, wird ein Eintrag mit gleicher ID gesucht.
	 */
	@Override
	public int indexOf(Object o) {
		// If the direct lookup fails, a linear scan compares IDs and takes the first entry whose
		// ID equals the object's. An object without an ID keeps the negative index from super.
		int index = super.indexOf(o);
		if (index < 0) {
			Long objectID = getIDFor(o);
			if (objectID != null) {
				for (int i = 0; i < this.size(); i++) {
					Long entryID = getIDFor(this.get(i));
					if ((entryID != null) && (entryID.longValue() == objectID.longValue())) {
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}

	private Long getIDFor(Object o) {
		Long id = null;
		if (o instanceof ObjectWithID) {
			id = ((ObjectWithID) o).getId();
		}
		return id;
	}

	public void expandPath(TreePath path) {
		this.getTree().expandPath(path);
	}

	public void collapsePath(TreePath path) {
		this.tree.collapsePath(path);
	}

	@Override
	public Boolean isExpanded(int row) {
		// Tri-state: null for leaves and for rows outside the tree, otherwise whether that row is
		// expanded.
		TreePath pathForRow = this.getTree().getPathForRow(row);
		return ((pathForRow != null) && !this.getTreeModel().isLeaf(pathForRow.getLastPathComponent())) ? Boolean.valueOf(this.getTree().isExpanded(row)) : null;
	}

	@Override
	public void setExpanded(int row, boolean expanded) {
		if (expanded) {
			this.getTree().expandRow(row);
		} else {
			this.getTree().collapseRow(row);
		}
	}

	public void setExpandedAll(int row, boolean expanded) {
		TreePath pathForRow = this.getTree().getPathForRow(row);
		this.setExpandedAll(pathForRow, expanded);
	}

	/**
	 * Handles the node's children before the node itself, so collapsing also collapses every
	 * nested node instead of merely hiding it. A SimpleTreeNode supplies its own child list; other
	 * nodes are walked through the TreeModel, skipping null children.
	 */
	public void setExpandedAll(TreePath parentPath, boolean expanded) {
		if (parentPath == null) {
			return;
		}

		Object lastPathComponent = parentPath.getLastPathComponent();
		if (lastPathComponent instanceof SimpleTreeNode) {
			SimpleTreeNode sTreeNode = (SimpleTreeNode) lastPathComponent;
			if (sTreeNode.getTreeNodeChildCount() >= 0) {
				sTreeNode.getTreeNodeChildren().stream().forEach(childTreeNode -> {
					TreePath path = parentPath.pathByAddingChild(childTreeNode);
					setExpandedAll(path, expanded);
				});
			}
		} else {
			int childrenSize = this.getTreeModel().getChildCount(lastPathComponent);
			IntStream.range(0, childrenSize).forEach(index -> {
				Object child = this.getTreeModel().getChild(lastPathComponent, index);
				if (child != null) {
					TreePath nextPath = parentPath.pathByAddingChild(child);
					this.setExpandedAll(nextPath, expanded);
				}
			});
		}

		if (expanded) {
			this.getTree().expandPath(parentPath);
		} else {
			this.getTree().collapsePath(parentPath);
		}
	}

	/**
	 * Collects a subtree in post-order: it forks one subtask per child, joins them in child order,
	 * then adds the node itself unless it is the hidden root. With root r, children a (with child
	 * a1) and b, the result is [a1, a, b, r]. Column -1 yields the nodes; any other column yields
	 * each node's value in that column.
	 */
	@SuppressWarnings("unchecked")
	class RecursiveTreeTask extends RecursiveTask<List<T>> {

		private final TreeModel model;
		private final T parent;
		private final int column;

		public RecursiveTreeTask(TreeModel model, T parent, int column) {
			this.model = model;
			this.parent = parent;
			this.column = column;
		}

		@Override
		protected List<T> compute() {
			List<T> result = new ArrayList<>();
			List<RecursiveTreeTask> subtasks = createSubtask();
			for (RecursiveTreeTask subtask : subtasks) {
				subtask.fork();
			}

			for (RecursiveTreeTask subtask : subtasks) {
				result.addAll(subtask.join());
			}

			boolean isRoot = ObjectUtils.equals(this.parent, DefaultTreeTableModel.this.getTreeModel().getRoot());
			if (DefaultTreeTableModel.this.isRootVisible() || !isRoot) {

				if (column == -1) {
					result.add(this.parent);
				} else {
					result.add((T) DefaultTreeTableModel.this.getValue(parent, column));
				}
			}

			return result;
		}

		private List<RecursiveTreeTask> createSubtask() {
			List<RecursiveTreeTask> subtasks = new ArrayList<>();
			for (int i = 0; i < model.getChildCount(parent); i++) {
				subtasks.add(new RecursiveTreeTask(model, (T) model.getChild(parent, i), column));
			}
			return subtasks;
		}

	}

	@Override
	public List<Object> getAllElementsInColumn(int column) {
		// A new pool of eight workers is created for each call and shut down in finally; a null
		// root gives an empty list.
		ForkJoinPool pool = new ForkJoinPool(8);
		TreeModel treeModel = this.getTreeModel();
		T root = (T) treeModel.getRoot();

		try {
			if (root != null) {
				return (List<Object>) pool.invoke(new RecursiveTreeTask(treeModel, root, column));
			} else {
				return Collections.emptyList();
			}
		} finally {
			pool.shutdown();
		}
	}

	/**
	 * Row order must stay the tree order, since getLevel, isExpanded and setExpanded look rows up
	 * in the hidden tree by index.
	 */
	@Override
	public boolean isSortable() {
		return false;
	}

	/**
	 * Rebuilds only on a real change, and unlike updateModel it clears and refills the list.
	 */
	@Override
	public void setFlatMode(boolean flatMode) {
		boolean change = (this.flatMode != flatMode);
		this.flatMode = flatMode;

		if (change) {
			this.clear();
			if (this.getFlatMode()) {
				this.addAll((List<T>) this.getAllElementsInColumn(-1));
			} else {

				for (int i = 0; i < this.getTree().getRowCount(); i++) {
					this.add((T) this.getTree().getPathForRow(i).getLastPathComponent());
				}
			}
		}
	}

	@Override
	public boolean getFlatMode() {
		return this.flatMode;
	}

	/**
	 * Walks the model with an explicit stack instead of recursion and expands every path it
	 * reaches.
	 */
	public void	expandAll() {
		Stack<TreePath> elements = new Stack<TreePath>();
		elements.add(new TreePath(this.getTreeModel().getRoot()));

		while (!elements.isEmpty()) {
			TreePath next = elements.pop();
			if (!tree.isExpanded(next)) {
				tree.expandPath(next);
			}

			for (int i = 0; i < this.getTreeModel().getChildCount(next.getLastPathComponent()); i++) {
				elements.add(next.pathByAddingChild(this.getTreeModel().getChild(next.getLastPathComponent(), i)));
			}
		}
	}

	/**
	 * Depth-first search from the root. Returns the first node that has a child equal to row, or
	 * null when row is the root or is not in the model.
	 */
	public Object getParent(Object row) {
		Stack<Object> stack = new Stack<Object>();
		stack.add(this.getTree().getModel().getRoot());

		while(!stack.isEmpty()) {
			Object parent = stack.pop();
			for (int i = 0; i < this.getTreeModel().getChildCount(parent); i++) {
				Object child = this.getTreeModel().getChild(parent, i);
				if (ObjectUtils.equals(child, row)) {
					return parent;
				}
				stack.add(child);
			}
		}
		return null;
	}

	/**
	 * The listener is registered on the hidden tree, which fires the expand and collapse events.
	 */
	public void addTreeExpansionListener(TreeExpansionListener tel) {
		this.tree.addTreeExpansionListener(tel);
	}

	public void removeTreeExpansionListener(TreeExpansionListener tel) {
		this.tree.removeTreeExpansionListener(tel);
	}
}
