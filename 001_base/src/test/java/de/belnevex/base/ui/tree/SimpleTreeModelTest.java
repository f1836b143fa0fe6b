/*
 * Checks SimpleTreeModel and a filtering wrapper built on AbstractFilteredSimpleTreeModel. The
 * filter hides every child for which isIncluded returns false and counts indexes over the visible
 * children only. It also follows structure changes fired by the nodes. A third test swaps a child
 * for a new instance with the same id and checks that a later change on that instance reaches the
 * model's listeners. Empty or real invokeAndWait calls let work queued on the Swing thread finish
 * before each assertion.
 */
package de.belnevex.base.ui.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.jupiter.api.Test;

class SimpleTreeModelTest {

	@Test
	void filteredModelSkipsExcludedChildren() {
		DefaultSimpleTreeNode root = new DefaultSimpleTreeNode(0, "Wurzel", null);
		root.getChildren().add(new DefaultSimpleTreeNode(1, "A", null));
		root.getChildren().add(new DefaultSimpleTreeNode(2, "B", null));
		root.getChildren().add(new DefaultSimpleTreeNode(3, "C", null));
		// Before filtering, the plain model reports all three children.
		SimpleTreeModel model = new SimpleTreeModel(root);
		assertEquals(3, model.getChildCount(root));

		// Only the node named "B" is hidden, so of A, B and C the visible children are A and C,
		// and visible index 1 maps to C.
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
		// Three rows are the root and its two visible children; the hidden node gets no row.
		assertEquals(3, tree.getRowCount());
	}

	@Test
	void filteredModelFollowsStructureChangesAndIndexesIncludedChildren() throws Exception {
		DefaultSimpleTreeNode root = new DefaultSimpleTreeNode(0, "Firma", null);
		DefaultSimpleTreeNode entwicklung = new DefaultSimpleTreeNode(1, "Entwicklung", null);
		root.getChildren().add(entwicklung);
		entwicklung.getChildren().add(new DefaultSimpleTreeNode(2, "Team A", null));
		entwicklung.getChildren().add(new DefaultSimpleTreeNode(3, "Team B", null));
		AbstractFilteredSimpleTreeModel filtered = new AbstractFilteredSimpleTreeModel(new SimpleTreeModel(root)) {
			@Override
			protected boolean isIncluded(SimpleTreeNode node) {
				return !"Team A".equals(node.getTreeNodeName().toString());
			}
		};
		AscTree tree = new AscTree(filtered);
		// Row 1 is "Entwicklung"; once it is expanded it shows only "Team B".
		SwingUtilities.invokeAndWait(() -> tree.expandRow(1));
		Object parent = tree.getPathForRow(1).getLastPathComponent();
		// "Team B" is the second real child but must be index 0 in the filtered view, because
		// "Team A" is not counted.
		assertEquals(0, filtered.getIndexOfChild(parent, filtered.getChild(parent, 0)));

		entwicklung.getChildren().add(new DefaultSimpleTreeNode(4, "Team C", null));
		// The structure change is fired on the Swing thread, and the filter has to rebuild its
		// view of this node's children.
		SwingUtilities.invokeAndWait(() -> entwicklung.fireTreeStructureChanged(entwicklung));
		SwingUtilities.invokeAndWait(() -> tree.expandRow(1));
		// Four rows are the root, "Entwicklung", "Team B" and the new "Team C"; "Team A" stays
		// hidden.
		assertEquals(4, tree.getRowCount());
		assertEquals("Team C", ((SimpleTreeNode) tree.getPathForRow(3).getLastPathComponent()).getTreeNodeName());
	}

	@Test
	void reloadedNodeWithSameIdReportsItsChanges() throws Exception {
		DefaultSimpleTreeNode root = new DefaultSimpleTreeNode(0, "Firma", null);
		root.getChildren().add(new DefaultSimpleTreeNode(1, "Entwicklung", null));
		SimpleTreeModel model = new SimpleTreeModel(root);
		// The model is asked for the original child once before that child is replaced.
		model.getChild(root, 0);
		List<Object> geaendert = new ArrayList<>();
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) { geaendert.addAll(Arrays.asList(e.getChildren())); }
			public void treeNodesInserted(TreeModelEvent e) { }
			public void treeNodesRemoved(TreeModelEvent e) { }
			public void treeStructureChanged(TreeModelEvent e) { }
		});

		// reloaded: a new instance with the same id replaces the child
		DefaultSimpleTreeNode neu = new DefaultSimpleTreeNode(1, "Entwicklung", null);
		root.getChildren().set(0, neu);
		root.fireTreeStructureChanged(root);
		// After the structure change the model is asked again, so it now meets the new instance.
		model.getChild(root, 0);
		neu.setTreeNodeName("Forschung");
		neu.fireTreeNodeChanged(neu);
		// The empty task waits until any change event queued on the Swing thread has been
		// delivered.
		SwingUtilities.invokeAndWait(() -> { });
		// Only the new instance may be reported, exactly once.
		assertEquals(List.of(neu), geaendert);
	}
}
