/*
 * Computes a shortest path between two nodes by Dijkstra's method over the adjacency matrix
 * weights, all in the constructor. Every node goes into a list kept sorted by its current distance
 * d, and the head is taken as the next node to settle. Each relaxation that lowers a distance
 * re-sorts the list. The search stops when the end node reaches the head; the path is then rebuilt
 * from pre and returned with d of the end node as its distance.
 */
package de.belnevex.base.util.graph.algorithms;

import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.base.util.graph.EmpsGraph;
import de.belnevex.base.util.graph.GraphEdge;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.base.util.graph.GraphPath;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Kuerzeste Pfade nach Dijkstra.
 * <p/>
 * Kanten mit negativen Wichtungen sind nicht erlaubt !
 */
public class Dijkstra<T extends GraphNode> {

	private final EmpsGraph graph;
	private final AdjacencyMatrix matrix;
	private final GraphNode start;
	private final GraphNode end;

	private final int[] d;
	private final Integer[] pre;
	private final LinkedList<NodeInt> q;
	private final int startInt;
	private final int endInt;

	private final GraphPath<T> shortestPath;

	public Dijkstra(final EmpsGraph<T, ? extends GraphEdge> graph, final GraphNode startNode, final GraphNode endNode) {
		this.graph = graph;
		this.start = startNode;
		this.end = endNode;

		this.matrix = graph.getAdjacencyMatrix();
		this.startInt = matrix.getIntForNode(start);
		this.endInt = matrix.getIntForNode(end);

		this.d = new int[graph.getOrder()];
		this.pre = new Integer[graph.getOrder()];
		this.q = new LinkedList<>();

		//Init
		initialize();
		//erstelle Liste der Knoten in eine Priority Queue
		for (final GraphNode node : graph.getNodes()) {
			q.add(new NodeInt(matrix.getIntForNode(node)));
		}

		//Liste muss sortiert werden!
		Collections.sort(q);

		//Algo anwerfen!
		this.shortestPath = dijkstra();
	}

	/**
	 * Berechnet die kuerzesten Pfade per Dijkstra und erzeugt einen Path,der dann den kuerzesten Pfad zwischen zwei Knoten direkt und ohne weitere Berechnung zur Verfuegung stellt
	 */
	private GraphPath dijkstra() {


		// For example, with A, B and C at indices 0, 1 and 2 and edges A to B weight 4, A to C
		// weight 1 and C to B weight 2: A is taken and d becomes [0, 4, 1]. C is taken next, and B
		// drops to 3 with pre C. Then B is taken, and the path A, C, B with distance 3 is
		// returned.
		while (!q.isEmpty()) {

			//hole Knoten aus PrioQueue mit niedrigsten Wert
			final Integer u = q.poll().getInt();

			//wenn Ziel erreicht ist, dann kann die Suche ABGEBROCHEN werden, ansonsten wird der KUERZESTE Pfad zu allen anderen Knoten gebildet
			if (u == endInt) {
				return reconstructShortestPath();
			}

			//Holen aller Folgeknoten von u
			for (final Integer v : matrix.getSucessorsAsIntForNode(u)) {
				relax(u, v);
			}

		}
		return new GraphPath(new LinkedList<>(), getDistance());
	}


	/**
	 * Prüft für Kante von u nach v, ob es nun kürzerer Weg gefunden wurde
	 */
	private void relax(final Integer u, final Integer v) {

		final int weight = matrix.getValueFor(u, v);
		// A pair where both ends are still unreached has nothing to compare, so the sum with
		// MAX_VALUE is not formed for it.
		if (d[v] == Integer.MAX_VALUE && d[u] == Integer.MAX_VALUE) {
			return;
		}

		if (d[v] > d[u] + weight) {
			d[v] = d[u] + weight;
			pre[v] = u;

			//sortiere Queue nach Kuerzester Distanz fuer die noch nicht "besuchten" Knoten
			Collections.sort(q);
		}
	}

	/**
	 * Baut den Pfad ueber pre[] vom Ziel zurueck zum Start auf
	 */
	private GraphPath reconstructShortestPath() {
		final LinkedList<GraphNode> nodes = new LinkedList<>();
		int n = endInt;


		while (pre[n] != null) {
			nodes.push(matrix.getNodeForInt(n));
			n = pre[n];
		}

		// An unreachable end, or an end equal to the start, leaves pre of the end null and the
		// node list empty. The start is then not added, so the path stays empty, with distance
		// MAX_VALUE for an unreachable end and 0 for the start itself.
		if (!nodes.isEmpty()) {
			nodes.addFirst(start);
		}
		return new GraphPath(nodes, getDistance());
	}


	private void initialize() {
		for (int i = 0; i < d.length; i++) {
			if (startInt == i) {
				d[i] = 0;
			} else {
				d[i] = Integer.MAX_VALUE;
			}
		}
	}

	/**
	 * Liefert den Kuerzesten Pfad zwischen den Knoten
	 */
	public GraphPath<T> getShortestPath() {
		return this.shortestPath;
	}

	/**
	 * Kanten mit negativen Wichtungen sind nicht erlaubt!
	 */
	public int getDistance() {
		if (endInt < 0 || endInt > d.length - 1) {
			return Integer.MAX_VALUE;
		}
		return this.d[endInt];
	}

	private class NodeInt<T> implements Comparable {

		private final int intValue;

		NodeInt(final int i) {
			this.intValue = i;
		}

		public String toString() {
			return "d[" + Dijkstra.this.matrix.getNodeForInt(intValue) + "]=" + getPrio();
		}

		private int getInt() {
			return intValue;
		}

		public int getPrio() {
			if (intValue < 0 || intValue >= d.length) {
				return 676;
			}
			return d[intValue];
		}


		@Override
		public int compareTo(final Object o) {
			if (o instanceof NodeInt) {
				final NodeInt ni = (NodeInt) o;
				return this.getPrio() - ni.getPrio();
			}
			return 0;
		}
	}
}
