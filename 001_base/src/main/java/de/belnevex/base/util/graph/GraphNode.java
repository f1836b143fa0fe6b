/*
 * A named node that knows the graph it belongs to.
 */
package de.belnevex.base.util.graph;

/**
 * Interface fuer einen Knoten
 */
public interface GraphNode {

	String getName();

	EmpsGraph getGraph();

}
