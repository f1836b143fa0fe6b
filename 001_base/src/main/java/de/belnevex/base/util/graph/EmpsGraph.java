/*
 * Defines the read-only view of a weighted graph that the matrix, search and path classes work on:
 * node and edge lists, counts, edge lookup, and an adjacency matrix whose node numbering follows
 * getNodes().
 */
package de.belnevex.base.util.graph;

import java.util.List;

/**
 * Interface, das einen Graph abbildet
 */
public interface EmpsGraph<NodeType extends GraphNode, EdgeType extends GraphEdge> {

	/**
	 * Anzahl an Knoten im Graph
	 */
	int getOrder();

	/**
	 * Anzahl an Kanten im Graph
	 */
	int getSize();

	/**
	 * true, wenn die Knoten n1 und n2 verbunden sind.
	 */
	boolean isConnected(NodeType n1, NodeType n2);

	/**
	 * Alle Knoten im Graph
	 */
	List<NodeType> getNodes();

	/**
	 * gibt die Kante zwischen zwei Knoten zurueck
	 */
	EdgeType getEdgeBetween(NodeType predecessor, NodeType successor);

	/**
	 * Alle Kanten im Graph
	 */
	List<EdgeType> getEdges();


	String getName();

	AdjacencyMatrix getAdjacencyMatrix();


}
