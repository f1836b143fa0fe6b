/*
 * Holds an ordered node list, optionally with a total distance that stays -1 when none is
 * supplied, and derives the edges between consecutive nodes on demand.
 */
package de.belnevex.base.util.graph;

import java.util.LinkedList;
import java.util.List;

/**
 * Pfad als Folge von Knoten
 */
public class GraphPath<T extends GraphNode> {
	private final LinkedList<T> nodes;

	//kuerzeste distanz
	private int distance = -1;


	public GraphPath(final LinkedList<T> pathNodes, final int distance) {
		// The given list is kept, not copied, so later changes to it show in this path.
		this.nodes = pathNodes;
		this.distance = distance;
	}

	public GraphPath(final LinkedList<T> pathNodes) {
		this.nodes = pathNodes;
	}

	public GraphPath() {
		this.nodes = new LinkedList<>();
	}

	public List<T> getNodes() {
		return nodes;
	}


	public String toString() {
		return getNodes().toString();
	}

	public boolean isEmpty() {
		return getNodes().isEmpty();
	}


	public int size() {
		return nodes.size();
	}

	public LinkedList<GraphEdge> getEdges() {
		final LinkedList<GraphEdge> ret = new LinkedList<>();
		for (int i = 0; i < nodes.size() - 1; i++) {
			final T node1 = nodes.get(i);
			final T node2 = nodes.get(i + 1);
			// Looks the edge up in each node's own graph; a path of n nodes yields n-1 edges, and
			// none for 0 or 1 node.
			final GraphEdge edgeBetween = node1.getGraph().getEdgeBetween(node1, node2);
			ret.add(edgeBetween);
		}
		return ret;
	}


	public int getDistance() {
		return distance;
	}

	public T getFirstNode() {
		return nodes.getFirst();
	}

	public T getLastNode() {
		return nodes.getLast();
	}

}
