/*
 * Shows a SimpleTreeNode in a table cell with the name and icon the tree renderer
 * (SimpleTreeCellRendererBase) gives it.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeCellRendererBase;
import de.belnevex.base.ui.tree.SimpleTreeNode;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTree;

public class SimpleTreeNodeTableRenderer extends DefaultRenderer {
	/**
	 * One tree renderer and one JTree are reused for every cell. The JTree only serves as the tree
	 * argument the tree renderer expects.
	 */
	private final SimpleTreeCellRendererBase treeRenderer = new SimpleTreeCellRendererBase(MeisGraphic.createGraphic(null));
	private final JTree tree = new JTree();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof SimpleTreeNode) {
			// The node is rendered unselected, collapsed, as a leaf and without focus, and the
			// table row is passed as the tree row.
			treeRenderer.getTreeCellRendererComponent(tree, value, false, false, true, row, false);
			// Only text, icon and font are copied. The colours that the superclass set for the
			// table cell stay.
			setText(treeRenderer.getText());
			setIcon(treeRenderer.getIcon());
			setFont(treeRenderer.getFont());
		}
		return this;
	}
}
