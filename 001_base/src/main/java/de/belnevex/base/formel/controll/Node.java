package de.belnevex.base.formel.controll;

import de.belnevex.base.formel.model.Formelteil;

import java.util.ArrayList;
import java.util.List;

/**
 * Knoten des Formelbaums: ein {@link Formelteil} mit seinen Operanden bzw. Funktionsattributen als Kinder.
 * Gleichheit ist Identität (der Knoten ist Schlüssel im Baumlayout).
 */
public class Node {

	private final Formelteil formelteil;
	private final List<Node> children = new ArrayList<>();

	public Node(final Formelteil formelteil) {
		this.formelteil = formelteil;
	}

	public Formelteil getFormelteil() {return formelteil;}

	public List<Node> getChildren() {return children;}

	public Node getChild(final int index) {return children.get(index);}

	public void addChild(final Node child) {children.add(child);}

	public boolean isLeaf() {return children.isEmpty();}

	@Override
	public String toString() {
		return formelteil == null ? "" : formelteil.getNameUnique();
	}
}
