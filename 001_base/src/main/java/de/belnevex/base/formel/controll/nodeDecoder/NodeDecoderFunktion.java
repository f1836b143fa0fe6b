/*
 * Evaluates a function node in the formula tree. Each child node is evaluated by the decoder the
 * controller picks for that child's part, which recurses down the tree, and the results are then
 * passed to the function in child order.
 */
package de.belnevex.base.formel.controll.nodeDecoder;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementierung des {@link NodeDecoderInterface} für {@link Funktion}.
 * 
 */
public class NodeDecoderFunktion extends AbstractNodeDecoder {

	private final FormeleditorControllerInterface formeleditorController;

	/**
	 * Konstruktor
	 * 
	 * @param formeleditorController
	 * @param translator
	 */
	public NodeDecoderFunktion(FormeleditorControllerInterface formeleditorController, Translator translator) {
		super(translator);
		this.formeleditorController = formeleditorController;
	}

	public FormeleditorControllerInterface getFormeleditorController() {
		return formeleditorController;
	}

	@Override
	public DatatypeObjectInterface decodeNode(Node node, Formel formel) throws Exception {
		Formelteil formelTeil = node.getFormelteil();

		if (formelTeil instanceof Funktion) {
			Funktion funktion = (Funktion)formelTeil;
			List<Node> children = node.getChildren();
			List<DatatypeObjectInterface> params = new ArrayList<>();

			// Children are evaluated strictly in list order, so parameter positions match the
			// written arguments. A node without children gives the function an empty list.
			// Exceptions from a child decoder propagate unchanged because nothing here catches
			// them.
			for (Node childNode : children) {
				NodeDecoderInterface childNodeDecoder = getFormeleditorController().getNodeDecoderByFormelteil(childNode.getFormelteil(), super.getTranslator());
				DatatypeObjectInterface calculate = childNodeDecoder.decodeNode(childNode, formel);
				params.add(calculate);
			}

			// Non-function parts fall through to the base class's unexpected-part result below.
			return funktion.calculateFunction(params);
		}

		return getUnerwarteterFormelteilDatatypeObject(formelTeil);
	}

}
