/*
 * Restricts a parent graph to the nodes that BreadthFirstSearch marks as visited from a start
 * node, plus every parent edge between two of them. Node and edge lists are fixed in the
 * constructor and returned as they are. The adjacency matrix is built from them on first use and
 * then cached, and edge lookups go back to the parent graph.
 */
package de.belnevex.base.util.graph;

import de.belnevex.base.util.graph.algorithms.BreadthFirstSearch;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Aus einem gegebenen Graph wird hier ein Subgraph erzeugt
 * Ab 'startNode' werden alle Knoten im ParentGraph (evtl wg. gerichtetheit nicht alle Knoten) abgegangen und in SubGraph aufgenommen
 */
public class SubGraph<NodeType extends GraphNode, EdgeType extends GraphEdge> implements EmpsGraph<NodeType, EdgeType> {


	private final EmpsGraph<NodeType, EdgeType> superGraph;
	private final GraphNode startNode;
	private final List<NodeType> nodes;
	private final List<EdgeType> edges;

	private AdjacencyMatrix matrix;

	public SubGraph(final EmpsGraph<NodeType, EdgeType> parentGraph, final GraphNode newStartNode) {
		this.superGraph = parentGraph;
		this.startNode = newStartNode;

		final BreadthFirstSearch bfs = new BreadthFirstSearch(parentGraph, newStartNode);
		this.nodes = (List) bfs.getVisitedNodes();

		this.edges = new LinkedList<>();
		for (final EdgeType edge : superGraph.getEdges()) {
			final GraphNode predecessor = edge.getPredecessor();
			final GraphNode sucessor = edge.getSucessor();
			// An edge is kept if both ends lie in the node set; contains() drops an edge already added.
			if (nodes.contains(predecessor) && nodes.contains(sucessor)) {
				if (!edges.contains(edge)) {
					edges.add(edge);
				}
			}
		}
	}

	public int getOrder() {
		return nodes.size();
	}

	public int getSize() {
		return edges.size();
	}

	public boolean isConnected(final NodeType n1, final NodeType n2) {
		return getAdjacencyMatrix().isConnected(n1, n2);
	}

	public List<NodeType> getNodes() {
		return this.nodes;
	}

	public List<EdgeType> getEdges() {
		return this.edges;
	}

	public String getName() {
		return "Subgraph f\u00fcr Graph " + superGraph.getName() + ", Node " + startNode;
	}


	public AdjacencyMatrix getAdjacencyMatrix() {
		if (this.matrix == null) {
			this.matrix = new AdjacencyMatrix(this);
		}
		return this.matrix;
	}


	public EdgeType getEdgeBetween(final NodeType predecessor, final NodeType sucessor) {
		// Both nodes must belong to the subgraph; otherwise null is returned without asking the
		// parent.
		if (getNodes().containsAll(Arrays.asList(predecessor, sucessor))) {
			return this.superGraph.getEdgeBetween(predecessor, sucessor);
		}
		return null;
	}

}
