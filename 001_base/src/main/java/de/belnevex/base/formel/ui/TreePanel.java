/*
 * Shows a formula's node tree as a diagram, with a read-only result field below it. The
 * constructor copies the Node hierarchy into an abego layout tree and sizes each node by the
 * preferred size of a button labelled with its unique name. TreeLayout then places the nodes, and
 * one NodePanel per node is put on a null-layout panel, shifted by VERSCHIEBUNG. That panel paints
 * the parent-to-child edges itself from the shared nodeBounds map with the same shift, so the
 * edges meet the node panels. Clicking a node writes its parameter value, its name or its computed
 * result into the result field.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.exceptions.MissingParameterException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.Formelwert;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.operationen.Operation;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Environment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.abego.treelayout.NodeExtentProvider;
import org.abego.treelayout.TreeForTreeLayout;
import org.abego.treelayout.TreeLayout;
import org.abego.treelayout.util.DefaultConfiguration;
import org.abego.treelayout.util.DefaultTreeForTreeLayout;

public class TreePanel extends JPanel implements UIKonstanten {

	private static final long serialVersionUID = 8689817841849615580L;
	/**
	 * Pixel offset added to every layout x and y, both when placing node panels and when painting
	 * edges; the extra 100 in the preferred size gives this margin on both sides.
	 */
	private static final int VERSCHIEBUNG = 50;

	private final Formel formel;
	private final Environment environment;
	private final FormeleditorControllerInterface formeleditorController;
	private final TreeLayout<Node> treeLayout;
	/**
	 * Layout rectangle per node, in layout coordinates without the offset; filled once in the
	 * constructor and read by createBaum and paintEdge.
	 */
	private final Map<Node, Rectangle2D.Double> nodeBounds;
	private final JTextField ergebnissfeld;
	private JPanel jPanel;

	public TreePanel(final Node root, final Formel formel, Environment environment,
			FormeleditorControllerInterface formeleditorController) {
		this.formel = formel;
		this.environment = environment;
		this.formeleditorController = formeleditorController;
		setLayout(new BorderLayout());
		// Null layout, because node panels get absolute locations and sizes taken from the tree
		// layout.
		jPanel = new JPanel(null) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// Reads treeLayout, which the constructor assigns before this panel is added to
				// the container; edges are drawn after the background is cleared and before the
				// child node panels paint.
				TreeForTreeLayout<Node> tree = treeLayout.getTree();
				Node root = tree.getRoot();
				paintEdge(g, root, tree);

			}
		};

		final DefaultTreeForTreeLayout<Node> treeForTreeLayout = getTreeForTreeLayout(root);
		// Gap of 40 between levels and 40 between neighbouring nodes.
		final DefaultConfiguration<Node> defaultConfiguration = new DefaultConfiguration(40,
				40);
		final NodeExtentProvider<Node> nodeExtentProvider = new NodeExtentProvider<Node>() {

			@Override
			public double getHeight(Node node) {
				Formelteil value = node.getFormelteil();
				JButton jButton = new JButton();
				if (value != null) {
					String anzeigeName = value.getNameUnique();
					jButton.setText(anzeigeName);
					jButton.setEnabled(false);
					jButton.setBackground(Color.RED);
				}
				return jButton.getPreferredSize().getHeight();
			}

			@Override
			public double getWidth(Node node) {
				Formelteil value = node.getFormelteil();
				JButton jButton = new JButton();
				if (value != null) {
					String anzeigeName = value.getNameUnique();
					jButton.setText(anzeigeName);
					jButton.setEnabled(false);
					jButton.setBackground(Color.RED);
				}
				return jButton.getPreferredSize().getWidth();
			}
		};

		treeLayout = new TreeLayout<Node>(treeForTreeLayout, nodeExtentProvider,
				defaultConfiguration);
		nodeBounds = treeLayout.getNodeBounds();
		Rectangle2D bounds = treeLayout.getBounds();
		Dimension preferredSize = new Dimension();
		// Example: layout bounds of 300 by 200 give a preferred size of 400 by 300, which leaves
		// room for the 50 offset on each side.
		preferredSize.setSize(bounds.getWidth() + 100, bounds.getHeight() + 100);
		jPanel.setPreferredSize(preferredSize);
		// Must run after nodeBounds is set, since every panel is placed from those rectangles.
		createBaum(nodeBounds);

		JPanel jPanel2 = new JPanel();
		ergebnissfeld = new JTextField();
		ergebnissfeld.setEditable(false);
		ergebnissfeld.setMinimumSize(new Dimension(100, 20));
		double size[][] = { { TableLayout.PREFERRED, TableLayout.FILL, }, // Columns (preferred, fill)
				{ TableLayout.PREFERRED, } }; // Rows (preferred)

		// Label in the preferred-width column, with the result field filling the rest of the
		// single row.
		jPanel2.setLayout(new JxTableLayout(size));
		jPanel2.add(new JLabel(this.translate("Ergebnis") + ":"), "0,0");
		jPanel2.add(ergebnissfeld, "1,0");

		add(jPanel, BorderLayout.CENTER);
		add(jPanel2, BorderLayout.SOUTH);
	}
	
	public Environment getEnvironment() {
		return environment;
	}

	private Translator getTranslator() {
		return getEnvironment().getTranslator();
	}

	private String translate(String text) {
		return getTranslator().translate(text);
	}

	private DefaultTreeForTreeLayout<Node> getTreeForTreeLayout(Node root) {
		DefaultTreeForTreeLayout<Node> tree = new DefaultTreeForTreeLayout<Node>(root);
		addNodeToTree(tree, root);
		return tree;
	}

	/**
	 * Depth-first copy: each child is added under its parent before its own children are visited,
	 * so the parent is already in the tree when addChild is called; leaves end the recursion.
	 */
	private void addNodeToTree(DefaultTreeForTreeLayout<Node> tree, Node root) {
		if (!root.isLeaf()) {
			List<Node> children = root.getChildren();
			for (Node child : children) {
				tree.addChild(root, child);
				addNodeToTree(tree, child);
			}
		}
	}

	/**
	 * Creates one NodePanel per laid-out node, sized to its layout rectangle and shifted by
	 * VERSCHIEBUNG; each panel gets its own listener that fills the result field.
	 */
	private void createBaum(Map<Node, Rectangle2D.Double> nodeBounds2) {
		Set<Node> keySet = nodeBounds2.keySet();
		for (Node node : keySet) {
			Rectangle2D data = nodeBounds2.get(node);
			NodePanel nodePanel = new NodePanel(node);
			nodePanel.setLocation((int) data.getX() + VERSCHIEBUNG, (int)data.getY() + VERSCHIEBUNG);
			nodePanel.setSize((int)data.getWidth(), (int)data.getHeight());
			nodePanel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (e.getSource() instanceof NodePanel) {
						NodePanel nodePanel = (NodePanel) e.getSource();
						Node node = nodePanel.getNode();
						Formelteil value = node.getFormelteil();
						// Parameters are looked up again in the formula by unique name, so the
						// field shows the value held by formel rather than the one on the node; an
						// unknown parameter or one without a value shows N/A.
						if (value instanceof FormelparameterInterface) {
							FormelparameterInterface formelparameter = (FormelparameterInterface) value;
							formelparameter = TreePanel.this.formel.getParameter(formelparameter
									.getNameUnique());
							if (formelparameter == null) {
								ergebnissfeld.setText("N/A");
								return;
							}
							DatatypeObjectInterface x = formelparameter.getDatatypeObject();
							if (x == null) {
								ergebnissfeld.setText("N/A");
							} else {
								ergebnissfeld.setText(String.valueOf(x.getValue()));
							}
						} else if (value instanceof Formelwert) {
							ergebnissfeld.setText(((Formelwert) value).getNameUnique());
						} else if (value instanceof Operation) {
							try {
								DatatypeObjectInterface calculate = formeleditorController
										.getNodeDecoderByFormelteil(node.getFormelteil(), getTranslator())
										.decodeNode(node, formel);
								ergebnissfeld.setText(calculate.getValue().toString());
							} catch (MissingParameterException e1) {
								ergebnissfeld.setText("N/A");
							} catch (Exception e2) {
								ergebnissfeld.setText("Fehler");
							}
						} else if (value instanceof Funktion) {
							try {
								DatatypeObjectInterface calculate = formeleditorController
										.getNodeDecoderByFormelteil(node.getFormelteil(), getTranslator())
										.decodeNode(node, formel);
								ergebnissfeld.setText(calculate.getValue().toString());
							} catch (MissingParameterException e1) {
								ergebnissfeld.setText("N/A");
							} catch (Exception e2) {
								ergebnissfeld.setText("Fehler");
							}
						}

					}
				}

			});
			jPanel.add(nodePanel);
		}

	}

	/**
	 * Draws edges recursively from the given node down, each as a filled triangle from the
	 * parent's bottom centre to the child's top centre, narrowing to a point at the parent.
	 * Example: a parent at x 0, y 0, 80 wide and 20 high gives parentX 90 and parentY 70; a child
	 * at x 100, y 60, 60 wide gives childX 180 and childY 110, so the triangle is (90,70),
	 * (170,110), (180,110).
	 */
	private void paintEdge(Graphics g, Node root, TreeForTreeLayout<Node> tree) {
		Graphics2D g2d = (Graphics2D) g;
		Iterable<Node> children = tree.getChildren(root);
		final Rectangle2D rootBounds = nodeBounds.get(root);
		int parentX = (int) (rootBounds.getX() + rootBounds.getWidth() / 2) + VERSCHIEBUNG;
		int parentY = (int) (rootBounds.getY() + rootBounds.getHeight()) + VERSCHIEBUNG;
		for (Node node : children) {
			// Every node of the layout tree has a rectangle here, because both come from the same
			// TreeLayout.
			Rectangle2D childBounds = nodeBounds.get(node);
			int childX = (int) (childBounds.getX() + childBounds.getWidth() / 2) + VERSCHIEBUNG;
			int childY = (int) (childBounds.getY()) + VERSCHIEBUNG;
			int[] x = { parentX, childX - 10, childX };
			int[] y = { parentY, childY, childY };
			g2d.fillPolygon(x, y, 3);
			paintEdge(g, node, tree);
		}
	}

}
