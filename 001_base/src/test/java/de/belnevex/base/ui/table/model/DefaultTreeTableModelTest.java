/*
 * Shows a DefaultTreeTableModel in an AscTable and checks three things. Only expanded nodes appear
 * as rows. A click on the expand handle of a row opens that node. An auto filter switches the
 * model to flat mode, so matching nodes are found even under collapsed parents.
 */
package de.belnevex.base.ui.table.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;

class DefaultTreeTableModelTest {

	/**
	 * Builds a node with the given name as user object and appends the children in order.
	 */
	private static DefaultMutableTreeNode node(String name, DefaultMutableTreeNode... children) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
		for (DefaultMutableTreeNode child : children) {
			node.add(child);
		}
		return node;
	}

	@Test
	void expandsByClickOnTheHandleAndListsAllNodesWhileFiltered() throws Exception {
		DefaultTreeTableModel<DefaultMutableTreeNode> model = new DefaultTreeTableModel<>(
				new DefaultTreeModel(node("root", node("a", node("a1"), node("a2")), node("b"))));
		model.addColumn(new ColumnDelegate<>(String.class, "Name", new ColumnValue<DefaultMutableTreeNode>() {
			public Object getValue(DefaultMutableTreeNode n) {
				return n.getUserObject();
			}
		}));
		AscTable<DefaultMutableTreeNode> table = new GenericTableBuilder<DefaultMutableTreeNode>(new NullRRMHandler(), new NullTranslator())
				.model(model).sorted(false).autoFilter().get();
		table.setSize(300, 200);
		// At first root, a and b are rows. Node a is at level 1 and collapsed; b is a leaf, for
		// which isExpanded gives null.
		assertEquals(3, table.getRowCount());
		assertEquals(1, model.getLevel(1));
		assertEquals(Boolean.FALSE, model.isExpanded(1));
		assertNull(model.isExpanded(2));

		// The x position is derived from the width of the look and feel's expanded icon; y lies 2
		// px inside row 1, which is node a.
		int handle = ((Icon) UIManager.get("Tree.expandedIcon")).getIconWidth() + 8 + 2;
		int y = table.getCellRect(1, 0, false).y + 2;
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, handle, y, 1, false, MouseEvent.BUTTON1));
		// Lets the event thread finish the work the click started before the rows are read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(List.of("root", "a", "a1", "a2", "b"), List.of(table.getValueAt(0, 0), table.getValueAt(1, 0), table.getValueAt(2, 0), table.getValueAt(3, 0), table.getValueAt(4, 0)));
		assertEquals(2, model.getLevel(2));

		// With a collapsed again, filtering for "a1" puts the model in flat mode: all five nodes
		// become model rows, and the filter leaves a1 as the only view row.
		model.setExpanded(1, false);
		table.getAutoFilter().setVisibleElements(0, Set.of("a1"), true);
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(true, model.getFlatMode());
		assertEquals(5, model.getRowCount());
		assertEquals(1, table.getRowCount());
		assertEquals("a1", table.getValueAt(0, 0));
	}
}
