/*
 * Acts as the central registry of the formula editor. On first request it builds the lists of data
 * type prototypes, functions, operations and tree node decoders. From these lists it derives
 * lookup maps, so names, operator characters and formula parts can be resolved to instances. Each
 * list is created once inside a synchronized getter and cached in a field, so every caller shares
 * the same objects for the life of the controller. The translator passed on the first call is the
 * one built into the cached functions, operations and decoders; later calls with another
 * translator get the same cached instances. Some functions and decoders receive this controller,
 * so they can call back into it.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderEmpty;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderFormelparameter;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderFormelwert;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderFunktion;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderOperation;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.funktionen.logisch.FunktionAnd;
import de.belnevex.base.formel.funktionen.logisch.FunktionCountIf;
import de.belnevex.base.formel.funktionen.logisch.FunktionIf;
import de.belnevex.base.formel.funktionen.logisch.FunktionIsEmpty;
import de.belnevex.base.formel.funktionen.logisch.FunktionIsError;
import de.belnevex.base.formel.funktionen.logisch.FunktionIsNumber;
import de.belnevex.base.formel.funktionen.logisch.FunktionList;
import de.belnevex.base.formel.funktionen.logisch.FunktionNot;
import de.belnevex.base.formel.funktionen.logisch.FunktionOr;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionAverage;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionDec2Hex;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionDec2Oct;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionHex2Dec;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionMax;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionMin;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionMod;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionOct2Dec;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionRoot;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionRound;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionRoundDown;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionRoundUp;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionSqrt;
import de.belnevex.base.formel.funktionen.mathematisch.FunktionSum;
import de.belnevex.base.formel.funktionen.text.FunktionFind;
import de.belnevex.base.formel.funktionen.text.FunktionLeft;
import de.belnevex.base.formel.funktionen.text.FunktionLen;
import de.belnevex.base.formel.funktionen.text.FunktionMid;
import de.belnevex.base.formel.funktionen.text.FunktionRight;
import de.belnevex.base.formel.funktionen.text.FunktionSearch;
import de.belnevex.base.formel.funktionen.text.FunktionSubstitute;
import de.belnevex.base.formel.funktionen.text.FunktionText;
import de.belnevex.base.formel.funktionen.text.FunktionTrim;
import de.belnevex.base.formel.funktionen.text.FunktionValue;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.Formelwert;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Hexadezimalzahl;
import de.belnevex.base.formel.model.datentypen.Menge;
import de.belnevex.base.formel.model.datentypen.Oktalzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.operationen.Operation;
import de.belnevex.base.formel.operationen.OperationAddieren;
import de.belnevex.base.formel.operationen.OperationClose;
import de.belnevex.base.formel.operationen.OperationDividieren;
import de.belnevex.base.formel.operationen.OperationGleich;
import de.belnevex.base.formel.operationen.OperationGroesser;
import de.belnevex.base.formel.operationen.OperationGroesserGleich;
import de.belnevex.base.formel.operationen.OperationKleiner;
import de.belnevex.base.formel.operationen.OperationKleinerGleich;
import de.belnevex.base.formel.operationen.OperationMultiplizieren;
import de.belnevex.base.formel.operationen.OperationOpen;
import de.belnevex.base.formel.operationen.OperationPotenzieren;
import de.belnevex.base.formel.operationen.OperationSeparator;
import de.belnevex.base.formel.operationen.OperationSubtrahieren;
import de.belnevex.base.formel.operationen.OperationTextverknuepfung;
import de.belnevex.base.formel.operationen.OperationUngleich;
import de.belnevex.base.multilingual.Translator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AscFormeleditorController implements FormeleditorControllerInterface {

	private List<DatatypeObjectInterface> datatypeDummies; //Alle implementierten Datentypen der Formelklasen
	private List<String> datatypeIdentifierList; //Identifier aller implementierten Datentypen der Formelklasen
	private List<Funktion> funktionList; //Alle implementierten Funktionen
	private List<Operation> operationList; //Alle implementierten Operationen
	private List<NodeDecoderInterface> nodeDecoderList;  // Alle implementierten NodeDecoder für das paint des Baumes
	private NodeDecoderInterface nodeDecoderEmpty; // ein EmptyDecoder (Für Baumelemente, die nicht decoded werden sollten
	
	/**
	 * Index from a function's upper-case unique name to the function; getFunktionByNameMap fills
	 * it once from getAllFunktionen.
	 */
	private Map<String, Funktion> funktionByNameMap;
	/**
	 * Two-level index of operations: the outer key is an operation's first identifier character,
	 * the inner key is its second identifier character.
	 */
	private Map<Character, Map<Character, Operation>> operationByNameMap;
	
	
	/**
	 * Derives the identifiers once, in the same order as getAllDatatypeIdentifier's source list
	 * getAllDatatypeDummies. The cached list itself is returned, so a caller that changes it
	 * changes what every later caller sees.
	 */
	@Override
	public synchronized List<String> getAllDatatypeIdentifier(){
		if(datatypeIdentifierList == null){
			datatypeIdentifierList = new ArrayList<String>();
			for(DatatypeObjectInterface datentyp : getAllDatatypeDummies()){
				datatypeIdentifierList.add(datentyp.getIdentifier());
			}
			
		}
		return datatypeIdentifierList;
	}
	
	/**
	 * Creates one prototype instance per supported data type on the first call and returns that
	 * same list afterwards. Its order is the order of getAllDatatypeIdentifier.
	 */
	@Override
	public synchronized List<DatatypeObjectInterface> getAllDatatypeDummies(){
		if(datatypeDummies == null){
			datatypeDummies = new ArrayList<DatatypeObjectInterface>();
			datatypeDummies.add(new Dezimalzahl());
			datatypeDummies.add(new Ganzzahl());
			datatypeDummies.add(new Hexadezimalzahl());
			datatypeDummies.add(new Menge());
			datatypeDummies.add(new Oktalzahl());
			datatypeDummies.add(new Text());
			datatypeDummies.add(new Wahrheitswert());
		}
		return datatypeDummies;
	}
	
	/**
	 * Searches the prototypes one by one for a matching identifier and returns that prototype's
	 * name. It returns null when no prototype's identifier equals the argument.
	 */
	@Override
	public String getDatatypeName(String datentypIdentifier){
		for(DatatypeObjectInterface datentyp : getAllDatatypeDummies()){
			if(datentyp.getIdentifier().equals(datentypIdentifier)){
				return datentyp.getName();
			}
		}
		return null;
	}
	
	/**
	 * Builds the function list once, grouped into logical, mathematical and text functions. Every
	 * cached function keeps the translator from the first call. FunktionCountIf also receives this
	 * controller.
	 */
	@Override
	public synchronized List<Funktion> getAllFunktionen(Translator translator){
		if(funktionList == null){
			funktionList = new ArrayList<Funktion>();
			//logische Funktionen
			funktionList.add(new FunktionAnd(translator));
			funktionList.add(new FunktionCountIf(translator, this));
			funktionList.add(new FunktionIf(translator));
			funktionList.add(new FunktionIsEmpty(translator));
			funktionList.add(new FunktionIsError(translator));
			funktionList.add(new FunktionIsNumber(translator));
			funktionList.add(new FunktionList(translator));
			funktionList.add(new FunktionNot(translator));
			funktionList.add(new FunktionOr(translator));

			//Mathimatische Funktionen
			funktionList.add(new FunktionAverage(translator));
			funktionList.add(new FunktionDec2Hex(translator));
			funktionList.add(new FunktionDec2Oct(translator));
			funktionList.add(new FunktionHex2Dec(translator));
			funktionList.add(new FunktionMax(translator));
			funktionList.add(new FunktionMin(translator));
			funktionList.add(new FunktionMod(translator));
			funktionList.add(new FunktionOct2Dec(translator));
			funktionList.add(new FunktionRoot(translator));
			funktionList.add(new FunktionRound(translator));
			funktionList.add(new FunktionRoundDown(translator));
			funktionList.add(new FunktionRoundUp(translator));
			funktionList.add(new FunktionSqrt(translator));
			funktionList.add(new FunktionSum(translator));

			//Textfunktionen
			funktionList.add(new FunktionFind(translator));
			funktionList.add(new FunktionLeft(translator));
			funktionList.add(new FunktionLen(translator));
			funktionList.add(new FunktionMid(translator));
			funktionList.add(new FunktionRight(translator));
			funktionList.add(new FunktionSearch(translator));
			funktionList.add(new FunktionSubstitute(translator));
			funktionList.add(new FunktionText(translator));
			funktionList.add(new FunktionTrim(translator));
			funktionList.add(new FunktionValue(translator));
		
		}
		return funktionList;
	}
	
	/**
	 * Keys each function by getNameUniqueUpperCase; if two functions share a key, the one later in
	 * the list replaces the earlier one. It calls the synchronized getAllFunktionen while already
	 * holding this object's lock, which Java's reentrant monitors allow.
	 */
	private synchronized Map<String, Funktion> getFunktionByNameMap(Translator translator){
		if(funktionByNameMap == null){
			funktionByNameMap = new HashMap<String, Funktion>();
			
			for(Funktion funktion : getAllFunktionen(translator)){
				funktionByNameMap.put(funktion.getNameUniqueUpperCase(),  funktion);
			}
		}
		return funktionByNameMap;
	}
	
	/**
	 * The lookup ignores case: the argument is upper-cased to match the upper-case map keys, so a
	 * name in any case resolves to the same function. A null or empty name returns null without
	 * building the map, and an unknown name also returns null.
	 */
	@Override
	public Funktion getFunktionByName(String name, Translator translator){
		if(name == null || name.isEmpty()){
			return null;
		}
		return getFunktionByNameMap(translator).get(name.toUpperCase());
	}
	
	/**
	 * Builds all operations once with the first caller's translator, including the open, close and
	 * separator operations. Later calls return the cached list.
	 */
	@Override
	public synchronized List<Operation> getAllOperationen(Translator translator){
		if(operationList == null){
			operationList = new ArrayList<Operation>();
			operationList.add(new OperationOpen(translator));
			operationList.add(new OperationClose(translator));
			operationList.add(new OperationSeparator(translator));
			operationList.add(new OperationMultiplizieren(translator));
			operationList.add(new OperationSubtrahieren(translator));
			operationList.add(new OperationTextverknuepfung(translator));
			operationList.add(new OperationAddieren(translator));
			operationList.add(new OperationDividieren(translator));
			operationList.add(new OperationGleich(translator));
			operationList.add(new OperationUngleich(translator));
			operationList.add(new OperationKleiner(translator));
			operationList.add(new OperationKleinerGleich(translator));
			operationList.add(new OperationGroesser(translator));
			operationList.add(new OperationGroesserGleich(translator));
			operationList.add(new OperationPotenzieren(translator));
		}
		return operationList;
	}
	
	/**
	 * Groups operations by their first identifier character into inner maps keyed by the second
	 * identifier character, so operations that share a first character end up in one inner map. If
	 * a pair of characters occurs twice, only the operation added last is kept.
	 */
	public synchronized Map<Character, Map<Character, Operation>> getOperationByNameMap(Translator translator){
		if(operationByNameMap == null){
			operationByNameMap = new HashMap<Character, Map<Character,Operation>>();
			
			for(Operation operation : getAllOperationen(translator)){
				// Reuses the inner map when an earlier operation already has this first character.
				Map<Character, Operation> hashMap = operationByNameMap.get(operation.getIdentifier());
				if(hashMap == null){
					hashMap = new HashMap<Character, Operation>();
				}
				hashMap.put(operation.getSecondIdentifier(), operation);
				// Putting the inner map back is what registers a newly created one; for an
				// existing map it only replaces the map with itself.
				operationByNameMap.put(operation.getIdentifier(), hashMap);
			}
		}
		return operationByNameMap;
	}
	
	/**
	 * Resolves an operation by its two characters: first the outer map by identifier, then the
	 * inner map by secondIdentifier. It returns null when the first character is unknown, or when
	 * no operation with that first character has the given second character.
	 */
	@Override
	public Operation getOperationByName(char identifier, char secondIdentifier, Translator translator){
		Map<Character, Operation> map = getOperationByNameMap(translator).get(identifier);
		if(map != null){
			return map.get(secondIdentifier);
		}
		return null;
	}
	
	/**
	 * Builds the four decoders once, at fixed positions: getNodeDecoderByFormelteil fetches them
	 * by index 0 to 3. Inserting or reordering entries here changes which decoder each kind of
	 * formula part gets. The function and operation decoders also receive this controller.
	 */
	@Override
	public synchronized List<NodeDecoderInterface> getAllNodeDecoder(Translator translator){
		if(nodeDecoderList == null){
			nodeDecoderList = new ArrayList<NodeDecoderInterface>();
			nodeDecoderList.add(new NodeDecoderFormelparameter(translator));// index == 0
			nodeDecoderList.add(new NodeDecoderFormelwert(translator));		// index == 1
			nodeDecoderList.add(new NodeDecoderFunktion(this, translator));// index == 2
			nodeDecoderList.add(new NodeDecoderOperation(this, translator));// index == 3;
		}
		return nodeDecoderList;
	}
	
	/**
	 * Resolves the identifier through the AscDatatypeIdentifier constants, not through the
	 * prototype list, and returns the matching constant's getDatentypInstance. The argument must
	 * not be null, because equals is called on it. An identifier that no constant matches gives
	 * null.
	 */
	@Override
	public DatatypeObjectInterface getDatentyp(String datatypeIdentifierString) {
		for(AscDatatypeIdentifier datatypeIdentifier: AscDatatypeIdentifier.values()){
			if(datatypeIdentifierString.equals(datatypeIdentifier.getIdentifier())){
				return datatypeIdentifier.getDatentypInstance();
			}
		}
		return null;
	}
	
	/**
	 * Chooses a decoder by the runtime type of the formula part, testing parameter, value,
	 * function and operation in that order. A part that is several of these types gets the first
	 * match. Anything else gets the shared empty decoder, including null, because instanceof is
	 * false for null.
	 */
	@Override
	public NodeDecoderInterface getNodeDecoderByFormelteil(Formelteil formelteil, Translator translator){
		if(formelteil instanceof FormelparameterInterface){
			return getAllNodeDecoder(translator).get(0);
		}else if(formelteil instanceof Formelwert){
			return getAllNodeDecoder(translator).get(1);
		}else if(formelteil instanceof Funktion){
			return getAllNodeDecoder(translator).get(2);
		}else if(formelteil instanceof Operation){
			return getAllNodeDecoder(translator).get(3);
		}else{
			return getNodeDecoderEmpty(translator);
		}
	}
	
	/**
	 * Creates the single empty decoder on first use. It lives in its own field, outside the
	 * indexed decoder list.
	 */
	private synchronized NodeDecoderInterface getNodeDecoderEmpty(Translator translator){
		if(nodeDecoderEmpty == null){
			nodeDecoderEmpty = new NodeDecoderEmpty(translator);
		}
		return nodeDecoderEmpty;
	}
	
	/**
	 * Maps a Java value to a data type identifier and resolves it with getDatentyp. Double and
	 * Float give DEZIMALZAHL, Long and Integer give GANZE_ZAHL, and Boolean gives WAHRHEITSWERT.
	 * String, null and every other type keep the initial TEXT. Example: Integer 5 gives
	 * GANZE_ZAHL, while Short 5 gives TEXT.
	 */
	@Override
	public DatatypeObjectInterface createDatatypeByValue(Object value){
		String id = "TEXT";
		if(value instanceof String){
			id = "TEXT";
		}else if(value instanceof Double || value instanceof Float){
			id = "DEZIMALZAHL";
		}else if(value instanceof Long || value instanceof Integer){
			id = "GANZE_ZAHL";
		}else if(value instanceof Boolean){
			id = "WAHRHEITSWERT";
		}
		return getDatentyp(id);
	}

}
