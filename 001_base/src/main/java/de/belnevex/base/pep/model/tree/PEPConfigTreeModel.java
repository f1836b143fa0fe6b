/*
 * Turns a PEPModel into a checkbox tree for choosing what the plan shows. The constructor builds
 * the whole tree once: a root with one node per activity category, each holding activity nodes
 * with person leaves, followed by a translated group of all persons. Each node carries a
 * ConfigEntry in its user data, and getCheck maps that entry to the model's visibility, memoising
 * the results in checkCache. update clears the cache and notifies every node except the root, so
 * views re-read the states.
 */
package de.belnevex.base.pep.model.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.pep.model.PEPModel;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeSet;

public abstract class PEPConfigTreeModel extends SimpleTreeModel {

	private final PEPModel pepModel;
	/**
	 * Holds the computed or set check state per node; update empties it, so model changes made
	 * elsewhere are not seen until update runs.
	 */
	protected final Map<SimpleTreeNode, Boolean> checkCache = new HashMap<>();

	public PEPConfigTreeModel(PEPModel pepModel, Translator translator) {
		super(createRootNodeForPEPModel(pepModel, translator));
		this.pepModel = pepModel;
	}
	
	@Override
	public boolean isCheckEditable(Object obj) {
		return true;
	}
	
	/**
	 * Walks the tree depth-first with an explicit stack; the cache is cleared first, so listeners
	 * reacting to fireChanged compute fresh states.
	 */
	public void update() {
		Stack<PEPSimpleTreeNode> nodeStack = new Stack<>();
		checkCache.clear();
		if(getRoot() instanceof PEPSimpleTreeNode) {
			nodeStack.add((PEPSimpleTreeNode)getRoot());
		}
		while(!nodeStack.isEmpty()) {
			PEPSimpleTreeNode current = nodeStack.pop();
			if(!current.equals(getRoot())) {
				current.fireChanged();
			}
			for(SimpleTreeNode node : current.children) {
				if(node instanceof PEPSimpleTreeNode) {
					nodeStack.add((PEPSimpleTreeNode) node);
				}
			}
		}
	}

	/**
	 * A branch is indeterminate when its children include both checked and unchecked ones, and an
	 * indeterminate child counts as both. For example, an activity with one visible and one hidden
	 * person gives true; children whose check is null are ignored.
	 */
	@Override
	public boolean isIndeterminate(Object obj) {
		if(isLeaf(obj)) {
			return super.isIndeterminate(obj);
		} else {
			boolean hasCheckedChildren = false;
			boolean hasUnCheckedChildren = false;
			for(int i=0; i<getChildCount(obj); i++) {
				Object child = getChild(obj, i);
				if(isIndeterminate(child)) {
					hasCheckedChildren = true;
					hasUnCheckedChildren = true;
				} else if(Boolean.TRUE.equals(getCheck(child))) {
					hasCheckedChildren = true;
				} else if(Boolean.FALSE.equals(getCheck(child))) {
					hasUnCheckedChildren = true;
				}
			}
			return hasCheckedChildren && hasUnCheckedChildren;
		}
	}
	
	/**
	 * The value is cached before the superclass runs, so later getCheck calls return it without
	 * asking pepModel.
	 */
	@Override
	public void setCheck(SimpleTreeNode obj, boolean check) {
		checkCache.put(obj, check);
		super.setCheck(obj, check);
	}

	/**
	 * Nodes with a person but no activity follow isPersonVisible, and nodes with both follow
	 * isActivityVisible. Group nodes without a person are checked if any child is checked, so a
	 * category is checked as soon as one person under any of its activities is visible. The root
	 * has no ConfigEntry and yields null.
	 */
	@Override
	public Boolean getCheck(SimpleTreeNode obj) {
		Boolean check = checkCache.get(obj);
		if(check == null) {
			if(obj.getUserData() != null && obj.getUserData().get("") instanceof ConfigEntry) {
				ConfigEntry configEntry = (ConfigEntry)obj.getUserData().get("");
				if(configEntry.getPerson() != null && configEntry.getActivity() == null) {
					check = pepModel.isPersonVisible(configEntry.getPerson());
				} else if(configEntry.getPerson() == null) {
					check = false;
					for(SimpleTreeNode child : obj.getTreeNodeChildren()) {
						if(Boolean.TRUE.equals(getCheck(child))) {
							check = true;
						}
					}
				} else {
					check = pepModel.isActivityVisible(configEntry.getActivity(), configEntry.getPerson());
				}
			}
			checkCache.put(obj, check);
		}
		return check;
	}

		
	/**
	 * Categories keep the order in which getActivitiesForPerson yields their first activity, and
	 * the persons group is always appended last.
	 */
	private static SimpleTreeNode createRootNodeForPEPModel(PEPModel pepModel, Translator translator) {
		Map<String, SimpleTreeNode> categoryNodes = new LinkedHashMap<>();
		for(Map.Entry<String, List<String>> activity : pepModel.getActivitiesForPerson().entrySet()) {
			String activityCategory = pepModel.getActivityCategory(activity.getKey());
			SimpleTreeNode categoryNode = categoryNodes.get(activityCategory);
			if(categoryNode == null) {
				categoryNode = createSimpleTreeNode(activityCategory, 
						pepModel.getCategoryIconKey(activityCategory), 
						new ArrayList<SimpleTreeNode>(),
						Collections.singletonMap("", new ConfigEntry(null, null)));
				categoryNodes.put(activityCategory, categoryNode);
			}
			List<SimpleTreeNode> children = new ArrayList<>();
			for(String person : activity.getValue()) {
				// Person leaves under an activity get an immutable empty child list, unlike the
				// person nodes built below.
				children.add(createSimpleTreeNode(person, "man", Collections.<SimpleTreeNode>emptyList(), Collections.singletonMap("", new ConfigEntry(person, activity.getKey()))));
			}
			
			categoryNode.getTreeNodeChildren().add(
					createSimpleTreeNode(activity.getKey(),
							pepModel.getActivityIconKey(activity.getKey()), 
							children, 
							Collections.singletonMap("", new ConfigEntry(null, activity.getKey()))));
		}
		
		ArrayList<SimpleTreeNode> categories = new ArrayList<>(categoryNodes.values());
		
		List<SimpleTreeNode> personChildren = new ArrayList<>();
		// The TreeSet sorts the names and drops duplicates, so Bob, Anna, Bob becomes Anna, Bob.
		for(String person : new TreeSet<>(pepModel.getPersons())) {
			String iconKey = null;
			if(pepModel.isExternal(person)) {
				if(pepModel.isFemale(person)) {
					iconKey = "woman_ex";
				} else {
					iconKey = "man_ex";
				}
			} else {
				if(pepModel.isFemale(person)) {
					iconKey = "woman";
				} else {
					iconKey = "man";
				}
			}
			personChildren.add(createSimpleTreeNode(person, iconKey, new ArrayList<SimpleTreeNode>(), Collections.singletonMap("", new ConfigEntry(person, null))));
		}
		categories.add(createSimpleTreeNode(translator.translate("Mitarbeiter"), "man", personChildren, Collections.singletonMap("", new ConfigEntry(null, null))));
		return createSimpleTreeNode("PEP", "clock", categories, null);
	}
		

	private static SimpleTreeNode createSimpleTreeNode(String name, String iconKey, List<SimpleTreeNode> children, Map<?, ?> userObj) {
		return new PEPSimpleTreeNode(name, userObj, iconKey, children);
	}
	
}
