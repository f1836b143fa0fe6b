/*
 * Evaluates the formula function SUBSTITUTE. calculate reads the text, the part to replace and its
 * replacement from the first three arguments, plus an optional occurrence number from the fourth,
 * and returns the edited text as a Text. Matching ignores case because lower-cased windows of the
 * text are compared. Without an occurrence number every match is replaced; with number n only the
 * n-th match is replaced, and the loop stops right after it.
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

/**
 * Diese Klasse realisiert die Formel-Funktion SUBSTITUTE.
 *
 */
public class FunktionSubstitute extends Funktion {
	public FunktionSubstitute(Translator translator) {
		super(translator);
	}

	public String getNameUnique() {
		return "substitute";
	}
	
	public String getBeschreibung() {
		return
			super.translate("<html><head></head>" +
					"<body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">Ersetzt eine bestimmte Zeichenfolge innerhalb eines Textes durch eine andere Zeichenfolge. Welche Zeichenfolge aus dem Text entfernt wird bestimmt die anzugebende Position und die Anzahl der Zeichen. Wo die neue Zeichenfolge eingef&#252;gt wird bestimmt die anzugebende Position. Gro&#223;- und Kleinschreibung wird bei dieser Funktion nicht beachtet.</p>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SUBSTITUTE(<i>text</i>; <i>zu_ersetzende_zeichenfolge</i>; <i>neue_zeichenfolge</i>; [<i>ntes_vorkommen</i>])</p>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>" +
					"<ul>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>text</i>: Text in dem eine bestimmte Zeichenfolge ersetzt werden soll</p></li>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>zu_ersetzende_zeichenfolge</i>: Zeichenfolge, die innerhalb des Textes ersetzt werden soll</p></li>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>neue_zeichenfolge</i>: Zeichenfolge, die die zu ersetzende Zeichenfolge ersetzen soll</p></li>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>ntes_vorkommen </i>(optional): Bestimmt, dass wievielte Vorkommen der zu ersetzenden Zeichenfolge ersetzt werden soll. Die restlichen Vorkommen bleiben erhalten.</p></li>" +
					"</ul>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SUBSTITUTE(&quot;Das ist ein Text zum Testen.&quot;; &quot;Testen&quot;; &quot;Lesen&quot;) = &quot;Das ist ein Text zum Lesen.&quot;</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SUBSTITUTE(&quot;Das ist ein Text zum Testen.&quot;; &quot;abc&quot;; &quot;Lesen&quot;) = &quot;Das ist ein Text zum Testen.&quot;</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SUBSTITUTE(&quot;Das ist ein Text zum Testen.&quot;; &quot;e&quot;; &quot;eeeeeeeeee&quot;; 3) = &quot;Das ist ein Text zum Teeeeeeeeeesten.&quot;</p>" +
					"</body></html>" );
	}
	
	/**
	 * Needs at least three entries in params, since indexes 0 to 2 are read without a size check.
	 * headVorkommen stays null unless a fourth argument that is a Ganzzahl is given.
	 */
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		String text = "";
		String zuErsetzen = "";
		String neueZeichenFolge = "";
		Integer headVorkommen = null;

		if (params.get(0) == null || params.get(0).getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		} else {
			if (params.get(0) instanceof DatatypeException) {
				return params.get(0);
			}
			
			text = params.get(0).getValue().toString();
		}
		
		if (params.get(1) == null || params.get(1).getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1) == null ? null : params.get(1).getClass()));			
		} else {
			if (params.get(1) instanceof DatatypeException) {
				return params.get(1);
			}
			
			zuErsetzen = params.get(1).getValue().toString();

			if (params.get(2) == null || params.get(2).getValue() == null) {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(2) == null ? null : params.get(2).getClass()));			
			} else {
				if (params.get(2) instanceof DatatypeException) {
					return params.get(2);
				}
							
				neueZeichenFolge = params.get(2).getValue().toString();
				
				if (params.size() > 3) {
					if (params.get(3) != null) {
						if (params.get(3) instanceof DatatypeException) {
							return params.get(3);
						}
						
						// A fourth argument that is neither a DatatypeException nor a Ganzzahl is
						// ignored, so every match is replaced as if no occurrence number had been
						// given.
						if ( params.get(3) instanceof Ganzzahl ) {
							Ganzzahl ganzzahl = (Ganzzahl)params.get(3);
							headVorkommen = ganzzahl.getValue().intValue();
							
							// Counting starts at 1, so 0 or any negative number is rejected.
							if (headVorkommen < 1) {
								return new DatatypeException(new FormeleditorException(super.getTranslator()) {
									private static final long serialVersionUID = 1L;
									
									public String getErrorType() {
										return FormeleditorException.FEHLER;
									}
	
									public String getMessage() {
										return String.format(translate("Für die Funktion %1s muss als n-tes Vorkommen ein " +
												"ganze Zahl eingegeben werden, die größer als 0 ist."),
												FunktionSubstitute.this.getNameUniqueUpperCase());
									}
								} );							
							}
						}
					}
				}
			}
		}

		// Eine leere Zeichenfolge wird nicht ersetzt
		if (zuErsetzen.isEmpty()) {
			// Returning here also keeps the loop below from matching an empty window at every
			// index.
			return new Text(text);
		}
		
		// The bound is recomputed on each pass because the text grows or shrinks with every
		// replacement. Windows overlap, so while counting occurrences "aa" is found twice in
		// "aaa".
		for (int i = 0; i <= text.length()-zuErsetzen.length(); i++) {
			String temp = text.substring(i, i+zuErsetzen.length());
			if (temp.toLowerCase().equals(zuErsetzen.toLowerCase())) {
				// Each match before the wanted one only decrements headVorkommen. In the
				// description's example with n = 3 and "e", the matches in "ein" and "Text" bring
				// it down to 1, so the "e" in "Testen" is the one replaced.
				if (headVorkommen != null && headVorkommen != 1) {
					headVorkommen--;
				} else {
					String tempText = text.substring(0,i);
					tempText += neueZeichenFolge;
					tempText += text.substring(i+zuErsetzen.length());
					
					// Moves i to the last inserted character so that the loop's i++ continues
					// right after the replacement and the inserted text is never rescanned. With
					// an empty replacement, i drops by one and the same index is checked again on
					// the shortened text.
					i += neueZeichenFolge.length()-1;
					text = tempText;
					
					// This branch is reached only with headVorkommen null or 1, so the break ends
					// the loop after the single requested replacement.
					if (headVorkommen != null && headVorkommen == 1) {
						break;
					}
				}
			}
		}

		return new Text(text);
	}
	
	/**
	 * Three arguments are required, and the occurrence number may follow as a fourth.
	 */
	public int getNumberOfObligatoryAttributes() {
		return 3;
	}
	
	public int getNumberOfMaximalAttributes() {
		return 4;
	}
}
