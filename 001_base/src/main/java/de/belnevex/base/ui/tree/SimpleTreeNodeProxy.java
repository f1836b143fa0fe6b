/*
 * Wraps another SimpleTreeNode and forwards every call to it, so the proxy answers as its target
 * would. hashCode is the target's, and equals unwraps a proxy argument before comparing through
 * ObjectUtils.equals. Two proxies of equal targets therefore meet on the same key in
 * SimpleTreeModel's caches. compareTo is the interface default and uses the forwarded name.
 */
package de.belnevex.base.ui.tree;

import de.belnevex.base.util.ObjectUtils;

import java.util.List;
import java.util.Map;

/**
 * Leitet alle Aufrufe an den umhüllten {@link SimpleTreeNode} weiter.
 */
class SimpleTreeNodeProxy implements SimpleTreeNode {

    private final SimpleTreeNode target;
    public SimpleTreeNodeProxy(final SimpleTreeNode target) {
        this.target = target;
    }

    SimpleTreeNode getTarget() {
        return target;
    }

    @Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		return target.getTreeNodeChildren();
	}
    @Override
	public int getTreeNodeChildCount() {
		return target.getTreeNodeChildCount();
	}
    @Override
	public List<Integer> getChildCountComponents() {
		return target.getChildCountComponents();
	}
    @Override
	public CharSequence getTreeNodeName() {
		return target.getTreeNodeName();
	}
    @Override
	public String getTreeNodeIconKey() {
		return target.getTreeNodeIconKey();
	}
    @Override
	public List<SimpleTreeNode> pathToChild(final Object child) {
		return target.pathToChild(child);
	}
    @Override
	public void addSimpleTreeNodeListener(final SimpleTreeNodeListener listener) {
		target.addSimpleTreeNodeListener(listener);
	}
    @Override
	public int hashCode() {
		return target.hashCode();
	}

    @Override
	public boolean equals(Object obj) {
    	// Unwrapping makes proxy.equals(otherProxy) a comparison of the two targets. Whether
    	// target.equals(proxy) holds is left to the target's own equals.
    	if(obj instanceof SimpleTreeNodeProxy){
    		obj = ((SimpleTreeNodeProxy) obj).target;
    	}
    	return ObjectUtils.equals(target, obj);
	}

    @Override
	public void removeSimpleTreeNodeListener(final SimpleTreeNodeListener listener) {
		target.removeSimpleTreeNodeListener(listener);
	}
    @Override
	public long getId() {
		return target.getId();
	}
    @Override
	public Object getRealObject() {
		return target.getRealObject();
	}
    @Override
	public Map<?, ?> getUserData() {
		return target.getUserData();
	}
    @Override
	public String getModelKey() {
		return target.getModelKey();
	}
    @Override
	public CharSequence getTooltipText() {
		return target.getTooltipText();
	}



}
