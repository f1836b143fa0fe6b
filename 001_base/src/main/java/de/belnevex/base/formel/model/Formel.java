/*
 * Holds a formula as a list of parts and evaluates it. getResult fills a name-keyed parameter map,
 * and getTree turns the parts into a Node tree by splitting recursively at the lowest-priority
 * operator on the shallowest bracket depth, or at a function whose arguments become child nodes.
 * The root is then handed to a decoder from the editor controller. Parameters are checked against
 * the map while the tree is built, so the map must be filled first.
 */
package de.belnevex.base.formel.model;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface;
import de.belnevex.base.formel.exceptions.InvalidNumberOfBrackets;
import de.belnevex.base.formel.exceptions.MissingParameterException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.operationen.Operation;
import de.belnevex.base.formel.operationen.OperationClose;
import de.belnevex.base.formel.operationen.OperationOpen;
import de.belnevex.base.formel.operationen.OperationSeparator;
import de.belnevex.base.formel.operationen.OperationSubtrahieren;
import de.belnevex.base.multilingual.Translator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Formel extends ArrayList<Formelteil> {
	private static final long serialVersionUID = 1L;

	private final FormeleditorControllerInterface formeleditorController;
	/**
	 * Only returned by getFormel and toString; the tree is built from the list's own entries.
	 */
	private final String formel;
	/**
	 * Keyed by unique name, so a parameter with the same name replaces the earlier one; it is
	 * cleared and refilled on each getResult call.
	 */
	private final Map<String, FormelparameterInterface> parameter = new HashMap<>();
	private final Translator translator;
	
	public Formel(final String formel, final FormeleditorControllerInterface formeleditorControllerInterface, final Translator translator) {
		this.formel = formel;
		this.formeleditorController = formeleditorControllerInterface;
		this.translator = translator;
	}
	
	public String getFormel() {return formel;}
	public FormeleditorControllerInterface getFormeleditorController() {return formeleditorController;}
	public Translator getTranslator() {return translator;}

	/**
	 * fullFormel supplies the parameter map; isRoot enables the bracket check, because sub-lists
	 * are cut inside brackets and may be unbalanced.
	 */
	public Node getTree(final List<Formelteil> formel, final Formel fullFormel, final boolean isRoot) throws MissingParameterException, InvalidNumberOfBrackets {
		if (formel == null || formel.size() <= 0) {
			return new Node(new FormelteilEmpty());
		} else if (formel.size() == 1) {
			// A lone bracket carries no value, so it yields an empty node.
			if (formel.get(0) instanceof OperationOpen || formel.get(0) instanceof OperationClose) {
				return new Node(new FormelteilEmpty());
			}
			return new Node(formel.get(0));
		} else {
			// klammerindex is the current bracket depth; each candidate keeps its index and the
			// depth where it was found.
			int klammerindex = 0;
			Operation lowestOperator = null;
			int niedrigsterOperatorIndex = -1;
			int niedrigsterOperatorKlamerindex = -1;
			Funktion lowestFunktion = null;
			int niedrigsterFunktionIndex = -1;
			int niedrigsterFunktionKlamerindex = -1;
			
			for (int i = 0; i < formel.size(); i++) {
				Formelteil formelteil = formel.get(i);
				if (formelteil instanceof OperationClose) {
					klammerindex--;
					continue;
				} else if (formelteil instanceof OperationOpen) {
					klammerindex++;
					continue;
				} else if (formelteil instanceof OperationSeparator) {
					continue;
				} else if (formelteil instanceof Funktion) {
					Funktion funktion = (Funktion) formelteil;
					// Strict < keeps the first function among those at the same shallowest depth.
					if (lowestFunktion == null || klammerindex < niedrigsterFunktionKlamerindex) {
						lowestFunktion = funktion;
						niedrigsterFunktionIndex = i;
						niedrigsterFunktionKlamerindex = klammerindex;
					}
				} else if (formelteil instanceof Operation) {
					Operation operation = (Operation) formelteil;
					// A minus right after an operation with priority >= 0 is a sign, so it is
					// never chosen as split point.
					if (operation instanceof OperationSubtrahieren && i > 0 && formel.get(i - 1) instanceof Operation && ((Operation) formel.get(i - 1)).getPriority() >= 0) {
						continue; // Vorzeichen direkt nach einer Operation (z.B. 2*-3)
					}
					// At equal depth, >= lets a later operator of equal or lower priority win, so
					// chains group to the left: 8-3-2 splits at the second minus, giving (8-3)-2 =
					// 3. A shallower depth always wins, so in 2*(3+4) the * beats the +.
					if (lowestOperator == null || (klammerindex == niedrigsterOperatorKlamerindex && lowestOperator.getPriority() >= operation.getPriority()) || klammerindex < niedrigsterOperatorKlamerindex) {
						lowestOperator = operation;
						niedrigsterOperatorKlamerindex = klammerindex;
						niedrigsterOperatorIndex = i;
					}
				}
			}
			
			// A non-zero net depth, e.g. 1 for (2+3, throws here.
			if(isRoot && klammerindex != 0) {
				throw new InvalidNumberOfBrackets(getTranslator(), klammerindex);
			}
			
			// With neither found, the list is one value plus brackets, e.g. [(, 3]; the first
			// non-bracket part is returned, and a parameter must already have a datatype object in
			// the map.
			if (lowestOperator == null && lowestFunktion == null) {
				for (Formelteil formelteil : formel) {
					if (formelteil instanceof OperationOpen || formelteil instanceof OperationClose) {
						continue;
					} else if (formelteil instanceof FormelparameterInterface) {
						FormelparameterInterface formelparameter = (FormelparameterInterface) formelteil;
						FormelparameterInterface parameter = fullFormel.getParameter(formelparameter.getNameUnique());
						if (parameter == null || parameter.getDatatypeObject() == null) {
							throw new MissingParameterException(getTranslator(), formelparameter);
						}
						
					}
					return new Node(formelteil);
				}
			}
			
			
			// For max(1,2), the bracket at index 1 marks the start, the separator at 3 yields [1],
			// and the closing bracket at 5 yields [2] and returns the node.
			if (lowestOperator == null || (lowestFunktion != null && niedrigsterFunktionKlamerindex < niedrigsterOperatorKlamerindex)) {
				Node node = new Node(lowestFunktion);
				int klammerIndexFunktion = 0;
				int lastSeperatorIndex = 0;
				for (int i = niedrigsterFunktionIndex + 1; i < formel.size(); i++) {
					Formelteil formelteil = formel.get(i);
					if (formelteil instanceof OperationOpen) {
						if (klammerIndexFunktion == 0) {
							lastSeperatorIndex = i;
						}
						
						klammerIndexFunktion ++;
					} else if (formelteil instanceof OperationClose) {
						klammerIndexFunktion --;
						if (klammerIndexFunktion == 0) {
							List<Formelteil> subList = formel.subList(lastSeperatorIndex + 1, i);
							Node para = getTree(subList, fullFormel, false);
							node.addChild(para);
							return node;
						}
					} else if (formelteil instanceof OperationSeparator) {
						if (klammerIndexFunktion == 1) {
							List<Formelteil> subList = formel.subList(lastSeperatorIndex + 1, i);
							lastSeperatorIndex = i;
							Node para = getTree(subList, fullFormel, false);
							node.addChild(para);
						}
					}
				}
			}
			// Left and right sub-lists exclude the operator and are added as children in that
			// order.
			Node node = new Node(lowestOperator);
			List<Formelteil> leftList = formel.subList(0, niedrigsterOperatorIndex);
			List<Formelteil> rightList = formel.subList(niedrigsterOperatorIndex + 1, formel.size());
			Node leftTree = getTree(leftList, fullFormel, false);
			Node rightTree = getTree(rightList, fullFormel, false);
			node.addChild(leftTree);
			node.addChild(rightTree);
			return node;
		}
	}
	
	public DatatypeObjectInterface getResult(final List<FormelparameterInterface> parameter) throws Exception {
		this.parameter.clear();
		for (FormelparameterInterface formelparameter : parameter) {
			addParameter(formelparameter);
		}

		final Node node = getTree(this, this, true);
		// The decoder is chosen by the root's part and evaluates the whole tree.
		final NodeDecoderInterface nodeDecoderByFormelteil = this.getFormeleditorController().getNodeDecoderByFormelteil(node.getFormelteil(), this.getTranslator());
		return nodeDecoderByFormelteil.decodeNode(node, this);
	}
	
	/**
	 * Liefert das Ergebnis mit den Parametern, die die Formel schon hält
	 */
	public DatatypeObjectInterface getResult() throws Exception {
		// The values are copied first because getResult(list) clears the map before reading the
		// list.
		return getResult(new ArrayList<>(parameter.values()));
	}

	public FormelparameterInterface getParameter(final String name) {
		return parameter.get(name);
	}
	
	public void addParameter(final FormelparameterInterface formelparameter) {
		parameter.put(formelparameter.getNameUnique(), formelparameter);
	}
	
	@Override
	public String toString() {
		return formel;
	}
}
