/*
 * Lookup contract of the formula editor. Functions and node decoders query it by name, by operator
 * characters or by formula part to find datatypes, functions, operations and decoders. The
 * translator passed in goes to the objects it returns.
 */
package de.belnevex.base.formel;

import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.operationen.Operation;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

/**
 * Verzeichnis des Formeleditors: Datentypen, Funktionen, Operationen und NodeDecoder.
 */
public interface FormeleditorControllerInterface {

	List<String> getAllDatatypeIdentifier();

	List<DatatypeObjectInterface> getAllDatatypeDummies();

	String getDatatypeName(String datentypIdentifier);

	List<Funktion> getAllFunktionen(Translator translator);

	Funktion getFunktionByName(String name, Translator translator);

	List<Operation> getAllOperationen(Translator translator);

	/**
	 * FunktionCountIf passes Operation.EMPTY_CHAR as the second character to ask for a
	 * one-character operator. It treats a null result as "no such operator".
	 */
	Operation getOperationByName(char identifier, char secondIdentifier, Translator translator);

	List<NodeDecoderInterface> getAllNodeDecoder(Translator translator);

	DatatypeObjectInterface getDatentyp(String datatypeIdentifierString);

	NodeDecoderInterface getNodeDecoderByFormelteil(Formelteil formelteil, Translator translator);

	DatatypeObjectInterface createDatatypeByValue(Object value);

}
