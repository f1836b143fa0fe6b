/*
 * Implements the FIND text function. calculate takes a search string and a text and converts both
 * attribute values to strings with toString. It returns the 1-based position of the first
 * case-sensitive match as a Ganzzahl. Errors are returned as DatatypeException values rather than
 * thrown: an incoming error attribute is passed on unchanged, a missing value yields an attribute
 * type error, and an absent match yields an invalid result error. getBeschreibung supplies the
 * HTML help text, and the two attribute counts fix the arity at exactly two.
 */
package de.belnevex.base.formel.funktionen.text;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.exceptions.InvalidResultException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

/**
 * Declares no fields of its own; the only state is the translator handed to the base class.
 */
public class FunktionFind extends Funktion{

	public FunktionFind(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "find";
	}

	@Override
	public String getBeschreibung() {
		// The whole help HTML goes through translate as one string, and its examples match
		// calculate, e.g. FIND("ist"; ...) = 5.
		return super.translate("<html>"
							  +"<head></head>"
							  +"<body>"
							  +"<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">Sucht eine Zeichenfolge innerhalb eines Textes. Zur&#252;ckgegeben wird die Position des ersten Zeichens der gefundenen Zeichenfolge innerhalb des Textes. Gro&#223;- und Kleinschreibung wird bei dieser Funktion beachtet.</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">FIND(<i>zeichenfolge</i>; <i>text</i>)</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
							  +"<ul>"
							  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Die in einem bestimmten Text zu suchende Zeichenfolge</p></li>"
							  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>text</i>: Text in dem eine bestimmte Zeichenfolge gesucht wird</p></li>"
							  +"</ul>"
							  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">FIND(&quot;Das&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 1</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">FIND(&quot;Das ist ein&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 1</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">FIND(&quot;as ist ein&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 2</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">FIND(&quot;.&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 28</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">FIND(&quot;ist&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 5</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">FIND(&quot;kein&quot;; &quot;Das ist ein Text zum Testen.&quot;) = Fehler</p>"
							  +"</body>"
							  +"</html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		// ein Fehler in einem Attribut wird weitergegeben
		for (DatatypeObjectInterface param : params) {
			// The first error attribute wins, so an error from an inner expression reaches the
			// caller before any check on this call.
			if (param instanceof DatatypeException) return param;
		}
		String zeichen = "";
		String text = "";
		
		
		// Only a missing object or a null value is rejected; any other datatype is searched by its
		// string form, so a number 12 is searched as "12".
		if(params.get(0) == null || params.get(0).getValue()==null)
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		
		zeichen = params.get(0).getValue().toString();
		
		if(params.get(1) == null || params.get(1).getValue()==null)
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1) == null ? null : params.get(1).getClass()));
		
		text = params.get(1).getValue().toString();
		// indexOf is case-sensitive and 0-based; an empty search string matches at index 0 and so
		// gives 1.
		int index = text.indexOf(zeichen);
		
		// Converts to 1-based: "ist" in "Das ist ein Text zum Testen." sits at index 4, so the
		// result is 5. The not-found value -1 falls through to the invalid result error.
		if(index >= 0)
			return new Ganzzahl(index+1);
		
		else return new DatatypeException(new InvalidResultException(super.getTranslator(), this, String.format(super.translate("Die Zeichenfolge '%1s' wurde nicht im Text '%2s' mit der Funktion '%3s' gefunden."), zeichen, text, this.getNameUniqueUpperCase())));
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// Both counts are 2, so the search string and the text are both required and no third
		// attribute is allowed.
		return 2;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 2;
	}

}
