/*
 * Contract for computing one formula-tree node within a given formula; failures are thrown or
 * returned as DatatypeException.
 */
package de.belnevex.base.formel.controll.nodeDecoder;

import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;

/**
 * Berechnet den Wert eines Knotens im Formelbaum.
 */
public interface NodeDecoderInterface {

	DatatypeObjectInterface decodeNode(Node node, Formel formel) throws Exception;

}
