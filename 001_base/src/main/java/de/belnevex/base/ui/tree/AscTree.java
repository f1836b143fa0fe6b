/*
 * JTree that asks a TreeModelWithCheck whether a row's check may be edited, wraps every renderer
 * in a TreeRendererCheckProxy, and can paint alternating row backgrounds. getCellRenderer and
 * getCellEditor both return one shared RendererEditorWrapper and store the current renderer or
 * editor in its ren or ed field on each call. The wrapper colours non-selected cells from
 * rowColors, which paintComponent refreshes before the rows are drawn, and it reads drawStripes,
 * which records whether the last zebra paint ran on an opaque tree. oeffneTeilbaumKomplett expands
 * a subtree recursively and can skip chosen nodes.
 */
package de.belnevex.base.ui.tree;

import de.belnevex.base.ui.Colors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class AscTree extends JTree {
    private static final long serialVersionUID = -5921600429675824625L;

    public AscTree() {
        super();
    }

    public AscTree(Hashtable<?, ?> value) {
        super(value);
    }

    public AscTree(Object[] value) {
        super(value);
    }

    public AscTree(TreeModel newModel) {
        super(newModel);
    }

    public AscTree(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    public AscTree(TreeNode root) {
        super(root);
    }

    public AscTree(Vector<?> value) {
        super(value);
    }

    @Override
    public boolean isPathEditable(TreePath path) {
        // A path is editable only if JTree allows it and, for a TreeModelWithCheck, the last
        // node's check is editable and actually present.
        boolean ret = super.isPathEditable(path);

        if (ret) {
            if (getModel() instanceof TreeModelWithCheck) {
                Object lpc = path.getLastPathComponent();
                TreeModelWithCheck tMWC = (TreeModelWithCheck) getModel();
                ret = tMWC.isCheckEditable(lpc) && tMWC.getCheck(lpc) != null;
            }
        }

        return ret;
    }

	/**
	 * Editor built from the renderer target; cleared whenever a new renderer is set so that it is
	 * rebuilt around the new target.
	 */
	private TreeCellEditor myEditor = null;
	/**
	 * One instance is shared as both renderer and editor, with ren and ed overwritten on each
	 * getter call.
	 */
	private RendererEditorWrapper wrapper = null;
	/**
	 * Reassigned in paintComponent only while zebra drawing is on; the wrapper recolours cells
	 * only when it is true.
	 */
	private boolean drawStripes = false;

	@Override
	public void setCellRenderer(TreeCellRenderer x) {
		//renderer homogen halten:
		x = new TreeRendererCheckProxy(this, x);

		myEditor = null;
		wrapper = null;
		super.setCellRenderer(x);

		// Änderung des cellEditor melden
		firePropertyChange("cellEditor", null, cellEditor);
	}

	@Override
	public TreeCellEditor getCellEditor() {
		final TreeCellEditor ed;

		// getCellRenderer returns the wrapper, so the renderer proxy is found inside its ren
		// field; the editor is a separate TreeRendererCheckProxy around the same target, created
		// once and cached in myEditor.
		if (getCellRenderer() instanceof TreeRendererCheckProxy) {
			if (myEditor == null) {
				myEditor = new TreeRendererCheckProxy(this, ((TreeRendererCheckProxy)getCellRenderer()).getTarget());
			}

			ed = myEditor;
		} else if (getCellRenderer() instanceof RendererEditorWrapper && ((RendererEditorWrapper)getCellRenderer()).ren instanceof TreeRendererCheckProxy) {
			if (myEditor == null) {
				myEditor = new TreeRendererCheckProxy(this, ((TreeRendererCheckProxy)((RendererEditorWrapper)getCellRenderer()).ren).getTarget());
			}

			ed = myEditor;
		} else {
			ed = super.getCellEditor();
		}

		if (ed == null) {
			return null;
		} else {
			// The same wrapper instance also serves getCellRenderer; only its ed field is set
			// here.
			if (wrapper == null) {
				wrapper = new RendererEditorWrapper();
			}

			wrapper.ed = ed;
			return wrapper;
		}
	}

	/**
	 * Index 0 holds the tree background and index 1 the stripe colour, chosen per row with row &
	 * 1; refreshed by updateZebraColors on every zebra paint.
	 */
	private final Color[] rowColors = new Color[2]; //also for caching!
	/**
	 * Kept so the area below the last row can be filled with the colour set by the caller.
	 */
	private Color bgColor = null;

	@Override
	public void setBackground(Color bg) {
		bgColor = bg;
		super.setBackground(bg);
	}

	/** Schaltet das Zeichnen von Zebrastreifen ein oder aus */
	public void setDrawZebraStripes(boolean b) {
		drawZebraStripes = b;
	}

	private boolean drawZebraStripes = false;

	@Override
	public void paintComponent(Graphics g) {
		// The assignment inside the condition stores whether the tree is opaque, and stripes are
		// drawn only for an opaque tree.
		if (drawZebraStripes && (drawStripes = isOpaque())) {
			final Insets insets = getInsets();
			int x = insets.left;
			int y = insets.top;
			final int w = getWidth() - insets.left - insets.right;
			final int h = getHeight() - insets.top - insets.bottom;
			int nItems = 0;
			int i = 0;
			int nRows = 0;
			int rowHeight = 0;

			updateZebraColors();
			rowHeight = getRowHeight();
			// With a fixed row height the stripe count follows the visible height: h 170 and row
			// height 17 give 10 stripes.
			if (rowHeight > 0) {
				nRows = h / rowHeight;
			} else {
				// With variable row heights each existing row is painted at its own bounds height;
				// the 17 is only the starting value.
				nItems = getRowCount();
				rowHeight = 17;

				for (; i < nItems; i++, y += rowHeight) {
					rowHeight = getRowBounds(i).height;
					g.setColor(rowColors[i & 1]);
					g.fillRect(x, y, w, rowHeight);
				}

				// Adds enough stripes of the last row height to fill the rest of the area below
				// the existing rows.
				nRows = nItems + (insets.top + h - y) / rowHeight;
			}

			// Continues from the current row index and y, so existing rows are not painted twice.
			for (; i < nRows; i++, y += rowHeight) {
				g.setColor(rowColors[i & 1]);
				g.fillRect(x, y, w, rowHeight);
			}

			if ((i = (nItems > 0 ? (int) getRowBounds(nItems - 1).getMaxY() : insets.top + getRowCount()*rowHeight)) > 0) {
				g.setColor(bgColor != null ? bgColor : SystemColor.control);
				g.fillRect(x, i, w, y);
			}

			// Turning opacity off while JTree paints keeps it from filling the background over the
			// stripes; opacity is restored right after.
			setOpaque(false);
			super.paintComponent(g);
			setOpaque(true);
		} else {
			super.paintComponent(g);
		}
	}

	/**
	 * Öffnet einen Teilbaum vollständig (Rekursiv)
	 *
	 * @param path
	 * @param eingeklappteObjekte
	 */
	public void oeffneTeilbaumKomplett(TreePath path, Set<Object> eingeklappteObjekte) {

		// A null path means the currently selected path.
		if (path == null) {
			path = getSelectionPath();
		}

		if (path != null) {
			final Object node = path.getLastPathComponent();

			// Nodes contained in eingeklappteObjekte stay collapsed, and their subtrees are not
			// visited.
			if (eingeklappteObjekte == null || !eingeklappteObjekte.contains(node)) {
				// The child count is read before expandPath, from the treeModel field.
				final int count = treeModel.getChildCount(node);
				expandPath(path);

				for (int i = 0; i < count; i++) {
					Object child = treeModel.getChild(node, i);
					if (child != null) {
						// Recursion goes as deep as the subtree, expanding every child path that
						// is not skipped.
						oeffneTeilbaumKomplett(path.pathByAddingChild(child), eingeklappteObjekte);
					}
				}
			}
		}
	}

	/**
	 * Öffnet einen Teilbaum vollständig (Rekursiv)
	 */
	public void oeffneTeilbaumKomplett(TreePath path) {
		oeffneTeilbaumKomplett(path, null);
	}



	/**
	 * Liefert den Renderer eingehüllt in den RendererEditorWrapper.
	 */
	@Override
	public TreeCellRenderer getCellRenderer() {
		// Wrapping lets the stripe colours be applied to whatever component the actual renderer
		// returns.
		TreeCellRenderer ren = super.getCellRenderer();

		if (ren == null) {
			return null;
		}

		if (wrapper == null) {
			wrapper = new RendererEditorWrapper();
		}

		wrapper.ren = ren;
		return wrapper;
	}

	private void updateZebraColors() {
		Color sep;

		// A null background sets both colours to white, so the stripes become invisible.
		if ((rowColors[0] = getBackground()) == null) {
			rowColors[0] = rowColors[1] = Color.white;
			return;
		}

		// The selection colour is only checked for null; the stripe colour itself comes from
		// Colors.zebraBackground.
		sep = UIManager.getColor("Tree.selectionBackground");
		if (sep == null) {
			sep = SystemColor.textHighlight;
		}

		if (sep == null) {
			rowColors[1] = rowColors[0];
		} else {
			rowColors[1] = Colors.zebraBackground;
		}
	}

	private class RendererEditorWrapper implements TreeCellRenderer, TreeCellEditor {
		public TreeCellRenderer ren = null;
		public TreeCellEditor ed = null;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			final Component c = ren.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

			// Selected cells, and every cell when drawStripes is false, keep the renderer's own
			// colours.
			if (selected || !drawStripes) {
				return c;
			} else {
				Color col = null;
				if (drawZebraStripes) {
					col = rowColors[row & 1];
				}
				else {
					// Reached when drawStripes is still set from an earlier paint while zebra
					// drawing is off; cells then get the window colour.
					col = SystemColor.window;
				}

				// A DefaultTreeCellRenderer paints its non-selected background itself, so the
				// colour has to go through setBackgroundNonSelectionColor.
				if (!(c instanceof DefaultTreeCellRenderer)) {
					c.setBackground(col);
				} else {
					((DefaultTreeCellRenderer) c).setBackgroundNonSelectionColor(col);
				}
				return c;
			}
		}

		@Override
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row) {
			Component c = ed.getTreeCellEditorComponent(tree, value, selected, expanded, leaf, row);

			if (selected || !drawStripes) {
				return c;
			} else {
				// Editor components get the stripe colour of their row directly.
				c.setBackground(rowColors[row & 1]);
			}


			return c;
		}

		@Override
		public void addCellEditorListener(CellEditorListener l) {
			// This and the following methods delegate to ed, so getCellEditor must have stored an
			// editor in this wrapper first.
			ed.addCellEditorListener(l);
		}

		@Override
		public void cancelCellEditing() {
			ed.cancelCellEditing();
		}

		@Override
		public Object getCellEditorValue() {
			return ed.getCellEditorValue();
		}

		@Override
		public boolean isCellEditable(EventObject anEvent) {
			return ed.isCellEditable(anEvent);
		}

		@Override
		public void removeCellEditorListener(CellEditorListener l) {
			ed.removeCellEditorListener(l);
		}

		@Override
		public boolean shouldSelectCell(EventObject anEvent) {
			return ed.shouldSelectCell(anEvent);
		}

		@Override
		public boolean stopCellEditing() {
			return ed.stopCellEditing();
		}

	}
}
