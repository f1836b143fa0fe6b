/*
 * Builds a square weight matrix from a graph, numbering nodes by their position in
 * graph.getNodes() and answering successor, predecessor and weight queries by that number. The
 * constructor takes a snapshot, so later changes to the graph are not seen. Row i, column j holds
 * the weight of the edge from node i to node j, and a value of 0 means no edge. Only positive
 * cells count as neighbours, so an edge of weight 0 or less is never reported as a successor or
 * predecessor.
 */
package de.belnevex.base.util.graph;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adjazenz-Matrix für einen Graph
 */
public class AdjacencyMatrix {
	private static final Logger LOG = LoggerFactory.getLogger(AdjacencyMatrix.class);
	private final EmpsGraph graph;
	/**
	 * Maps an index to its node; the reverse direction goes through nodeList.indexOf, which
	 * compares with equals and gives -1 for an unknown node.
	 */
	private final GraphNode[] int2node;
	private final LinkedList<GraphNode> nodeList;
	private final int[][] matrix;


	public AdjacencyMatrix(final EmpsGraph<? extends GraphNode, ? extends GraphEdge> graph) {
		this.graph = graph;
		final int order = graph.getOrder();
		this.int2node = new GraphNode[order];

		nodeList = new LinkedList<>(graph.getNodes());
		for (int i = 0; i < int2node.length; i++) {
			this.int2node[i] = nodeList.get(i);
		}

		this.matrix = new int[order][order];

		for (final GraphEdge edge : graph.getEdges()) {
			final int n1 = getIntForNode(edge.getPredecessor());
			final int n2 = getIntForNode(edge.getSucessor());
			// If two edges join the same ordered pair, the one listed later overwrites the earlier
			// weight.
			matrix[n1][n2] = edge.getWeight();
			//falls ungerichtet, auch andere richtung abbilden
			if (!edge.isDirected()) {
				matrix[n2][n1] = edge.getWeight();
			}
		}
	}


	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(graph.getName() + "\n");

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				buffer.append(matrix[i][j] + "|");
			}
			buffer.append("\n");
		}

		return buffer.toString();
	}

	public GraphNode[] getSucessorsForNode(final GraphNode node) {
		final List<Integer> sucessorsAsIntForNode = getSucessorsAsIntForNode(node);
		final GraphNode[] ret = new GraphNode[sucessorsAsIntForNode.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = getNodeForInt(sucessorsAsIntForNode.get(i));
		}
		return ret;
	}


	public List<Integer> getSucessorsAsIntForNode(final GraphNode node) {
		return getSucessorsAsIntForNode(getIntForNode(node));
	}

	public List<Integer> getSucessorsAsIntForNode(final int intForNode) {
		final List<Integer> ret = new LinkedList<>();
		try {
			// Scans row intForNode; for example a row [0, 5, 0, 2] gives successors [1, 3]. An
			// index of -1, as returned for an unknown node, is caught below and logged, and the
			// method returns an empty list.
			for (int i = 0; i < matrix[intForNode].length; i++) {
				if (matrix[intForNode][i] > 0) {
					ret.add(i);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			LOG.error("Fehler!", e);
		}
		return ret;
	}

	public GraphNode[] getPredecessorsForNode(final GraphNode node) {
		final List<Integer> predecessorsAsIntForNode = getPredecessorsAsIntForNode(node);
		final GraphNode[] ret = new GraphNode[predecessorsAsIntForNode.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = getNodeForInt(predecessorsAsIntForNode.get(i));
		}
		return ret;
	}


	public List<Integer> getPredecessorsAsIntForNode(final GraphNode node) {
		return getPredecessorsAsIntForNode(getIntForNode(node));
	}



	public List<Integer> getPredecessorsAsIntForNode(final int intForNode) {
		final List<Integer> ret = new LinkedList<>();
		try {
			// Scans column intForNode across all rows, the mirror of the successor scan.
			for (int i = 0; i < matrix.length; i++) {
				if (matrix[i][intForNode] > 0)
					ret.add(i);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			LOG.error("Fehler!", e);
		}
		return ret;
	}



	public int getValueFor(final Integer intForNode1, final Integer intForNode2) {
		// A null index reads as 0, that is, no edge.
		return intForNode1 != null && intForNode2 != null ? matrix[intForNode1][intForNode2] : 0;
	}


	public int getValueFor(final GraphNode n1, final GraphNode n2) {
		final int int1 = nodeList.indexOf(n1);
		final int int2 = nodeList.indexOf(n2);
		return int1 >= 0 && int2 >= 0 ? matrix[int1][int2] : 0;
	}

	public boolean isConnected(final GraphNode n1, final GraphNode n2) {
		return getValueFor(n1, n2) > 0;
	}


	public int getIntForNode(final GraphNode node) {
		return nodeList.indexOf(node);
	}

	public GraphNode getNodeForInt(final int i) {
		return this.int2node[i];
	}


}
