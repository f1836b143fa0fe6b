/*
 * Base class for formula functions. Callers use calculateFunction, which checks the argument list
 * against the bounds each subclass reports and only then hands it to the subclass's calculate. A
 * failed check is not thrown but returned as a DatatypeException value wrapping an
 * InvalidNumbersOfAttributesException, so errors travel through the formula like ordinary results.
 * Subclasses can switch off either check through the protected setters, typically in their
 * constructor. The class also offers optional translation, an upper-cased name, a call template
 * with separators, and ordering by unique name.
 */
package de.belnevex.base.formel.funktionen;

import de.belnevex.base.formel.exceptions.InvalidNumbersOfAttributesException;
import de.belnevex.base.formel.exceptions.MissingAttributeException;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.HasBeschreibungInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

/**
 * Diese Klasse beschreibt das Verhalten einer Funktion
 */
public abstract class Funktion
		implements Formelteil, HasBeschreibungInterface, Comparable<Formelteil> {

	private final Translator translator;
	private boolean checkNumberOfAttributes = true;
	/**
	 * When set, a lone argument carrying a MissingAttributeException is reported as a call with
	 * zero arguments.
	 */
	private boolean checkIsFirstAttributeValid = true;
	/**
	 * Sentinel -1 meaning "no bound"; it disables the matching side of the count check and the
	 * template length.
	 */
	public static final int UNBESCHRAENKTE_PARAMETERANZAHL = -1;

	public Funktion(Translator translator) {
		super();
		this.translator = translator;
	}

	public Translator getTranslator() {
		return translator;
	}

	/**
	 * Gibt den Wert zurueck, den die Funktion berechnet.
	 *
	 * @param parameter
	 *            Parameter fuer die Funktionsberechnung.
	 * @return
	 *         Ergebnis.
	 */
	protected abstract DatatypeObjectInterface calculate(final List<DatatypeObjectInterface> parameter);

	public abstract int getNumberOfObligatoryAttributes();

	public abstract int getNumberOfMaximalAttributes();

	/**
	 * Without a translator the text is returned unchanged.
	 */
	public String translate(String text) {
		if (getTranslator() != null) {
			return getTranslator().translate(text);
		}
		return text;
	}

	public String getNameUniqueUpperCase() {
		if (getNameUnique() != null) {
			return getNameUnique().toUpperCase();
		}
		return getNameUnique();
	}

	/**
	 * Ueberprueft, ob die uebergebene Anzahl an Funktionsattributen moeglich
	 * ist. Danach wird die Funktion mit den richtigen Attributen durch die
	 * calculate() Methode berechnet und der berechnete Wert zurueck gegeben.
	 *
	 * @param parameter
	 *            Parameter fuer die Funktion.
	 * @return
	 *         Ergebniswertobjekt der Funktion oder DatatypeException.
	 */
	public DatatypeObjectInterface calculateFunction(final List<DatatypeObjectInterface> parameter) {
		// A single DatatypeException argument whose value is a MissingAttributeException is
		// reported with size 0, not 1, so the error message describes an empty call.
		if (isCheckIsFirstAttributeValid() && parameter.size() == 1) {
			final DatatypeObjectInterface datatypeObjectInterface = parameter.get(0);
			if (datatypeObjectInterface instanceof DatatypeException) {
				final DatatypeException datatypeException = (DatatypeException) datatypeObjectInterface;
				if (datatypeException.getValue() instanceof MissingAttributeException) {
					return new DatatypeException(new InvalidNumbersOfAttributesException(getTranslator(),
							getNumberOfObligatoryAttributes(),
							getNumberOfMaximalAttributes(), 0, this));
				}
			}
		}
		if (isCheckNumberOfAttributes()) {
			int size = parameter.size();
			// Each bound is skipped when it equals -1. For example, with 1 obligatory and an
			// unbounded maximum, 0 arguments return an error with size 0, while 5 arguments go on
			// to calculate.
			if (size < getNumberOfObligatoryAttributes() && getNumberOfObligatoryAttributes() != UNBESCHRAENKTE_PARAMETERANZAHL) {
				return new DatatypeException(new InvalidNumbersOfAttributesException(getTranslator(),
						getNumberOfObligatoryAttributes(),
						getNumberOfMaximalAttributes(), size, this));
			} else if (size > getNumberOfMaximalAttributes() && getNumberOfMaximalAttributes() != UNBESCHRAENKTE_PARAMETERANZAHL) {
				return new DatatypeException(new InvalidNumbersOfAttributesException(getTranslator(),
						getNumberOfObligatoryAttributes(),
						getNumberOfMaximalAttributes(), size, this));
			}
		}
		// Reached only when no enabled check produced an error value.
		return calculate(parameter);
	}

	protected boolean isCheckNumberOfAttributes() {
		return checkNumberOfAttributes;
	}

	protected void setCheckNumberOfAttribute(boolean checkNumberOfAttributes) {
		this.checkNumberOfAttributes = checkNumberOfAttributes;
	}

	protected boolean isCheckIsFirstAttributeValid() {
		return checkIsFirstAttributeValid;
	}

	protected void setCheckIsFirstAttributeValid(boolean checkIsFirstAttributeValid) {
		this.checkIsFirstAttributeValid = checkIsFirstAttributeValid;
	}

	public String getFunktionAlsKomplettenString() {
		String funktionstext = getNameUniqueUpperCase() +"(";

		// The number of ";" separators is maximum minus 1, or obligatory minus 1 when the maximum
		// is unbounded. A maximum of 3 on "F" gives "F(;;)". A maximum of 1 gives "F()". If both
		// bounds are -1, the value is -2 and the guard below adds nothing.
		int numberOfParameters = getNumberOfObligatoryAttributes() - 1;

		if (getNumberOfMaximalAttributes() != UNBESCHRAENKTE_PARAMETERANZAHL )
			numberOfParameters = getNumberOfMaximalAttributes() - 1;

		if (numberOfParameters > 0) {
			for (int i = 0; i < numberOfParameters; i++) {
				funktionstext += ";";
			}
		}
		funktionstext += ")";
		return funktionstext;
	}

	@Override
	public int compareTo(Formelteil o) {
		// Compares the names as they are, with case mattering, not the upper-cased form.
		return this.getNameUnique().compareTo(o.getNameUnique());
	}

}
