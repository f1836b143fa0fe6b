/*
 * Turns formula text into a Formel and evaluates it. parse scans the text character by character
 * and splits it at operators it looks up through the controller. getFormelteilForString turns each
 * piece between operators into a formula part. getResult runs parse and then Formel.getResult, and
 * returns failures as a DatatypeException instead of throwing them; their messages go into
 * fehlerInformation, which each getResult call clears first.
 */
package de.belnevex.base.formel.controll;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface;
import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.exceptions.UnknownExpressionException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.Formelparameter;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.Formelwert;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.DezimalzahlProzent;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.formel.operationen.Operation;
import de.belnevex.base.multilingual.Translator;

import java.util.ArrayList;
import java.util.List;

/**
 * Verarbeitet einen String zu einer {@link Formel}.
 *
 */
public class FormeleditorParser {
	private final FormeleditorControllerInterface formeleditorController;
	/**
	 * Holds the messages of the most recent getResult call and stays empty when that call
	 * succeeds.
	 */
	private final List<String> fehlerInformation = new ArrayList<>();
	private final Translator translator;
	
	/**
	 * Konstruktor
	 * @param formeleditorController
	 * @param translator
	 */
	public FormeleditorParser(FormeleditorControllerInterface formeleditorController, Translator translator) {
		this.formeleditorController = formeleditorController;
		this.translator = translator;
	}

	/**
	 * @return Informationen über den letzten Fehler
	 */
	public List<String> getFehlerInformation() {
		// Returns the live list, not a copy, so a caller keeping it sees it emptied and refilled
		// by the next getResult.
		return fehlerInformation;
	}
	
	/**
	 * @return translator
	 */
	public Translator getTranslator() {
		return translator;
	}
	
	/**
	 * Wandle einen String in ein {@link Formel}-Objekt um.
	 * @param stringFormel
	 * @return die erkannte Formel
	 */
	public Formel parse(String stringFormel) throws UnknownExpressionException {
		if (stringFormel != null && !stringFormel.isEmpty()) {
			// Tabs and line breaks are removed everywhere, even inside quoted text. Spaces stay
			// for now and are dropped in the loop unless they are inside quotes.
			stringFormel = stringFormel.replace("\n", "").replace("\r", "").replace("\t", ""); // Zeilenumbrueche und Tabulatoren entfernen
		}
		
		Formel formel = new Formel(stringFormel, formeleditorController, getTranslator());

		StringBuilder sb = new StringBuilder();
		// Set between an opening and a closing double quote that has no backslash before it. While
		// it is set, spaces are kept and operator characters are appended as text instead of
		// splitting the expression.
		boolean inString = false;

		for (int i=0; i < stringFormel.length(); i++) {
			char c = stringFormel.charAt(i);
			char c2 = Operation.EMPTY_CHAR;
			if (i+1 < stringFormel.length()) c2 = stringFormel.charAt(i+1);
			
			if(c == '\"' && (i == 0 || !(stringFormel.charAt(i-1) == '\\'))) {
				inString = !inString;
			}
			// A backslash directly before a quote is dropped. The quote itself is handled on the
			// next pass and does not toggle the text state.
			if(c == '\\' && i+1 < stringFormel.length() && (stringFormel.charAt(i+1) == '\"')) {
				// Escaped \"
			}
			else if(inString || c != ' ') {
				Operation operation = null;
				// Outside text, the current and next characters are first tried as one
				// two-character operation. On a match, i is advanced so the second character is
				// not read again; otherwise the single character is looked up.
				if (c2 != Operation.EMPTY_CHAR && !inString) {
					operation = formeleditorController.getOperationByName(c, c2, getTranslator());
					if (operation != null) i++;
				}
				if (operation == null) {
					operation = formeleditorController.getOperationByName(c, Operation.EMPTY_CHAR, getTranslator());
				}
				// Example: after "1.5E" the buffer matches the pattern, so the '-' of "1.5E-3"
				// stays in the number instead of becoming an operator, and '+' is treated the same
				// way. The pattern needs digits before the E, so a name ending in E is still
				// split.
				if(operation == null || ((c == '-' || c == '+') && sb.toString().matches("\\d+(\\.\\d+)?[eE]"))) {
					// kein Operator, oder das Vorzeichen des Exponenten einer Zahl (1.5E-3)
					sb.append(c);
				}
				else {
					if(inString) {
						sb.append(c);
					}
					else {
						// Ausdruck
						if (sb.length() != 0 && !sb.toString().equals(" ")) {
							String ausdruck = sb.toString();
							Formelteil formelteil = getFormelteilForString(ausdruck, formel);
							if (formelteil == null) {
								throw new UnknownExpressionException(getTranslator(),ausdruck);
							}
							formel.add(formelteil);
							sb.setLength(0);
						}

						formel.add(operation);
						
					}
				}
			}
		}
		// Text after the last operator, or the whole input if it had no operator, is turned into a
		// formula part only here.
		if(sb.length() != 0) {
			// String-Ausdruck ganz am Ende
			String ausdruck = sb.toString();
			Formelteil formelteil = getFormelteilForString(ausdruck, formel);
			if (formelteil == null) {
				throw new UnknownExpressionException(getTranslator(),ausdruck);
			}
			formel.add(formelteil);
			sb.setLength(0);
		}
		return formel;
	}

	/**
	 * Checks run in a fixed order and the first match wins: parameter, percentage, quoted text,
	 * function name, whole number, decimal number, truth value. Anything left becomes a part named
	 * by its translated text, so unknown words are not rejected here.
	 */
	private Formelteil getFormelteilForString(String string, final Formel formel) {
		string = string.trim();

        if(string.startsWith("#")) {
        	// Paramter direkt eingeben mit # parameter
        	String paramName = string.replaceAll("#", "");
    		Formelparameter parameter = new Formelparameter(null); 
    		parameter.setNameUnique(paramName);
    		formel.addParameter(parameter);
        	return parameter;
        }
        
        if(string.contains("%")) {
        	// Only a trailing '%' counts: "12.5%" gives the number text "12.5" and a percentage
        	// built from 12.5. If the part before the '%' is not a Zahl, the later checks still
        	// run on the whole string.
        	String prozentzeichen = string.substring(string.length()-1, string.length());
            if(prozentzeichen.equals("%")) {
            	String db = string.substring(0,string.length()-1);
            	DatatypeObjectInterface zahlObject = Zahl.getDoubleOrLongDatatypeObject(db);

            	if(zahlObject instanceof Zahl) {
            		return new Formelwert<Dezimalzahl>(new DezimalzahlProzent(((Zahl)zahlObject).getDoubleValue()));
            	}
            }
        }
        
        // Text
        if (string.length() > 1 && string.startsWith("\"") && string.endsWith("\"")) {
        	// The length check keeps a lone quote from counting as text. Only the outer quotes are
        	// cut off.
        	string = string.subSequence(1,string.length()-1).toString();
    		return new Formelwert<Text>(new Text(string));
        }
        
        // Funktion
        Funktion funktion = formeleditorController.getFunktionByName(string, getTranslator());
        if (funktion != null) return funktion;
        
        // Zahl
        DatatypeObjectInterface zahlObject = Zahl.getDoubleOrLongDatatypeObject(string);
        if(zahlObject instanceof Ganzzahl) {
        	return new Formelwert<Ganzzahl>((Ganzzahl)zahlObject);
        }
        if(zahlObject instanceof Dezimalzahl) {
        	return new Formelwert<Dezimalzahl>((Dezimalzahl)zahlObject);
        }
        
        // Wahrheitswerte
        if(string.toUpperCase().equals(Wahrheitswert.TRUE)) {
        	return new Formelwert<Wahrheitswert>(new Wahrheitswert(true));
        }
        if(string.toUpperCase().equals(Wahrheitswert.FALSE)) {
        	return new Formelwert<Wahrheitswert>(new Wahrheitswert(false));
        }
        
        final String formelteil = string;
        return new Formelteil() {
			@Override
			public String getNameUnique() {
				return translator.translate(formelteil);
			}
		};
	}
	

	/**
	 * Returns errors as a DatatypeException value rather than throwing them. An empty or null text
	 * returns before anything is recorded, while parse and evaluation errors are also added to
	 * fehlerInformation.
	 */
	public DatatypeObjectInterface getResult(String formel, final Translator translator, List<FormelparameterInterface> parameterList, List<NodeDecoderInterface> nodeDecoderList) {
		fehlerInformation.clear();
		if (formel == null || formel.isEmpty()) {
			return new DatatypeException(new FormeleditorException(translator) {
				private static final long serialVersionUID = 1L;
				@Override
				public String getMessage() {
					return translate("Es ist keine Formel vorhanden.");
				}
				@Override
				public String getErrorType() {
					return N_A;
				}
			});
		}
		Formel formelObject = null;
		try {
			formelObject = parse(formel);
		} catch (UnknownExpressionException e) {
			fehlerInformation.add(e.getMessage());
			return new DatatypeException(e);
		}
		if (formelObject == null) {
			return new DatatypeException(new FormeleditorException(translator) {
				private static final long serialVersionUID = 1L;
				@Override
				public String getMessage() {
					return translate("Es konnte keine Formel erkannt werden.");
				}
				@Override
				public String getErrorType() {
					return FormeleditorException.FEHLER;
				}
			});
		}
		
		DatatypeObjectInterface datentyp = null;
		try {
			datentyp = formelObject.getResult(parameterList);
		} catch (FormeleditorException e) {
			datentyp = new DatatypeException(e);
		} catch (Exception e) {
			datentyp = new DatatypeException(new FormeleditorException(translator) {
				private static final long serialVersionUID = 1L;
				@Override
				public String getMessage() {
					return translate("Unbekannter Fehler: ") + e.getMessage();
				}
				@Override
				public String getErrorType() {
					return FormeleditorException.FEHLER;
				}
			});
		}
		
		if (datentyp instanceof DatatypeException) {
			DatatypeException exception = (DatatypeException)datentyp;
			// This also catches a DatatypeException returned by Formel.getResult itself. Line
			// breaks in its message become <br> tags, whereas parse errors above are stored
			// unchanged.
			fehlerInformation.add(exception.getMessage().replace("\n", "<br>"));
		}
		return datentyp;
	}


}
