/*
 * Implements the MID text function, returning a slice of an attribute's string form as Text.
 * calculate validates in a fixed order: error attributes first, then the text, then the position
 * (a Ganzzahl of at least 1), then the count (a Ganzzahl of at least 0). The first failing check
 * decides which error is returned. It then turns the 1-based position into a 0-based index and
 * clips the slice to the text, returning "" when the start lies past the end. All failures are
 * returned as DatatypeException values.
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

public class FunktionMid extends Funktion{

	public FunktionMid(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "mid";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html>"
							  +"<head></head>"
							  +"<body>"
							  +"<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">Gibt einen bestimmten Text aus einer vorgegebenen Zeichenfolge zur&#252;ck. Dabei kann &#252;ber die Attribute bestimmt werden, an welcher Stelle innerhalb der Zeichenfolge begonnen wird und wie lang der Text sein soll, der zur&#252;ckgegeben wird.</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">MID(<i>zeichenfolge</i>; <i>position</i>; <i>anzahl</i>)</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
							  +"<ul>"
							  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Zeichenfolge aus der ein bestimmter Text zur&#252;ckgegeben werden soll</p></li>"
							  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>position</i>: Bestimmt die Position, an der der zur&#252;ckzugebenen Text innerhalb der Zeichenfolge startet</p></li>"
							  +"<li><p style=\"margin-top: 0\" align=\"left\"><i>anzahl</i>: Anzahl Zeichen die zur&#252;ckgegeben werden sollen</p></li>"
							  +"</ul>"
							  +"<p style=\"margin-top: 0\" align=\"left\"></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">MID(&quot;Das ist ein Text zum Testen.&quot;; 1; 5) = &quot;Das i&quot;</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">MID(&quot;Das ist ein Text zum Testen.&quot;; 99; 5) = &quot;&quot;</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">MID(&quot;Das ist ein Text zum Testen.&quot;; 1; 99) = &quot;Das ist ein Text zum Testen.&quot;</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">MID(&quot;Das ist ein Text zum Testen.&quot;; 0; 1) = Fehler</p>"
							  +"<p style=\"margin-top: 0\" align=\"left\">MID(&quot;Das ist ein Text zum Testen.&quot;; 1; -1) = Fehler</p>"
							  +"</body>"
							  +"</html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		// ein Fehler in einem Attribut wird weitergegeben
		for (DatatypeObjectInterface param : params) {
			if (param instanceof DatatypeException) return param;
		}
		String zeichenfolge = "";
		// These starting values are always overwritten, because position and count are both
		// required and checked below.
		int position = 1;
		int anzahl = 1;
		
		// The text may be any datatype with a non-null value; it is sliced by its toString form.
		if(params.get(0) == null || params.get(0).getValue()==null)
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		
		zeichenfolge = params.get(0).getValue().toString();
		
		// The position must be a Ganzzahl; a null entry reports null as the offending class.
		if(params.get(1) == null || params.get(1) instanceof Ganzzahl == false)
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1) == null ? null : params.get(1).getClass()));
		
		Ganzzahl tmpPosition = (Ganzzahl)params.get(1);
		position = tmpPosition.getValue().intValue();
		
		// A position of 0 or below is rejected, e.g. MID(text; 0; 1), and the count is then not
		// examined at all.
		if(position < 1)
			return new DatatypeException(new FormeleditorException(super.getTranslator()) {

				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}
				
				@Override
				public String getMessage() {
					// Built when the message is read; names the function in upper case.
					return String.format(translate("Für die Funktion %1s muss als Position mindestens eine 1 eingegeben werden."), FunktionMid.this.getNameUniqueUpperCase());
				}
			});
		
		// The count follows the same type rule as the position.
		if(params.get(2) == null || params.get(2) instanceof Ganzzahl == false)
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(2) == null ? null : params.get(2).getClass()));
		
		Ganzzahl tmpAnzahl = (Ganzzahl)params.get(2);
		anzahl = tmpAnzahl.getValue().intValue();
		
		// A count of 0 is allowed and yields "".
		if(anzahl < 0)
			return new DatatypeException(new FormeleditorException(super.getTranslator()) {

				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}
				
				@Override
				public String getMessage() {
					return String.format(translate("Für die Funktion %1s muss als Anzahl mindestens eine 0 eingegeben werden."), FunktionMid.this.getNameUniqueUpperCase());
				}
			});
		
		// Position ist 1-basiert, substring erwartet einen 0-basierten Index
		position--;
		// After the decrement the position is at least 0. Position 99 becomes 98, which is above
		// the sample length 28, so the result is "". A start exactly at the length (position 29
		// becomes 28) passes to the branches below, where substring(28, ...) also yields "".
		if(position > zeichenfolge.length())
			zeichenfolge = "";
		
		else if(position+anzahl > zeichenfolge.length())
			zeichenfolge = zeichenfolge.substring(position, zeichenfolge.length());
		
		else zeichenfolge = zeichenfolge.substring(position, position+anzahl);
		
		return new Text(zeichenfolge);
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// All three attributes are required; none is optional.
		return 3;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 3;
	}

}
