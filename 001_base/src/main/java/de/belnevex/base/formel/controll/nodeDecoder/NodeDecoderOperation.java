/*
 * Evaluates a binary operation node. The decoder for each operand is chosen through the controller
 * by the child's part type, so operands may themselves be operations, functions or values, and the
 * two results are then combined by the operation.
 */
package de.belnevex.base.formel.controll.nodeDecoder;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.operationen.Operation;
import de.belnevex.base.multilingual.Translator;

/**
 * Implementierung des {@link NodeDecoderInterface} für {@link Operation}.
 * 
 */
public class NodeDecoderOperation extends AbstractNodeDecoder
{

	private final FormeleditorControllerInterface formeleditorController;

	/**
	 * Konstruktor
	 * 
	 * @param formeleditorController
	 * @param translator
	 */
	public NodeDecoderOperation(FormeleditorControllerInterface formeleditorController, Translator translator)
	{
		super(translator);
		this.formeleditorController = formeleditorController;
	}

	public FormeleditorControllerInterface getFormeleditorController()
	{
		return formeleditorController;
	}

	@Override
	public DatatypeObjectInterface decodeNode(Node tree, Formel formel) throws Exception
	{
		Formelteil formelTeil = tree.getFormelteil();

		if (formelTeil instanceof Operation)
		{
			Operation operation = (Operation) formelTeil;

			// The node is expected to have its left operand at index 0 and its right operand at
			// index 1; any further children are ignored.
			Node node0 = tree.getChild(0);
			Node node1 = tree.getChild(1);

			NodeDecoderInterface operandenNodeDecoder0 = getFormeleditorController().getNodeDecoderByFormelteil(node0.getFormelteil(), super.getTranslator());
			DatatypeObjectInterface calculate0 = operandenNodeDecoder0.decodeNode(node0, formel);

			NodeDecoderInterface operandenNodeDecoder1 = getFormeleditorController().getNodeDecoderByFormelteil(node1.getFormelteil(), super.getTranslator());
			DatatypeObjectInterface calculate1 = operandenNodeDecoder1.decodeNode(node1, formel);

			// The left operand is fully evaluated before the right, and both are passed in that
			// order, which matters for operations such as subtraction or division.
			return operation.calculateOperation(calculate0, calculate1);
		}

		return super.getUnerwarteterFormelteilDatatypeObject(formelTeil);
	}

}
