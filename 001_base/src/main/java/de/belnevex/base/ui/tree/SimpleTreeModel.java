/*
 * Adapts a tree of SimpleTreeNode objects to Swing's TreeModel and to the checkbox queries of
 * AbstractEMPSTreeModel. JTree reads the tree through getChild and getChildCount, which fill two
 * per-parent caches lazily and register this model as a listener on every node they hand out.
 * Nodes report changes back through treeNodeChanged and treeStructureChanged; the latter also
 * refreshes the caches for that parent. Both build TreeModelEvents that are delivered to the
 * registered TreeModelListeners later, on the event dispatch thread. Either callback can also
 * replace the root with an equal node instance.
 */
package de.belnevex.base.ui.tree;

import de.belnevex.base.util.ObjectUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TreeModel, das seine Knoten als {@link SimpleTreeNode} verwaltet. Kinder und
 * Kinderanzahl werden zwischengespeichert; Änderungen werden den
 * TreeModelListenern über den Event-Dispatch-Thread mitgeteilt.
 *
 * @see javax.swing.tree.TreeModel
 */
public class SimpleTreeModel implements AbstractEMPSTreeModel, SimpleTreeNodeListener {
	
	private static final Logger log = LoggerFactory.getLogger(SimpleTreeModel.class);

	private SimpleTreeNode root;

	/**
	 * Ids of nodes this model already listens to. listenTo registers the latest node instance per
	 * id, so a new instance whose id is already present gets this model as listener instead.
	 */
	private final Set<Long> listening = new HashSet<Long>();

	/** Latest node instance per id that listenTo has registered this model on. */
	private final Map<Long, SimpleTreeNode> listenedNodes = new HashMap<Long, SimpleTreeNode>();

	private final List<TreeModelListener> treeModelListeners = new LinkedList<TreeModelListener>();

	/**
	 * Child lists per parent, filled on the first childrenFor call and replaced only by
	 * treeStructureChanged for that parent. Lookups use the nodes' equals and hashCode.
	 */
	private final Map<SimpleTreeNode, List<SimpleTreeNode>> childrenOfParent = new HashMap<SimpleTreeNode, List<SimpleTreeNode>>();

	/**
	 * Child counts per parent, kept apart from childrenOfParent. childCountFor stores
	 * getTreeNodeChildCount, which need not equal the size of the cached list; only
	 * treeStructureChanged sets the count to the list size.
	 */
	private final Map<SimpleTreeNode, Integer> childCounts = new HashMap<SimpleTreeNode, Integer>();

	/**
	 * Erzeugt ein neues TreeModel. Der Wert von treeNode wird als Root-Knoten des JTrees verwendet.
	 *
	 * @param treeNode der SimpleTreeNode, der als Root dient.
	 */
	public SimpleTreeModel(final SimpleTreeNode treeNode) {
		this.root = treeNode;
		// A null root is accepted because listenTo skips null; SimpleTreeModelProxy passes null
		// here.
		listenTo(root);
	}

	/**
	 * Gibt das Root-Element dieses Models zurück.
	 * @return das Root-Element dieses Models.
	 */
	@Override
	public Object getRoot() {
		return root;
	}

	/**
	 * Asks the node only on the first call for this parent. Later changes to the node's count show
	 * up only after treeStructureChanged is reported for that parent.
	 */
	private int childCountFor(final SimpleTreeNode parent) {
		int childCount = 0;

		Integer cc = childCounts.get(parent);
		if (cc == null) {
			cc = parent.getTreeNodeChildCount();

			childCounts.put(parent, cc);
		}

		if (cc != null) {
			childCount = cc;
		}

		return childCount;
	}

	/**
	 * The list object returned by the node is stored as is, not copied, and is kept until
	 * treeStructureChanged replaces it.
	 */
	private List<SimpleTreeNode> childrenFor(final SimpleTreeNode parent) {
		List<SimpleTreeNode> ret = childrenOfParent.get(parent);
		if (ret == null) {
			ret = parent.getTreeNodeChildren(); 
			childrenOfParent.put(parent, ret);
		}
		return ret;
	}

	/**
	 * Gibt das Kindelement des angegebenen Parent-Objekts am angegebenen
	 * Index zurück. Hat das Parent-Objekt nicht genügend Kinder, so wird ein
	 * "Dummy-Kind" zurückgegeben.
	 *
	 * @param parent das Parent-Element, von dem ein Kind ausgelesen werden soll
	 * @param index der Index des Kindes
	 */
	@Override
	public Object getChild(final Object parent, final int index) {
		if (parent instanceof SimpleTreeNode) {
			SimpleTreeNode childNode = null;
			final SimpleTreeNode parentNode = (SimpleTreeNode) parent;
			// Children come from the cache, while getChildCount reports the separately cached
			// count. If the count is larger, for example a count of 3 with a cached list of 2,
			// getChild(parent, 2) yields dummyTreeNode instead of failing. The index is expected
			// to be non-negative.
			final List<SimpleTreeNode> treeNodeChildren = childrenFor(parentNode);

			if (index < treeNodeChildren.size()) {
				childNode = treeNodeChildren.get(index);
				// Every child handed to the JTree is registered here. As a result, only nodes
				// reached through getChild, plus the root, report their changes to this model.
				listenTo(childNode);
				return childNode;
			}
			else {
				return dummyTreeNode;
			}
		}
		return null;
	}

	/**
	 * Gibt die Anzahl der Kinder für das übergebene Objekt zurück. Ist dieses
	 * Objekt kein SimpleTreeNode, so wird 0 zurück gegeben.
	 *
	 * @param parent das Parent-Element, dessen Kinderanzahl gezählt werden soll
	 * @return die Anzahl der direkten Kinder von parent.
	 */
	@Override
	public int getChildCount(final Object parent) {
		if (parent instanceof SimpleTreeNode) {
			return childCountFor((SimpleTreeNode) parent);
		}
		else {
			return 0;
		}
	}

	/**
	 * Gibt zurück, ob das übergebene Objekt ein Blatt ist, also keine Kinder
	 * hat.
	 */
	@Override
	public boolean isLeaf(final Object node) {
		// Leaf status follows the cached count, so a node whose count is 0 is a leaf here
		// regardless of its child list.
		return getChildCount(node) == 0;
	}

	@Override
	public void valueForPathChanged(final TreePath path, final Object newValue) {
		// NIX
	}

	/**
	 * Gibt den Index des Kindes (2. Parameter) zum Parent (1. Parameter) zurück.
	 * Ist das Parent-Element kein Objekt von SimpleTreeNode, so wird -1
	 * zurückgegeben.
	 *
	 * @return der Index des Kindes zum Parent.
	 */
	@Override
	public int getIndexOfChild(final Object parent, final Object child) {
		if (parent instanceof SimpleTreeNode) {
			// Unlike getChild, this asks the node for a fresh child list instead of using the
			// cache. indexOf compares by equals and returns -1 when the child is absent.
			return ((SimpleTreeNode) parent).getTreeNodeChildren().indexOf(child);
		}
		return -1;
	}

	@Override
	public void addTreeModelListener(final TreeModelListener l) {
		treeModelListeners.add(l);
	}

	@Override
	public void removeTreeModelListener(final TreeModelListener l) {
		treeModelListeners.remove(l);
	}

	/**
	 * Generiert einen {@code javax.swing.tree.TreePath} zum angegebenen Kind. Der Pfad
	 * führt vom Root-Knoten bis zum Kind.
	 *
	 * @param childObject
	 * @return der Pfad von Root bis childObject bzw. {@code null}, falls kein
	 *         Pfad gefunden wurde.
	 */
	@Override
	public TreePath generateTreePath(final Object childObject) {
		TreePath treePath = null;
		// The path is exactly what root.pathToChild returns, so it starts at the current root. A
		// null or empty list yields null.
		final List<SimpleTreeNode> pathToParent = root.pathToChild(childObject);
		if ((pathToParent != null) && (pathToParent.size() > 0)) {
			treePath = new TreePath(pathToParent.toArray());
		}
		return treePath;
	}

	private void listenTo(final SimpleTreeNode node) {
		if ((node != null) && (listenedNodes.get(node.getId()) != node)) {
			node.addSimpleTreeNodeListener(this);
			final SimpleTreeNode previous = listenedNodes.put(node.getId(), node);
			// The replaced instance loses the listener, so two live nodes with one id cannot add
			// it again and again.
			if (previous != null) {
				previous.removeSimpleTreeNodeListener(this);
			}
			listening.add(node.getId());
		}
	}

	@Override
	public void treeNodeChanged(final SimpleTreeNode node) {
		// A null path, meaning the node is not reachable from the root, produces no
		// treeNodesChanged event. The root check further down still runs.
		final TreePath path = generateTreePath(node);
		if (path != null) {
			final TreePath parentPath = path.getParentPath();
			TreeModelEvent e = null;
			// For a non-root node, the event names the parent path and the node's index in the
			// parent's fresh child list. If that list no longer contains the node (index -1), no
			// event is built.
			if (parentPath != null) {
				final int indexOfChild = getIndexOfChild(parentPath.getLastPathComponent(), node);
				if (indexOfChild >= 0) {
					e = new TreeModelEvent(SimpleTreeModel.this, parentPath, new int[] { indexOfChild }, new Object[] { node });
				}
			}
			else {
				// Only the root has no parent path. Its event carries an empty, non-null index
				// array, so it passes the getChildIndices check in the listener loop.
				e = new TreeModelEvent(SimpleTreeModel.this, path, new int[0], null);
			}
			if (e != null) {
				final TreeModelEvent eF = e;
				// Delivery is deferred to the event dispatch thread, so listeners see the event
				// after this method returns. The listener list is read at that later point.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						for (final TreeModelListener l : treeModelListeners) {
							if ((l != null) && (eF.getChildIndices() != null)) {
								try {
									l.treeNodesChanged(eF);
								}
								catch (RuntimeException e) {
									// Fehler einzelner Listener werden protokolliert
									log.error("{}", eF, e);
								}
							}
						}
					}
				});
			}
		}

		// Runs when node equals the root by node's own equals, yet the last element of its path is
		// not equal to the root by ObjectUtils.equals. In that case the path element becomes the
		// new root.
		if (node.equals(getRoot()) && (path != null) && !ObjectUtils.equals(getRoot(), path.getLastPathComponent())) {
			final TreePath path2 = path;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The root is swapped inside the deferred task, so getRoot keeps returning the
					// old root until the event dispatch thread runs it.
					final TreeModelEvent e = new TreeModelEvent(SimpleTreeModel.this, path2);

					// Moves the listener from the old root to the new one. The listening set keeps
					// its ids unchanged.
					root.removeSimpleTreeNodeListener(SimpleTreeModel.this);
					root = (SimpleTreeNode) path2.getLastPathComponent();
					root.addSimpleTreeNodeListener(SimpleTreeModel.this);

					for (final TreeModelListener l : treeModelListeners) {
						try {
							l.treeStructureChanged(e);
						}
						catch (RuntimeException ex) {
							log.error("{}", e, ex);
						}
					}

				}
			});
		}

	}

	@Override
	public void treeStructureChanged(final SimpleTreeNode parent) {
		// Both caches for parent are refreshed from a single fresh child list, so count and
		// children agree again. Cached entries of other nodes stay as they are.
		final List<SimpleTreeNode> treeNodeChildren = parent.getTreeNodeChildren();
		childCounts.put(parent, treeNodeChildren.size());
		childrenOfParent.put(parent, treeNodeChildren);
		// The path is computed before any root swap below. It is null when parent is not reachable
		// from the root; then only the cache refresh and the root check take effect.
		final TreePath path = generateTreePath(parent);
		if (path != null) {
			final TreeModelEvent e = new TreeModelEvent(SimpleTreeModel.this, path);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					for (final TreeModelListener l : treeModelListeners) {
						try {
							l.treeStructureChanged(e);
						}
						catch (final RuntimeException ex) {
							log.error("{}", e, ex);
						}
					}
				}
			});
		}

		// Replaces the root when parent is an equal but distinct instance. Unlike in
		// treeNodeChanged, this swap happens at once on the calling thread, and the event reuses
		// the path computed above.
		if (parent.equals(getRoot()) && (parent != getRoot())) {
			root.removeSimpleTreeNodeListener(this);
			root = parent;
			root.addSimpleTreeNodeListener(this);
			final TreeModelEvent e = new TreeModelEvent(this, path);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					for (final TreeModelListener l : treeModelListeners) {
						try {
							l.treeStructureChanged(e);
						}
						catch (final RuntimeException ex) {
							log.error("{}", e, ex);
						}
					}
				}
			});
		}
	}

	/**
	 * Platzhalter-Knoten, der für nicht vorhandene Kinder zurückgegeben wird.
	 */
	private final SimpleTreeNode dummyTreeNode = new SimpleTreeNode() {

		// Registration is ignored, so the placeholder never reports changes.
		@Override
		public void addSimpleTreeNodeListener(final SimpleTreeNodeListener listener) {
		}

		@Override
		public List<Integer> getChildCountComponents() {
			return null;
		}

		@Override
		public long getId() {
			return -123456789l;
		}

		@Override
		public String getModelKey() {
			return "dummy";
		}

		@Override
		public Object getRealObject() {
			return null;
		}

		@Override
		public CharSequence getTooltipText() {
			return null;
		}

		@Override
		public int getTreeNodeChildCount() {
			// With no children, the placeholder is a leaf, and getChild on it returns the
			// placeholder again.
			return 0;
		}

		@Override
		public List<SimpleTreeNode> getTreeNodeChildren() {
			return Collections.emptyList();
		}

		@Override
		public String getTreeNodeIconKey() {
			return "noicon";
		}

		@Override
		public CharSequence getTreeNodeName() {
			return "";
		}

		@Override
		public Map<?, ?> getUserData() {
			return Collections.emptyMap();
		}

		@Override
		public List<SimpleTreeNode> pathToChild(final Object child) {
			return null;
		}

		@Override
		public void removeSimpleTreeNodeListener(final SimpleTreeNodeListener listener) {
		}

	};

	/**
	 * Unwraps a node to its getRealObject value. Any other object, including null, is returned
	 * unchanged.
	 */
	public static Object getRealObject(Object source) {
		if (source instanceof SimpleTreeNode) {
			source = ((SimpleTreeNode) source).getRealObject();
		}
		return source;
	}

	/**
	 * Builds a parallel path in which each SimpleTreeNode is replaced by its real object. A null
	 * path gives null.
	 */
	public static TreePath getRealTreePath(final TreePath treePath) {
		final List newPath = new LinkedList();

		if (treePath == null) {
			return null;
		}

		for (final Object component : treePath.getPath()) {
			newPath.add(SimpleTreeModel.getRealObject(component));
		}
		return new TreePath(newPath.toArray());
	}

	/** CHECK Methods */
	public Boolean getCheck(@SuppressWarnings("unused") final SimpleTreeNode obj) {
		// A null answer means no checkbox, because TreeRendererCheckProxy shows a checkbox only
		// for a non-null check. Subclasses override this to show checkboxes.
		return null;
	}

	/**
	 * Does nothing here. A checkbox click reaches this method through setCheck(Object, boolean),
	 * called from TreeRendererCheckProxy.actionPerformed.
	 */
	public void setCheck(@SuppressWarnings("unused") final SimpleTreeNode obj, @SuppressWarnings("unused") final boolean check) {
	}

	public boolean isCheckEditable(@SuppressWarnings("unused") final SimpleTreeNode node) {
		return true;
	}

	@Override
	public boolean isCheckEditable(final Object obj) {
		// Objects that are not nodes are never editable, get a null check and are ignored by
		// setCheck. Nodes are passed on to the overridable SimpleTreeNode overloads.
		if (obj instanceof SimpleTreeNode) {
			return isCheckEditable((SimpleTreeNode) obj);
		}
		return false;
	}

	@Override
	public Boolean getCheck(final Object obj) {
		if (obj instanceof SimpleTreeNode) {
			return getCheck((SimpleTreeNode) obj);
		}
		return null;
	}

	@Override
	public void setCheck(final Object obj, final boolean check) {
		if (obj instanceof SimpleTreeNode) {
			setCheck((SimpleTreeNode) obj, check);
		}
	}

	@Override
	public boolean isIndeterminate(@SuppressWarnings("unused") final Object obj) {
		// No object is ever reported as indeterminate by this base model.
		return false;
	}
}
