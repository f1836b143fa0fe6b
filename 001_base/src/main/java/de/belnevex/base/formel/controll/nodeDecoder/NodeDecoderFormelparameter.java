/*
 * Decoder for parameter nodes. The node only names the parameter; the value is looked up by that
 * name in the formula being computed.
 */
package de.belnevex.base.formel.controll.nodeDecoder;

import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.exceptions.MissingParameterException;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

/**
 * Implementierung des {@link NodeDecoderInterface} für {@link FormelparameterInterface}: der Wert des
 * gleichnamigen Parameters der Formel.
 */
public class NodeDecoderFormelparameter extends AbstractNodeDecoder {

	public NodeDecoderFormelparameter(Translator translator) {
		super(translator);
	}

	@Override
	public DatatypeObjectInterface decodeNode(Node node, Formel formel) throws MissingParameterException {
		Formelteil formelTeil = node.getFormelteil();

		if (formelTeil instanceof FormelparameterInterface) {
			FormelparameterInterface formelparameter = (FormelparameterInterface) formelTeil;
			// The lookup goes through the formula, so the same node yields different values in
			// formulas with different parameter values.
			FormelparameterInterface parameter = formel.getParameter(formelparameter.getNameUnique());
			// A missing parameter, or one without a value, is thrown as MissingParameterException.
			// Unexpected parts, by contrast, are returned as error values.
			if (parameter == null || parameter.getDatatypeObject() == null) {
				throw new MissingParameterException(getTranslator(), formelparameter);
			}
			return parameter.getDatatypeObject();
		}

		return getUnerwarteterFormelteilDatatypeObject(formelTeil);
	}

}
