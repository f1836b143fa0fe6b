/*
 * Implements the RIGHT text function, returning the last characters of an attribute's string form
 * as Text. calculate passes on any error attribute, reads the text via toString, and takes an
 * optional Ganzzahl count that defaults to 1. It clamps the count to the text length, rejects a
 * negative count, and cuts from length minus count to the end. Failures come back as
 * DatatypeException values; the negative-count case uses an anonymous FormeleditorException.
 */
package de.belnevex.base.formel.funktionen.text;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionRight extends Funktion{

	public FunktionRight(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "right";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html>"
				  			  +"<head></head>"
				  			  +"<body>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">Diese Funktion gibt die letzten Zeichen einer Zeichenfolge zur&#252;ck.</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">RIGHT(<i>zeichenfolge</i>; [<i>anzahl</i>])</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
				  			  +"<ul>"
				  			  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Von dieser Zeichenfolge sollen die letzten Zeichen zur&#252;ckgegeben werden</p></li>"
				  			  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>anzahl</i> (optional): Anzahl der Zeichen die zur&#252;ckgegeben werden sollen. Ist diese Attribut nicht gesetzt, dann wird das letzte Zeichen zur&#252;ckgegeben</p></li>"
				  			  +"</ul>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">RIGHT(&quot;Das ist ein Text zum Testen.&quot;) = &quot;.&quot;</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">RIGHT(&quot;Das ist ein Text zum Testen.&quot;; 9) = &quot;m Testen.&quot;</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">RIGHT(&quot;Das ist ein Text zum Testen.&quot;; 99) = &quot;Das ist ein Text zum Testen.&quot;</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">RIGHT(12345; 3) = &quot;345&quot;</p>"
						      +"</body>"
						      +"</html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		// ein Fehler in einem Attribut wird weitergegeben
		for (DatatypeObjectInterface param : params) {
			if (param instanceof DatatypeException) return param;
		}
		String text = "";
		// Default used when no count is given, yielding the last character, e.g. "." for the
		// sample text.
		int zeichenAnzahl = 1;
		
		if(params.get(0) == null || params.get(0).getValue()==null)
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		
		text = params.get(0).getValue().toString();
		
		// Only a present, non-null second attribute overrides the default.
		if(params.size()>1 && params.get(1)!= null){
			DatatypeObjectInterface data = params.get(1);
			
			// The count must be a Ganzzahl; other datatypes give a type error naming their class.
			if(data instanceof Ganzzahl == false)
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1).getClass()));

			Ganzzahl tmp = (Ganzzahl)data;		
			zeichenAnzahl = tmp.getValue().intValue();	
		}
		
		// ggf. die Zeichenanzahl relativ zur Länge anpassen (Anpassung erfolgt nur, wenn die Länge kleiner als die angegebene Zeichenanzahl ist)
		int textlaenge = text.length();
		// A count of 99 on the 28-character sample becomes 28, so the whole text is returned. On
		// an empty text the default 1 becomes 0 and the result is "".
		if (textlaenge <= zeichenAnzahl) zeichenAnzahl = textlaenge;

		// Checked after clamping, and it must come before the cut. A negative count would put the
		// start index past the length, and substring would throw.
		if(zeichenAnzahl < 0)
			return new DatatypeException(new FormeleditorException(super.getTranslator()) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getMessage() {
					// Formatted each time the message is read; names the function in upper case.
					return String.format(super.translate("Das zweite Attribut der Funktion '%1s' ist kleiner als 0."), FunktionRight.this.getNameUniqueUpperCase());
				}
				
				@Override
				public String getErrorType() {
					return FEHLER;
				}
			});

		// With 0 <= count <= length the start lies in range: count 9 on the 28-character sample
		// gives start 19, and substring(19, 28) = "m Testen.".
		int start = text.length()-zeichenAnzahl;
		int ende = text.length();
		
		return new Text(text.substring(start, ende));
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// The text is required and the count optional: one required attribute, two at most.
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 2;
	}

}
