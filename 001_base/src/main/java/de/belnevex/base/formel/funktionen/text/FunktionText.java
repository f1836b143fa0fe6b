/*
 * Evaluates the formula function TEXT: calculate turns its first argument into a number and
 * formats it with java.text.DecimalFormat, using the second argument as the pattern. Any
 * DatatypeException among the arguments is passed on first. A value that is not a number, or a
 * pattern that DecimalFormat rejects, becomes a new DatatypeException; otherwise the formatted
 * string is returned as a Text.
 */
package de.belnevex.base.formel.funktionen.text;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.multilingual.Translator;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Diese Klasse realisiert die Formel-Funktion TEXT.
 *
 */
public class FunktionText extends Funktion {
	public FunktionText(Translator translator) {
		super(translator);
	}

	public String getNameUnique() {
		return "text";
	}
	
	public String getBeschreibung() {
		return
			super.translate("<html><head></head>" +
					"<body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">Diese Funktion wandelt eine Zahl in einen Text um. Dabei muss eine Formatierung f&#252;r die Zahl hinterlegt werden. F&#252;r die Formatierung kann eine &quot;0&quot; verwendet werden, um eine Zahl mit Nullen zu f&#252;llen. Es kann ein &quot;#&quot; verwendet werden, um eine bestimmte Formatierung vorzunehmen, allerdings wird nicht mit Nullen aufgef&#252;llt.</p>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">TEXT(<i>zahl</i>; <i>format</i>)</p>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>" +
					"<ul>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Zahl die formatiert werden soll</p></li>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>format</i>: Ein Text der bestimmt, wie die Zahl formatiert werden soll</p></li>" +
					"</ul>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">TEXT(8; &quot;0.00&quot;) = 8,00</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">TEXT(8; &quot;#,##0.00&quot;) = 8,00</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">TEXT(10000; &quot;#,##0.00&quot;) = 10.000,00</p>" +
					"</body></html>" );
	}
	
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		// ein Fehler in einem Attribut wird weitergegeben
		for (DatatypeObjectInterface param : params) {
			// This check runs before the null checks; a null entry is not an instance of
			// DatatypeException and falls through to them.
			if (param instanceof DatatypeException) return param;
		}
		String wert = "";
		String format = "";

		// A missing argument, or one with a null value, is reported as a type error carrying that
		// argument's class, or null if the entry itself is missing.
		if (params.get(0) == null || params.get(0).getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		} else {
			// The number is taken from the string form of the value, so a Text holding digits is
			// accepted as well.
			wert = params.get(0).getValue().toString();
		}
		
		if (params.get(1) == null || params.get(1).getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1) == null ? null : params.get(1).getClass()));			
		} else { 
			format = params.get(1).getValue().toString();
		}

		// versuche aus dem Wert (laut Annahme eine Zahl) eine Zahl zu bilden
		Object z = null;
		// Integers are tried first so that they reach DecimalFormat as a Long: "12" becomes Long
		// 12, while "8.5" fails here and becomes Double 8.5 below. A string that neither parser
		// accepts leaves z null.
		try {
			z = Long.parseLong(wert);
		} catch (NumberFormatException nfe1) {
			// ignoriere: war keine long
		}
		if (z == null) {
			try {
				z = Double.parseDouble(wert);
			} catch (NumberFormatException nfe2) {
				// ignoriere: war keine double
			}
		}

		if (z == null) {
			return new DatatypeException( new FormeleditorException(super.getTranslator()) {
				private static final long serialVersionUID = 1L;
				
				public String getErrorType() {
					return FormeleditorException.FEHLER;
				}
				
				public String getMessage() {
					return String.format(translate("Für die Funktion %1s muss als Wert eine Zahl eingegeben werden."),
							FunktionText.this.getNameUniqueUpperCase());
				}
			} );
		}

		DecimalFormat df;
		String rueckgabe = null;
		try {
			// Grouping and decimal separators come from the default locale's symbols, which is why
			// the description shows 10000 formatted with "#,##0.00" as 10.000,00 under a German
			// locale. An invalid pattern throws IllegalArgumentException from the constructor,
			// which is caught here together with any other exception.
			df = new DecimalFormat(format);
			rueckgabe = df.format(z);
		} catch (Exception e) {
			return new DatatypeException( new FormeleditorException(super.getTranslator()) {
				private static final long serialVersionUID = 1L;
				
				public String getErrorType() {
					return FormeleditorException.FEHLER;
				}
				
				public String getMessage() {
					return String.format(translate("Für die Funktion %1s wurde ein nicht lesbares Format gewählt."),
							FunktionText.this.getNameUniqueUpperCase());
				}
			} );
		}
		return new Text(rueckgabe);
	}
	
	/**
	 * Exactly two arguments are taken: the number and the pattern.
	 */
	public int getNumberOfObligatoryAttributes() {
		return 2;
	}
	
	public int getNumberOfMaximalAttributes() {
		return 2;
	}
}
