/*
 * Tests the graph helpers on G, a small graph backed by lists. Dijkstra finds weighted shortest
 * paths and BreadthFirstSearch gives visit order and fewest-edge paths. GraphHelper answers
 * reachability and builds sub-graphs, and AdjacencyMatrixTableModel renders the matrix as a table.
 * Every graph is fully built before it is queried, because G creates its adjacency matrix once and
 * then keeps it.
 */
package de.belnevex.base.util.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.belnevex.base.util.graph.algorithms.BreadthFirstSearch;
import de.belnevex.base.util.graph.algorithms.Dijkstra;

class GraphHelperTest {

	/** A small graph as a caller of the library builds it. */
	static class G implements EmpsGraph<GraphNode, GraphEdge> {
		final List<GraphNode> nodes = new ArrayList<>();
		final List<GraphEdge> edges = new ArrayList<>();
		AdjacencyMatrix matrix;

		/**
		 * Each node is an anonymous GraphNode that reports G as its graph and its name as its
		 * text. Nodes are appended in creation order, which fixes their matrix and column
		 * positions.
		 */
		GraphNode node(String name) {
			GraphNode n = new GraphNode() {
				public String getName() { return name; }
				public EmpsGraph getGraph() { return G.this; }
				public String toString() { return name; }
			};
			nodes.add(n);
			return n;
		}

		void edge(GraphNode a, GraphNode b, int weight, boolean directed) {
			edges.add(new GraphEdge() {
				public GraphNode getPredecessor() { return a; }
				public GraphNode getSucessor() { return b; }
				public boolean isDirected() { return directed; }
				public String getName() { return a + "-" + b; }
				public EmpsGraph getGraph() { return G.this; }
				public int getWeight() { return weight; }
			});
		}

		public int getOrder() { return nodes.size(); }
		public int getSize() { return edges.size(); }
		public boolean isConnected(GraphNode n1, GraphNode n2) { return getAdjacencyMatrix().isConnected(n1, n2); }
		public List<GraphNode> getNodes() { return nodes; }
		public List<GraphEdge> getEdges() { return edges; }
		public String getName() { return "g"; }
		/**
		 * Matches by identity and by direction only, predecessor to successor, and returns the
		 * first such edge or null.
		 */
		public GraphEdge getEdgeBetween(GraphNode p, GraphNode s) {
			return edges.stream().filter(e -> e.getPredecessor() == p && e.getSucessor() == s).findFirst().orElse(null);
		}
		/**
		 * The matrix is created on the first call and cached, so edges added after that first call
		 * never reach it.
		 */
		public AdjacencyMatrix getAdjacencyMatrix() {
			if (matrix == null) {
				matrix = new AdjacencyMatrix(this);
			}
			return matrix;
		}
	}

	@Test
	void shortestPath() {
		G g = new G();
		GraphNode a = g.node("A"), b = g.node("B"), c = g.node("C"), d = g.node("D");
		g.edge(a, b, 4, true);
		g.edge(a, c, 1, true);
		g.edge(c, b, 2, true);
		// A to B directly costs 4, while A via C costs 1 + 2 = 3. The path is therefore A, C, B,
		// with distance 3 and two edges.
		GraphPath<GraphNode> path = new Dijkstra<>(g, a, b).getShortestPath();
		assertEquals(List.of(a, c, b), path.getNodes());
		assertEquals(3, path.getDistance());
		assertEquals(2, path.getEdges().size());
		assertEquals(path.getNodes(), GraphHelper.getPathBetween(g, a, b).getNodes());
		assertTrue(GraphHelper.isPathBetween(g, a, b));
		// The edges are directed, so B cannot reach A, and D has no edges at all.
		assertFalse(GraphHelper.isPathBetween(g, b, a));
		assertFalse(GraphHelper.isPathBetween(g, a, d));
		// Breadth-first from A visits B and then C, the order of A's edges; D is never reached.
		assertEquals(List.of(a, b, c), new BreadthFirstSearch(g, a).getVisitedNodes());
		// Only C and B are reachable from C, which gives a sub-graph of two nodes.
		assertEquals(2, GraphHelper.createSubGraph(g, c).getOrder());
		AdjacencyMatrixTableModel model = new AdjacencyMatrixTableModel(g);
		// Column 3 is named C, the third node, so node columns start at index 1. Row 0 is A, and
		// its cell for C holds 1.
		assertEquals("C", model.getColumnName(3));
		assertEquals(1, model.getValueAt(0, 3));
	}

	@Test
	void breadthFirstSubGraphAndUnknownNodes() {
		G g = new G();
		GraphNode a = g.node("A"), b = g.node("B"), c = g.node("C"), d = g.node("D"), e = g.node("E");
		g.edge(a, b, 1, true);
		g.edge(b, d, 1, true);
		g.edge(a, c, 1, true);
		g.edge(c, e, 1, true);
		g.edge(e, d, 1, true);
		// A reaches D in two edges through B, or in three through C and E; breadth-first search
		// returns the shorter path.
		assertEquals(List.of(a, b, d), new BreadthFirstSearch(g, a, d).getPath().getNodes());
		EmpsGraph<GraphNode, GraphEdge> sub = GraphHelper.createSubGraph(g, c);
		// From C the sub-graph holds C, E and D, joined by the two edges C-E and E-D.
		assertEquals(2, sub.getSize());
		assertTrue(sub.getAdjacencyMatrix().isConnected(c, e));
		// A node from another graph is unknown to g, and both queries answer false.
		GraphNode fremd = new G().node("X");
		assertFalse(g.isConnected(a, fremd));
		assertFalse(GraphHelper.isPathBetween(g, a, fremd));
		G kette = new G();
		GraphNode k1 = kette.node("1"), k2 = kette.node("2"), k3 = kette.node("3");
		kette.edge(k1, k2, 1, false);
		kette.edge(k2, k3, 1, false);
		// Undirected edges are followed from 1 to 2 to 3.
		assertEquals(List.of(k1, k2, k3), new BreadthFirstSearch(kette, k1, k3).getPath().getNodes());
		G schleife = new G();
		GraphNode s1 = schleife.node("S");
		schleife.edge(s1, s1, 1, true);
		// A self-loop yields a path that lists S twice: once as the start and once as the end of
		// the loop edge.
		assertEquals(List.of(s1, s1), new BreadthFirstSearch(schleife, s1, s1).getPath().getNodes());
	}
}
