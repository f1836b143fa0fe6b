/*
 * Abstract base for numeric values: subclasses supply getDoubleValue, which the arithmetic and
 * comparison operations read, and static helpers turn text into a Ganzzahl or Dezimalzahl,
 * optionally wrapped in a Formelwert.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.formel.model.Formelwert;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public abstract class Zahl implements DatatypeObjectInterface {

	/**
	 *
	 * wirft {@link NumberFormatException} wenn der Wert nicht in eine Zahl umgewandelt werden kann
	 */
	abstract public double getDoubleValue() throws NumberFormatException;

	/**
	 * Versucht aus einem String einen Long (Ganzzahl) bzw. einen Double (Dezimalzahl) Wert zu extrahieren.
	 * @param string
	 * @return Object<br/> Long oder Double|null<br/>
	 */
	public static Object getDoubleOrLong(String string){
		Object result = null;
		// Tries long first, then Double.parseDouble, then the default locale's decimal separator
		// replaced by a dot: "42" gives Long 42, "4.2" gives Double 4.2, and "3,5" gives 3.5 where
		// the comma is the separator.
		if (isNumeric(string)) {
			try {
				Long intwert = Long.parseLong(string);
				result = intwert;
			} catch (NumberFormatException e) {
				try {
					Double doublewert = Double.parseDouble(string);
					result = doublewert;
				} catch (NumberFormatException e2) {
					char dezimaltrenner = DecimalFormatSymbols.getInstance().getDecimalSeparator();
					try {
						Double doublewert = Double.parseDouble(string.replace(dezimaltrenner, '.'));
						result = doublewert;
					} catch (NumberFormatException e3) {
						result = null;
					}
				}
			}
		} else {
			result = null;
		}
		return result;
	}


	public static DatatypeObjectInterface getDoubleOrLongDatatypeObject(String string){
		DatatypeObjectInterface result = null;
		Object obj = getDoubleOrLong(string);
		// A Long becomes a Ganzzahl and a Double a Dezimalzahl; unparsable text yields null.
		if(obj != null && obj instanceof Long){
			result = new Ganzzahl((Long)obj);
		}else if(obj != null && obj instanceof Double){
			result = new Dezimalzahl((Double)obj);
		}
		return result;

	}

	public static Formelwert<DatatypeObjectInterface> getDoubleOrLongFormelwert(String string){
		DatatypeObjectInterface datatypeObject = getDoubleOrLongDatatypeObject(string);

		if(datatypeObject != null){
			return new Formelwert<DatatypeObjectInterface>(datatypeObject);
		}
		return null;
	}

	public static boolean isNumeric(String string) {
		// NumberFormat.parse needs only a parsable beginning, so text such as "12abc" passes here,
		// then fails all three parses above and ends as null.
		NumberFormat formatter = NumberFormat.getInstance();
		try {
			formatter.parse(string);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

}
