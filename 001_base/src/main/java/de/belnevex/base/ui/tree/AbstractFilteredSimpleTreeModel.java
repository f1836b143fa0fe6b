/*
 * Wraps a SimpleTreeModel so that only children accepted by isIncluded are visible, while the root
 * itself is never filtered. Child counts and index lookups rescan the full underlying child list
 * on every call, so the filtered view follows changes of the target without any cached state.
 * Every node handed out as root or child is wrapped in a FilteredSimpleTreeNodeProxy, which also
 * wraps node-level children and lets subclasses supply child-count components through
 * getChildCountComponents.
 */
package de.belnevex.base.ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A Tree model to show only some nodes according to a custom defined filter rule (override "isIncluded()").
 * Based on this means methods "isLeaf()" and "getChildCount()" are implemented.
 * The class "FilteredSimpleTreeNodeProxy" is for this purpose.
 */
public abstract class AbstractFilteredSimpleTreeModel extends SimpleTreeModelProxy {

	/**
	 * Node-side wrapper, so that children reached through a node instead of through the model are
	 * wrapped as well.
	 */
	class FilteredSimpleTreeNodeProxy extends SimpleTreeNodeProxy {

		public FilteredSimpleTreeNodeProxy(SimpleTreeNode target) {
			super(target);
		}

		@Override
		public List<SimpleTreeNode> getTreeNodeChildren() {
			List<SimpleTreeNode>        treeNodeChildren = super.getTreeNodeChildren();
			final List<SimpleTreeNode>  transformedChildren = new ArrayList<SimpleTreeNode>();

			for (SimpleTreeNode simpleTreeNode : treeNodeChildren) {
				// Children are only wrapped here, not filtered; filtering applies to the
				// model-level methods.
				transformedChildren.add(transformTreeNode(simpleTreeNode));
			}

			return transformedChildren;
		}

		@Override
		public List<Integer> getChildCountComponents() {
			// A subclass hook that returns null falls back to the behaviour of
			// SimpleTreeNodeProxy.
			List<Integer> ret = AbstractFilteredSimpleTreeModel.this.getChildCountComponents(this);
			if(ret == null) return super.getChildCountComponents();
			return ret;
		}
	}

	public AbstractFilteredSimpleTreeModel(SimpleTreeModel target) {
		super(target);
	}

	/**
	 * The definition to determine whether a node should be shown or not.
	 * @param node the node
	 * @return <code>true</code> if the node should be included, otherwise <code>false</code>
	 */
	protected abstract boolean isIncluded(SimpleTreeNode node);

	@Override
	public boolean isLeaf(Object node) {
		// A node counts as a leaf when none of its children is included, even if the underlying
		// node has excluded children.
		return 0 == getChildCount(node);
	}

	@Override
	public int getChildCount(Object parent) {
		parent = unwrap(parent);
		int childCount = 0;

		// Cost is linear in the underlying child count on every call, and getChildCount of the
		// target is asked again on each pass.
		for (int i=0;i<super.getChildCount(parent);i++) {
			if (isIncluded((SimpleTreeNode) super.getChild(parent, i))) {
				childCount++;
			}
		}

		return childCount;
	}

	@Override
	public Object getRoot() {
		Object root = super.getRoot();
		if (root instanceof SimpleTreeNode) {
			// Only the root is wrapped; it is never checked against isIncluded.
			root = transformTreeNode((SimpleTreeNode) root);
		}

		return root;
	}

	@Override
	public Object getChild(Object parent, int index) {
		// Trace with children A (included), B (excluded), C (included) and index 1: A leaves j at
		// 1; B decrements and increments j, keeping it at 1; C then matches j == 1 and is
		// returned.
		parent = unwrap(parent);
		int i = 0, j = 0; // i = enumerating the children / j = next free index between the filtered ones

		while (i < super.getChildCount(parent)) {
			SimpleTreeNode child = (SimpleTreeNode) super.getChild(parent, i);
			if (!isIncluded(child)) {
				j--;
			} else if (j == index) {
				return transformTreeNode(child);
			}
			i++;
			j++;
		}

		// Thrown when index is not below the number of included children.
		throw new IndexOutOfBoundsException();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// one pass over the underlying children, counting only the included ones
		parent = unwrap(parent);
		int j = 0;
		for (int i = 0; i < super.getChildCount(parent); i++) {
			SimpleTreeNode next = (SimpleTreeNode) super.getChild(parent, i);
			if (isIncluded(next)) {
				if (transformTreeNode(next).equals(child)) {
					return j;
				}
				j++;
			}
		}
		return -1;
	}

	/**
	 * The target caches per parent node, and a raw node does not equal its proxy, so the target
	 * only ever sees raw nodes; otherwise a parent would get two cache entries, one going stale.
	 */
	private Object unwrap(Object node) {
		return node instanceof SimpleTreeNodeProxy ? ((SimpleTreeNodeProxy) node).getTarget() : node;
	}

	private SimpleTreeNode transformTreeNode(SimpleTreeNode source) {
		// Prevents wrapping a node that is already a proxy a second time.
		if (source instanceof FilteredSimpleTreeNodeProxy) {
			return source;
		}

		return new FilteredSimpleTreeNodeProxy(source);
	}

	/* 
	 * Liefert die Child-Count-Komponenten für den übergebenen Knoten.
	 * Wenn null zurückgegeben wird, wird implizit die Default Implementation von {@link SimpleTreeNodeProxy} verwendet.
	 */
	protected List<Integer> getChildCountComponents(SimpleTreeNode parent) {
		// The default returns null, so every node uses the component list of SimpleTreeNodeProxy.
		return null;
	}

}
