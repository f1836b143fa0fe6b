/*
 * Implements the LEFT text function, returning the first characters of an attribute's string form
 * as Text. calculate passes on any error attribute and reads the first attribute's value via
 * toString. It takes an optional Ganzzahl count that defaults to 1, clamps the count to the text
 * length and rejects a negative count before cutting with substring. Failures come back as
 * DatatypeException values; a negative count uses an anonymous FormeleditorException whose message
 * and error type are built when read.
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

public class FunktionLeft extends Funktion{

	public FunktionLeft(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "left";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html>"
				  			  +"<head></head>"
				  			  +"<body>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">Diese Funktion gibt die ersten Zeichen einer Zeichenfolge zur&#252;ck.</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">LEFT(<i>zeichenfolge</i>; [<i>anzahl</i>])</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
				  			  +"<ul>"
				  			  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Von dieser Zeichenfolge sollen die ersten Zeichen zur&#252;ckgegeben werden</p></li>"
				  			  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>anzahl</i> (optional): Anzahl der Zeichen die zur&#252;ckgegeben werden sollen (darf nicht kleiner als 0 sein). Ist diese Attribut nicht gesetzt, dann wird das erste Zeichen zur&#252;ckgegeben.</p></li>"
				  			  +"</ul>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">LEFT(&quot;Das ist ein Text zum Testen.&quot;) = &quot;D&quot;</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">LEFT(&quot;Das ist ein Text zum Testen.&quot;; 9) = &quot;Das ist e&quot;</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">LEFT(&quot;Das ist ein Text zum Testen.&quot;; 99) = &quot;Das ist ein Text zum Testen.&quot;</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">LEFT(12345; 3) = &quot;123&quot;</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">LEFT(&quot;&quot;; 0) = &quot;&quot;</p>"
				  			  +"<p style=\"margin-top: 0\" align=\"left\">LEFT(&quot;WERT&quot;; -1) = Fehler (Problem: <i>anzahl</i> ist kleiner als 0)</p>"
				  			  +"</body>"
						      + "</html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		// ein Fehler in einem Attribut wird weitergegeben
		for (DatatypeObjectInterface param : params) {
			if (param instanceof DatatypeException) return param;
		}
		String text = "";
		// Default used when the second attribute is absent, giving the first character.
		int zeichenAnzahl = 1;
		
		if(params.get(0) == null || params.get(0).getValue()==null)
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		
		text = params.get(0).getValue().toString();
		
		// Es wurde ein zweiter Parameter übergeben
		if(params.size()>1 && params.get(1)!= null){
			DatatypeObjectInterface data = params.get(1);
			
			// Unlike the text, the count must be a Ganzzahl; a text value such as "3" is rejected
			// with a type error naming its class.
			if(data instanceof Ganzzahl == false)
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1).getClass()));

			Ganzzahl tmp = (Ganzzahl)data;	
			zeichenAnzahl = tmp.getValue().intValue();
		}
		
		// ggf. die Zeichenanzahl relativ zur Länge anpassen (Anpassung erfolgt nur, wenn die Länge kleiner als die angegebene Zeichenanzahl ist)
		int textlaenge = text.length();
		// Clamping happens before the sign check. A count of 99 on the 28-character sample becomes
		// 28, and the default 1 on an empty text becomes 0 and returns "". A negative count stays
		// negative because the length is never below 0.
		if (textlaenge <= zeichenAnzahl) zeichenAnzahl = textlaenge;

		// Checked after clamping, so LEFT("WERT"; -1) keeps -1 and ends here instead of reaching
		// substring, which throws for a negative end index.
		if(zeichenAnzahl < 0)
			return new DatatypeException(new FormeleditorException(super.getTranslator()) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getMessage() {
					// Formatted each time the message is read; names the function in upper case.
					return String.format(super.translate("Das zweite Attribut der Funktion '%1s' ist kleiner als 0."), FunktionLeft.this.getNameUniqueUpperCase());
				}
				
				@Override
				public String getErrorType() {
					// Reports the inherited FEHLER constant as the error type of this anonymous
					// exception.
					return FEHLER;
				}
			});

		// Here 0 <= count <= length holds, so substring stays in range; a value of 12345 with
		// count 3 is cut to "123".
		return new Text(text.substring(0, zeichenAnzahl));
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// One required attribute (the text) and at most two, matching the optional count.
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 2;
	}

}
