package de.belnevex.base.ui.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SimpleTreeModelTest {

	@Test
	void filteredModelSkipsExcludedChildren() {
		DefaultSimpleTreeNode root = new DefaultSimpleTreeNode(0, "Wurzel", null);
		root.getChildren().add(new DefaultSimpleTreeNode(1, "A", null));
		root.getChildren().add(new DefaultSimpleTreeNode(2, "B", null));
		root.getChildren().add(new DefaultSimpleTreeNode(3, "C", null));
		SimpleTreeModel model = new SimpleTreeModel(root);
		assertEquals(3, model.getChildCount(root));

		AbstractFilteredSimpleTreeModel filtered = new AbstractFilteredSimpleTreeModel(model) {
			@Override
			protected boolean isIncluded(SimpleTreeNode node) {
				return !"B".equals(node.getTreeNodeName().toString());
			}
		};
		Object filteredRoot = filtered.getRoot();
		assertEquals(2, filtered.getChildCount(filteredRoot));
		assertEquals("C", ((SimpleTreeNode) filtered.getChild(filteredRoot, 1)).getTreeNodeName().toString());

		AscTree tree = new AscTree(filtered);
		assertEquals(3, tree.getRowCount());
	}
}
