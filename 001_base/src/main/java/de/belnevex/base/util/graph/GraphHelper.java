/*
 * Static shortcuts that run Dijkstra for path queries, read successors from the graph's adjacency
 * matrix, or wrap a graph in a SubGraph of the part reachable from a given node.
 */
package de.belnevex.base.util.graph;

import de.belnevex.base.util.graph.algorithms.Dijkstra;

/**
 * Hilfs-Klasse für Graphen
 */
public class GraphHelper {

	public static boolean isPathBetween(final EmpsGraph graph, final GraphNode nodeFrom, final GraphNode nodeTo) {
		final Dijkstra dijkstra = new Dijkstra(graph, nodeFrom, nodeTo);
		// An unreachable target, or the start node itself as target, yields an empty path, so
		// either case answers false.
		return !dijkstra.getShortestPath().isEmpty();
	}

	/**
	 * Ermittelt den kuerzesten Pfad zwischen diesen beiden Knoten
	 */
	public static GraphPath getPathBetween(final EmpsGraph graph, final GraphNode nodeFrom, final GraphNode nodeTo) {
		final Dijkstra dijkstra = new Dijkstra(graph, nodeFrom, nodeTo);
		return dijkstra.getShortestPath();
	}

	public static GraphNode[] getSucessorsForNode(final EmpsGraph graph, final GraphNode predecessor) {
		return graph.getAdjacencyMatrix().getSucessorsForNode(predecessor);
	}

	public static EmpsGraph createSubGraph(final EmpsGraph parentGraph, final GraphNode newStartNode) {
		return new SubGraph(parentGraph, newStartNode);
	}

}
