/*
 * Tree node used throughout PEPConfigTreeModel, holding a name, an icon key, a user-data map and
 * the child list given by its creator. Each instance takes the next number from a shared counter
 * as its id. Because equals and hashCode include that id, two separately built nodes do not
 * compare equal even with identical content, which keeps them apart as checkCache keys.
 * pathToChild searches the subtree depth-first, and fireChanged relays changes to registered
 * listeners.
 */
package de.belnevex.base.pep.model.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * SimpleTreeNode für {@link PEPConfigTreeModel}
 */
class PEPSimpleTreeNode implements SimpleTreeNode {

    private final String name;
    private final Map<?, ?> userObj;
    private final String iconKey;
    /**
     * Package-visible so that PEPConfigTreeModel.update can read it. The list is kept, not copied,
     * and getTreeNodeChildren hands out the same list, which the tree builder appends to.
     */
    final List<SimpleTreeNode> children;

    private final List<SimpleTreeNodeListener> listeners = new ArrayList<>();
    private final long id = ID_GENERATOR.incrementAndGet();
	/**
	 * Being static, the counter is set up at class initialisation, before the id initialiser above
	 * runs for the first instance.
	 */
	private static AtomicLong ID_GENERATOR = new AtomicLong();

    PEPSimpleTreeNode(String name, Map<?, ?> userObj, String iconKey, List<SimpleTreeNode> children) {
		super();
		this.name = name;
		this.userObj = userObj;
		this.iconKey = iconKey;
		this.children = children;
	}

    
	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		return children;
	}

	@Override
	public int getTreeNodeChildCount() {
		return children.size();
	}

	@Override
	public List<Integer> getChildCountComponents() {
		return null;
	}

	@Override
	public CharSequence getTreeNodeName() {
		return name;
	}

	@Override
	public String getTreeNodeIconKey() {
		return iconKey;
	}

	/**
	 * Returns the nodes from this one down to child, or null if child is not in this subtree;
	 * called on the root for an activity node, it gives root, category, activity.
	 */
	@Override
	public List<SimpleTreeNode> pathToChild(Object child) {
		List<SimpleTreeNode> path = null;
		if(equals(child)) {
			path = Collections.<SimpleTreeNode>singletonList(this);
		} else {
			for(SimpleTreeNode child2 : children) {
				List<SimpleTreeNode> pathToChild = child2.pathToChild(child);
				if(pathToChild != null) {
					path = new ArrayList<>();
					path.addAll(pathToChild);
					path.add(0, this);
					break;
				}
			}
		}
		return path;
	}

	@Override
	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        listeners.add(listener);
	}

	@Override
	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Listeners are called in registration order with this node as the argument.
	 */
	public void fireChanged() {
		for(SimpleTreeNodeListener l : listeners) {
			l.treeNodeChanged(this);
		}
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public Object getRealObject() {
		return null;
	}

	@Override
	public Map<?, ?> getUserData() {
		return userObj;
	}

	@Override
	public String getModelKey() {
		return null;
	}

	@Override
	public CharSequence getTooltipText() {
		return null;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((iconKey == null) ? 0 : iconKey.hashCode());
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((userObj == null) ? 0 : userObj.hashCode());
		return result;
	}
	

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PEPSimpleTreeNode other = (PEPSimpleTreeNode) obj;
		if (iconKey == null) {
			if (other.iconKey != null) {
				return false;
			}
		} else if (!iconKey.equals(other.iconKey)) {
			return false;
		}
		if (id != other.id) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (userObj == null) {
			if (other.userObj != null) {
				return false;
			}
		} else if (!userObj.equals(other.userObj)) {
			return false;
		}
		return true;
	}

}
