/*
 * Evaluates the formula function SEARCH. calculate reads the search pattern and the text from the
 * first two arguments, plus an optional 1-based start position from the third, and returns the
 * 1-based position of the first match as a Ganzzahl. Arguments are checked in order, and the first
 * problem ends the call: an incoming DatatypeException is passed through, or a new one is
 * returned. When a start position is given, the text is cut to begin there, the match is searched
 * in the shorter text, and the cut length is added back to the result.
 */
package de.belnevex.base.formel.funktionen.text;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.exceptions.InvalidResultException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;

import java.util.List;

/**
 * Diese Klasse realisiert die Formel-Funktion SEARCH.
 *
 */
public class FunktionSearch extends Funktion {
	public FunktionSearch(Translator translator) {
		super(translator);
	}

	public String getNameUnique() {
		return "search";
	}
	
	public String getBeschreibung() {
		return
			super.translate("<html><head></head>" +
					"<body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">Sucht eine Zeichenfolge innerhalb eines Textes. Zur&#252;ckgegeben wird die Position des ersten Zeichens der gefundenen Zeichenfolge innerhalb des Textes. Gro&#223;- und Kleinschreibung wird bei dieser Funktion nicht beachtet. Es k&#246;nnen hier die Platzhalter &quot;?&quot; und &quot;*&quot; eingesetzt werden. Sollen die Platzhalter nicht als Platzhalte sondern als normale Zeichen angesehen werden, dann ist eine &quot;~&quot; voranzustellen.</p>" +
					"<ul>" +
					"<li><p style=\"margin-top: 0\" align=\"left\">?: Steht f&#252;r ein beliebiges Zeichen</p></li>" +
					"<li><p style=\"margin-top: 0\" align=\"left\">*: Steht f&#252;r eine unbegrenzte Anzahl beliebiger Zeichen</p></li>" +
					"</ul>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SEARCH(<i>zeichenfolge</i>; <i>text</i>; [<i>position</i>])</p>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>" +
					"<ul>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Die in einem bestimmten Text zu suchende Zeichenfolge</p></li>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>text</i>: Text in dem eine bestimmte Zeichenfolge gesucht wird</p></li>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>position</i> (optional): Position innerhalb des Texte, an der die Suche gestartet wird</p></li>" +
					"</ul>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SEARCH(&quot;Das ist ein&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 1</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SEARCH(&quot;as ist ein&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 2</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SEARCH(&quot;.&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 28</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SEARCH(&quot;kein&quot;; &quot;Das ist ein Text zum Testen.&quot;) = Fehler</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SEARCH(&quot;ein*en&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 9</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SEARCH(&quot;t??t&quot;; &quot;Das ist ein Text zum Testen.&quot;) = 13</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">SEARCH(&quot;t?*t&quot;; &quot;Das ist ein Text zum Testen.&quot;; 14) = 16</p>" +
					"</body></html>" );
	}
	
	/**
	 * Expects at least two entries in params, since the first two are read without a size check;
	 * the third is read only when the list is longer. Every failure is returned as a
	 * DatatypeException value rather than thrown.
	 */
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {		
		String zeichenFolge = "";
		String text = "";
		int position = 0;

		// A missing argument, or one whose value is null, is reported as a type error. The null
		// check comes before the error check, so a DatatypeException with a null value gets a new
		// type error instead of being passed on.
		if (params.get(0) == null || params.get(0).getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		} else {
			if (params.get(0) instanceof DatatypeException) {
				return params.get(0);
			}
			
			// Whatever the argument type, the toString form of its value is used as the pattern,
			// so numbers can be searched for as well.
			zeichenFolge = params.get(0).getValue().toString();
		}
		
		if (params.get(1) == null || params.get(1).getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1) == null ? null : params.get(1).getClass()));
		} else {
			if (params.get(1) instanceof DatatypeException) {
				return params.get(1);
			}
			
			text = params.get(1).getValue().toString();

			if (params.size() > 2) {
				// A null third entry counts as an omitted position: position stays 0 and the text
				// is not cut.
				if (params.get(2) != null) {
					if (params.get(2) instanceof DatatypeException) {
						return params.get(2);
					}

					if (!(params.get(2) instanceof Ganzzahl)) {
						return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(2).getClass()));
					} else {
						Ganzzahl ganzzahl = (Ganzzahl)params.get(2);
						position = ganzzahl.getValue().intValue();
						
						// Valid positions run from 1 to the length of the text, so an empty text
						// accepts no position at all.
						if (position < 1) {
							return new DatatypeException( new FormeleditorException(super.getTranslator()) {
								private static final long serialVersionUID = 1L;
								
								public String getErrorType() {
									return FormeleditorException.FEHLER;
								}
								
								public String getMessage() {
									return String.format(translate("Für die Funktion %1s muss als Position mindestens eine 1 eingegeben werden."),
											FunktionSearch.this.getNameUniqueUpperCase());
								}
							} );
						}

						if (position > text.length()) {
							return new DatatypeException( new FormeleditorException(super.getTranslator()) {
								private static final long serialVersionUID = 1L;
								
								public String getErrorType() {
									return FormeleditorException.FEHLER;
								}
								
								public String getMessage() {
									return String.format(translate("Für die Funktion %1s darf Position maximal so groß sein, wie der Text Zeichen enthält."),
											FunktionSearch.this.getNameUniqueUpperCase());
								}
							} );
						}
						
						// Turns the 1-based position into the number of leading characters to
						// drop. For position 14 the first 13 characters are removed, and position
						// keeps 13 for the final offset.
						position--;
						if (position >= text.length()) {
							text = "";
						} else {
							text = text.substring(position);
						}
					}
				}
			}
		}


		int rueckgabe = -1;
		// Tries each start offset in turn: restand is the text from that offset on, and every
		// prefix length from 0 up to its full length is passed to StringUtils.recursiveMatch
		// together with the pattern. The first accepted prefix fixes the result and ends both
		// loops by clearing restand; otherwise the first character is dropped and the next offset
		// is tried. An empty text skips the loop entirely, leaving rueckgabe at -1.
		for(String restand = text; restand.length() > 0;) {
			for(int i = 0; i<= restand.length();i++) {
				if ( StringUtils.recursiveMatch( zeichenFolge, restand.substring(0, i), false) ) {
					// The offset of the match inside the possibly cut text equals the number of
					// characters already dropped from restand.
					rueckgabe = text.length() - restand.length();
					restand = "";
					break;
				}
			}
			if (restand.length() > 0) {
				restand = restand.substring(1);
			}
		}

		if (rueckgabe >= 0) {
			// Converts back to a 1-based position in the full text: a match at offset 2 of a text
			// cut at position 14 gives 2 + 1 + 13 = 16.
			return (new Ganzzahl(rueckgabe + 1 + position));
		} else {
			// If no offset yields an accepted prefix, an InvalidResultException is returned; its
			// message quotes the text after cutting, not the original argument.
			return (new DatatypeException(new InvalidResultException(super.getTranslator(), this, String.format( super.translate(
					"Die Zeichenfolge '%1s' wurde nicht im Text '%2s' mit der Funktion '%3s' gefunden."), zeichenFolge, text, this.getNameUniqueUpperCase()))));
		}
	}
	
	/**
	 * Two arguments are required and a third may follow, matching the params indexes that
	 * calculate reads.
	 */
	public int getNumberOfObligatoryAttributes() {
		return 2;
	}
	
	public int getNumberOfMaximalAttributes() {
		return 3;
	}
}
