/*
 * Walks the adjacency matrix from a start node, recording for each discovered node the node it was
 * reached from. Given an end node, it stops there and rebuilds a path; with no end node, it runs
 * until every reachable node is marked visited, which is the form SubGraph uses through
 * getVisitedNodes. All work happens in the constructor; getPath and getVisitedNodes only read the
 * results.
 */
package de.belnevex.base.util.graph.algorithms;

import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.base.util.graph.EmpsGraph;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.base.util.graph.GraphPath;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BreadthFirstSearch {

	private List<GraphNode> visitedNodes;
	private final GraphNode startNode;
	private final GraphNode endNode;
	private final int startInt;
	private int endInt;

	private final boolean[] visited;


	private final Integer[] pre;
	private final LinkedList<Integer> queue;

	private final AdjacencyMatrix matrix;

	private GraphPath foundPath;


	public BreadthFirstSearch(final EmpsGraph graph, final GraphNode node) {
		this(graph, node, null);
	}

	@SuppressWarnings("unchecked")
	public BreadthFirstSearch(final EmpsGraph graph, final GraphNode startNode, final GraphNode endNode) {
		this.matrix = graph.getAdjacencyMatrix();
		this.startNode = startNode;
		this.endNode = endNode;

		this.startInt = matrix.getIntForNode(startNode);

		if (endNode != null) {
			this.endInt = matrix.getIntForNode(endNode);
		} else {
			this.endInt = -1;
		}

		this.queue = new LinkedList<>();

		this.visited = new boolean[graph.getOrder()];
		this.pre = new Integer[graph.getOrder()];



		//Sonderfall: Laeuft eine Schleife von Knoten zurueck zu diesem
		//bei allen sucessors bfs starten
		if (startNode == endNode) {

			// When start and end coincide, a cycle is sought by searching from each successor back
			// to the start. The first path found gets the start prepended; for example, successor
			// B gives A, B, ..., A. visited stays all false on this branch.
			for (final GraphNode node : graph.getAdjacencyMatrix().getSucessorsForNode(startNode)) {

				//rekursiver Aufruf, eine Stufe tiefer
				foundPath = (node == startNode)
						? new GraphPath(new LinkedList<>(Collections.singletonList(node)))
						: new BreadthFirstSearch(graph, node, startNode).getPath();

				//erster Gefundener erfuellt Abbruchbedingung wenn Pfad gefunden
				if (foundPath != null) {
					final LinkedList nodeList = new LinkedList(foundPath.getNodes());
					nodeList.addFirst(startNode);
					foundPath = new GraphPath(nodeList);
					return;
				}
			}

		} else {

			this.foundPath = (visited.length > 0) ? search() : null;


		}

	}


	public GraphPath getPath() {
		return this.foundPath;
	}


	public List<GraphNode> getVisitedNodes() {
		if (visitedNodes == null) {
			this.visitedNodes = new LinkedList<>();
			for (int i = 0; i < visited.length; i++) {
				if (visited[i]) {
					visitedNodes.add(matrix.getNodeForInt(i));
				}
			}
		}
		return visitedNodes;
	}

	private GraphPath search() {

		queue.add(this.startInt);
		while (!queue.isEmpty()) {
			final int u = queue.poll();
			visited[u] = true;
			if (u == endInt) {
				return reconstructPath();
			} else {
				for (final Integer v : matrix.getSucessorsAsIntForNode(u)) {
					// pre doubles as the discovered mark; the start has none and is skipped, so each
					// node is queued at most once.
					if (v != startInt && pre[v] == null) {
						pre[v] = u;
						queue.add(v);
					}
				}
			}
		}
		return null;
	}


	private GraphPath reconstructPath() {
		final LinkedList<GraphNode> nodes = new LinkedList<>();
		// Follows pre back from the end until a node without a predecessor, normally the start,
		// then puts the start in front.
		int n = endInt;
		while (pre[n] != null) {
			nodes.push(matrix.getNodeForInt(n));
			n = pre[n];
		}
		nodes.addFirst(startNode);
		return new GraphPath(nodes);
	}

}
