/*
 * Evaluates a tree node that holds a literal value by returning the value object stored in it. Any
 * other kind of part is passed to the base class's handling for unexpected parts.
 */
package de.belnevex.base.formel.controll.nodeDecoder;

import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.Formelwert;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

/**
 * Implementierung des {@link NodeDecoderInterface} für {@link Formelwert}.
 * 
 */
public class NodeDecoderFormelwert extends AbstractNodeDecoder {
	

	/**
	 * Konstruktor
	 * 
	 * @param translator
	 */
	public NodeDecoderFormelwert(Translator translator) {
		super(translator);
	}
	

	@Override
	public DatatypeObjectInterface decodeNode(Node tree, Formel formel) throws Exception {
		
		Formelteil formelTeil = tree.getFormelteil();
		
		if (formelTeil instanceof Formelwert) {
			Formelwert<?> formelWert = (Formelwert<?>)formelTeil;
			return formelWert.getDatatypeObject();
		}
		
		// Reached when the node does not hold a Formelwert. The result is the base class's value
		// for an unexpected part, not an exception thrown here.
		return super.getUnerwarteterFormelteilDatatypeObject(formelTeil);
	}
	
	
}
