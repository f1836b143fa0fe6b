package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.controll.Node;

import javax.swing.JButton;

/**
 * Schaltfläche eines Knotens im Formelbaum ({@link TreePanel}), beschriftet mit dem Namen des Formelteils.
 */
public class NodePanel extends JButton {

	private static final long serialVersionUID = 1L;

	private final Node node;

	public NodePanel(final Node node) {
		super(node.getFormelteil() == null ? "" : node.getFormelteil().getNameUnique());
		this.node = node;
	}

	public Node getNode() {
		return node;
	}
}
