/*
 * A serializable tree node that holds an id, a display name, an icon key, an optional tooltip and
 * a lazily created list of child nodes of its own type. The SimpleTreeNode accessors expose these
 * values; user data, child-count components and the model key are null, and the real object is the
 * node itself. The traversal methods return unmodifiable snapshot lists, and pathToChild searches
 * the subtree depth-first for a matching node. Listeners sit in a transient list, so after
 * deserialization it is null and getListeners recreates it empty.
 */
package de.belnevex.base.ui.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class DefaultSimpleTreeNode implements SimpleTreeNode, Serializable {

	private static final long serialVersionUID = -7325214800786982351L;

	private final long id;
	private String treeNodeName;
	private final String iconKey;
	private String tooltipText;
	/**
	 * Null until the first getChildren call; callers add and remove children through the live list
	 * that getChildren returns.
	 */
	private List<DefaultSimpleTreeNode> children;

	private transient List<SimpleTreeNodeListener> listeners;


	/**
	 * The name defaults to an empty string so toString never returns null for nodes built here,
	 * while the icon key stays null.
	 */
	public DefaultSimpleTreeNode(long id) {
		super();
		this.id = id;
		this.treeNodeName = "";
		this.iconKey =  null;
	}

	public DefaultSimpleTreeNode(long id, String treeNodeName, String iconKey) {
		super();
		this.id = id;
		this.treeNodeName = treeNodeName;
		this.iconKey = iconKey;
	}

	public List<SimpleTreeNodeListener> getListeners() {
		if(listeners == null) {
			listeners = new ArrayList<SimpleTreeNodeListener>();
		}
		return listeners;
	}

	public List<DefaultSimpleTreeNode> getChildren() {
		if (children == null) {
			children = new ArrayList<DefaultSimpleTreeNode>();
		}
		return children;
	}

	/**
	 * Only direct children follow this node; deeper descendants are not included.
	 */
	public List<DefaultSimpleTreeNode> getChildrenIncludingThis() {
		List<DefaultSimpleTreeNode> result = new ArrayList<>();
		result.add(this);
		result.addAll(getChildren());

		return Collections.unmodifiableList(result);
	}

	/**
	 * Direct children come first, then each child's descendants in child order, so the result is
	 * not pre-order: for A with children B(C) and D(E) it yields [B, D, C, E].
	 */
	public List<DefaultSimpleTreeNode> getChildrenRekursiv() {
		List<DefaultSimpleTreeNode> result = new ArrayList<>();
		result.addAll(getChildren());
		result.addAll(getChildren().stream()
				.map(child -> child.getChildrenRekursiv())
				.flatMap(Collection::stream)
				.collect(Collectors.toList()));

		return Collections.unmodifiableList(result);
	}

	public List<DefaultSimpleTreeNode> getChildrenRekursivIncludingThis() {
		List<DefaultSimpleTreeNode> result = new ArrayList<>();
		result.add(this);
		result.addAll(getChildrenRekursiv());

		return Collections.unmodifiableList(result);
	}

	@Override
	public Map<?, ?> getUserData() {
		return null;
	}

	@Override
	public String getTreeNodeIconKey() {
		return iconKey;
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		// Copies the children into a new list typed as SimpleTreeNode, so callers cannot change
		// this node's children through it.
		return Collections.unmodifiableList(getChildren().stream().collect(Collectors.toList()));
	}

	@Override
	public int getTreeNodeChildCount() {
		return getChildren().size();
	}

	@Override
	public List<Integer> getChildCountComponents() {
		return null;
	}

	@Override
	public String getTreeNodeName() {
		return treeNodeName;
	}

	public void setTreeNodeName(String treeNodeName) {
		this.treeNodeName = treeNodeName;
	}

	@Override
	public List<SimpleTreeNode> pathToChild(Object child) {
		List<SimpleTreeNode> path = null;
        // getRealObject returns this here, so both tests compare against this node unless a
        // subclass overrides getRealObject.
        if (equals(child) || Objects.equals(getRealObject(), child)) {
            path = Collections.singletonList(this);
        } else {
            // The first child, in list order, whose subtree contains the target decides the path;
            // null is returned when no node in the subtree matches.
            for (SimpleTreeNode simpleTreeNode : getTreeNodeChildren()) {
                List<SimpleTreeNode> pathToChild = simpleTreeNode.pathToChild(child);
                if (pathToChild != null) {
                    path = new ArrayList<>();
                    path.addAll(pathToChild);
                    // Prepending this node makes the path run from this node down to the match,
                    // both included.
                    path.add(0, this);
                    break;
                }
            }
        }

        return path;
	}

	@Override
	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		if(listener != null)
		{
			getListeners().add(listener);
		}
	}

	@Override
	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		getListeners().remove(listener);
	}

	/**
	 * A null node is ignored; otherwise every registered listener is told in registration order.
	 */
	public void fireTreeNodeChanged(DefaultSimpleTreeNode treeNode) {
		if (treeNode != null) {
			getListeners().stream().forEach(listener -> listener.treeNodeChanged(treeNode));
		}
	}

	public void fireTreeStructureChanged(DefaultSimpleTreeNode treeNode) {
		if (treeNode != null) {
			getListeners().stream().forEach(listener -> listener.treeStructureChanged(treeNode));
		}
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public Object getRealObject() {
		return this;
	}

	@Override
	public String getModelKey() {
		return null;
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	public void setTooltipText(String tooltipText) {
		this.tooltipText = tooltipText;
	}

	@Override
	public String toString() {
		return getTreeNodeName();
	}
}
