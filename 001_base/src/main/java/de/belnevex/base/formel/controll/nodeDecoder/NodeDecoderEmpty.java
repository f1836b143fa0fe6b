/*
 * Decoder for empty formula parts. Whatever node or formula it gets, it returns a
 * missing-attribute error as a value and never throws.
 */
package de.belnevex.base.formel.controll.nodeDecoder;

import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.exceptions.MissingAttributeException;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

/**
 * Implementierung des {@link NodeDecoderInterface} für leere Formelteile: liefert ein fehlendes Attribut.
 */
public class NodeDecoderEmpty extends AbstractNodeDecoder {

	public NodeDecoderEmpty(Translator translator) {
		super(translator);
	}

	@Override
	public DatatypeObjectInterface decodeNode(Node node, Formel formel) {
		return new DatatypeException(new MissingAttributeException(getTranslator(), null));
	}

}
