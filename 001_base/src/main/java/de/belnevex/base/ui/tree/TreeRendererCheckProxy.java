/*
 * Wraps a tree cell renderer in a panel that puts a checkbox to the left of the rendered cell, for
 * nodes whose TreeModelWithCheck reports a non-null check. For all other cells it returns the
 * wrapped renderer's component unchanged. The same panel is the cell editor: isCellEditable
 * renders the node under the mouse, or the selection, and allows editing only when that render
 * yields this panel. A checkbox click toggles the model's check of the node being edited, then
 * cancels editing. One panel instance is reused for every cell, so each render
 * replaces the centre component and currentObj.
 */
package de.belnevex.base.ui.tree;

import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

class TreeRendererCheckProxy extends JPanel implements TreeCellRenderer, TreeCellEditor, ActionListener{
	private final TreeCellRenderer target;
	private final AscTree tree;
	/**
	 * The delegate component embedded at the last render. It is removed before the next one is
	 * added, so the centre holds one component.
	 */
	private Component currentComponent = null;
	private JCheckBox jCheckBox;
	/**
	 * The node last rendered with a checkbox. actionPerformed writes the click to this node only
	 * when the tree has no editing path.
	 */
	private Object currentObj;
	private final List<CellEditorListener> listeners = new ArrayList<CellEditorListener>();
	/**
	 * Selection colors come from a DefaultTreeCellRenderer created once at class load.
	 */
	private static final Color selectionBackground = new DefaultTreeCellRenderer().getBackgroundSelectionColor();
	private static final Color selectionForeground = new DefaultTreeCellRenderer().getTextSelectionColor();
	private static final Color selectionBorder = new DefaultTreeCellRenderer().getBorderSelectionColor();
    public TreeRendererCheckProxy(final AscTree tree, final TreeCellRenderer target) {
    	super(new BorderLayout());
    	add(getJCheckBox(),BorderLayout.WEST);
    	this.tree = tree;
        this.target = target;
    }
    private JCheckBox getJCheckBox(){
    	if(jCheckBox == null){
    		jCheckBox = new JCheckBox();
    		jCheckBox.setOpaque(false);
    		jCheckBox.addActionListener(this);
    	}
    	return jCheckBox;
    }

	@Override
	public Component getTreeCellRendererComponent(final JTree tree, Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
		return getComponent(tree,value,selected,expanded,leaf,row,hasFocus);
	}
    
	private Component getComponent(final JTree tree, Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus){
		// The delegate always renders first; its component is returned as is when no check
		// applies.
		Component realComponent = target.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		Boolean check = null;
		// Without a TreeModelWithCheck, check stays null and no checkbox is shown.
		boolean checkEditable = true;
        boolean indeterminate = false;
        
        if(tree.getModel() instanceof TreeModelWithCheck){
			final TreeModelWithCheck treeModelWithCheck = (TreeModelWithCheck) tree.getModel();
			check = treeModelWithCheck.getCheck(value);
			checkEditable = treeModelWithCheck.isCheckEditable(value);
            indeterminate = treeModelWithCheck.isIndeterminate(value);
		}

		String tooltipText = null;
		if(check != null){
			currentObj = value;
			if(currentComponent != null){
				remove(currentComponent);
			}

			if(realComponent instanceof JComponent){
				tooltipText = ((JComponent) realComponent).getToolTipText();
			}

			if(realComponent instanceof JLabel){
				final JLabel realJLabel = (JLabel)realComponent;
				// A new label copies the text, icon, colors and opacity, so the delegate's own
				// component is not moved into this panel.
				final JLabel label = new JLabel(realJLabel.getText(), realJLabel.getIcon(), SwingConstants.LEFT);
				label.setBackground(realComponent.getBackground());
				label.setForeground(realComponent.getForeground());
				label.setOpaque(realComponent.isOpaque());
				realComponent = label;
			}

			currentComponent = realComponent;
			add(realComponent, BorderLayout.CENTER);


			setSize(new Dimension(100,24));

			// The indeterminate state draws a filled, centred square over the checkbox icon. For
			// example, with a 13-pixel icon, the 7-pixel square starts at x + 3.
			if (indeterminate) {
	            final Icon icon = AdmileoJavaLegacyUtils.createCheckboxIcon();
	            jCheckBox.setIcon(new Icon() {
	                @Override
					public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
	                    // The base icon is painted against a fresh JCheckBox rather than
	                    // jCheckBox.
	                    icon.paintIcon(new JCheckBox(), g, x, y);
	                    final int breite = 7;
	                    g.fillRect(x + (getIconWidth() - breite) / 2, y + (getIconHeight() - breite) / 2, breite, breite);
	                }

	                @Override
					public int getIconWidth() {
	                    return icon.getIconWidth();
	                }

	                @Override
					public int getIconHeight() {
	                    return icon.getIconHeight();
	                }
	            });
	        } else {
	            // A null icon restores the look-and-feel checkbox for determinate values.
	            jCheckBox.setIcon(null);
	        }

			getJCheckBox().setSelected(check);
			// The checkbox and the cell are enabled only when the tree is editable and the model
			// allows editing this node.
			getJCheckBox().setEnabled(tree.isEditable() && checkEditable);
			realComponent.setEnabled(tree.isEditable() && checkEditable);
			if(!selected){
				setBackground(tree.getBackground());
		        setForeground(tree.getForeground());
			}else{
				setBackground(selectionBackground);
				setForeground(selectionForeground);
			}
			if(hasFocus){
				setBorder(BorderFactory.createLineBorder(selectionBorder, 1));
			}else{
				// The empty 1-pixel border keeps the cell the same size with and without the focus
				// line.
				setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			}
			setToolTipText(tooltipText);
			return this;
		}
		return realComponent;
	}  



	@Override
	public Component getTreeCellEditorComponent(final JTree tree, final Object value, final boolean isSelected, final boolean expanded, final boolean leaf, final int row) {
		// Editing always renders the cell as selected and focused.
		return getComponent(tree, value, true, expanded, leaf, row, true);
	}
	@Override
	public Object getCellEditorValue() {
		// The model is updated in actionPerformed, not from this value.
		return getJCheckBox().isSelected();
	}
	@Override
	public boolean isCellEditable(final EventObject anEvent) {
		final TreePath selectionPath;
		if(anEvent instanceof MouseEvent){
			selectionPath = tree.getPathForLocation(((MouseEvent)anEvent).getX(), ((MouseEvent)anEvent).getY());
		}else{
			selectionPath = tree.getSelectionPath();

		}

		boolean ret = false;

		if(selectionPath != null){
			final Object source = selectionPath.getLastPathComponent();

			// Only the returned type matters, so the row and flags are fixed.
			final Component c = getComponent(tree, source, false, false, false, 0, true);
			ret=  (c instanceof TreeRendererCheckProxy);
		}
		return ret;
	}
	@Override
	public boolean shouldSelectCell(final EventObject anEvent) {
		return true;
	}
	@Override
	public boolean stopCellEditing() {
		fireEditingStopped();
		return true;
	}
	@Override
	public void cancelCellEditing() {
		fireEditingCanceled();
	}
	@Override
	public void addCellEditorListener(final CellEditorListener l) {
		listeners.add(l);
	}
	@Override
	public void removeCellEditorListener(final CellEditorListener l) {
		listeners.remove(l);
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		if(tree.getModel() instanceof TreeModelWithCheck){
			final TreeModelWithCheck treeModelWithCheck = (TreeModelWithCheck) tree.getModel();
			// The node and its state come from the editing path, since a repaint may re-render this
			// shared panel for another row before the click arrives.
			final TreePath editingPath = tree.getEditingPath();
			final Object node = editingPath != null ? editingPath.getLastPathComponent() : currentObj;
			final Boolean check = treeModelWithCheck.getCheck(node);
			treeModelWithCheck.setCheck(node, check != null ? !check.booleanValue() : getJCheckBox().isSelected());
		}
		// Cancelling rather than stopping keeps JTree from passing getCellEditorValue to
		// valueForPathChanged; the model has already been updated directly.
		fireEditingCanceled();
	}

	private void fireEditingStopped(){
		final ChangeEvent e = new ChangeEvent(this);
		for (final CellEditorListener cel: listeners) {
			cel.editingStopped(e);
		}
		// After the listeners are informed, the tree is told to end editing as well.
		tree.stopEditing();
	}

	private void fireEditingCanceled(){
		final ChangeEvent e = new ChangeEvent(this);
		for (final CellEditorListener cel: listeners) {
			cel.editingCanceled(e);
		}
		tree.cancelEditing();
	}

	public TreeCellRenderer getTarget() {
		return target;
	}

}
