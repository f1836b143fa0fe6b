/*
 * Describes one weighted edge; AdjacencyMatrix stores getWeight() from predecessor to successor,
 * and also the reverse when isDirected() is false.
 */
package de.belnevex.base.util.graph;

/**
 * Interface fuer eine Kante
 */
public interface GraphEdge {

	/**
	 * Vorgaenger-Knoten
	 */
	GraphNode getPredecessor();

	/**
	 * Nachfolger-Knoten
	 */
	GraphNode getSucessor();

	
	/**
	 * Ist diese Kante nur in eine Richtung "durchlaufbar"?
	 * Das heisst, nur von siner Quelle zu ihrem Ziel
	 */
	boolean isDirected();

	String getName();

	EmpsGraph getGraph();

	int getWeight();

}
