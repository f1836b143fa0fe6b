/*
 * Reads typed values from one split line: each getter takes an enum constant whose ordinal is the
 * column index, so the order of the enum constants must match the column order. setLineArray has
 * to be called before any getter. Values are trimmed, blanks give null (getString gives an empty
 * string), and any failure is rethrown as a LineParseException that carries the enum constant.
 */
package de.belnevex.base.util;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Arrays;

public class LineParser {
	private String[] lineArray;

	@Override
	public String toString() {
		return Arrays.toString(lineArray);
	}

	public void setLineArray(String[] lineArray) {
		this.lineArray = lineArray;
	}

	public String getString(Enum attribute) throws LineParseException {
		try {
			return lineArray[attribute.ordinal()].trim();
		} catch (Exception e) {
			throw new LineParseException(attribute);
		}
	}

	public Long getLong(Enum attribute) throws LineParseException {
		try {
			String value = lineArray[attribute.ordinal()].trim();
			if (value.equals(""))
				return null;
			else
				return Long.parseLong(value);
		} catch (Exception e) {
			throw new LineParseException(attribute);
		}
	}

	/**
	 * Konvertiert einen double Wert aus der Zeile und zwar in einem besonderen Format<br>
	 * Bsp: Nativ 	: 1345890-<br>
	 * In folgende : -1345890,00
	 */
	public Double getDouble(Enum attribute, NumberFormat nf)
			throws LineParseException {
		try {
			String value = lineArray[attribute.ordinal()].trim();
			if (value.equals(""))
				return null;
			else {
				if (nf != null) {
					// NumberFormat.parse stops at the first character it cannot use, so 135470-
					// parses as 135470 and the trailing-minus check below negates it to -135470,
					// while -524892 parses as negative directly; without nf, Double.parseDouble
					// rejects a trailing minus.
					double doubleValue = nf.parse(value).doubleValue();

					// falls ein Minus am Ende steht
					// Beispielwerte: -524892;;;;;;;;; oder
					// 135470-;;;;;;;;;

					if (value.substring(value.length() - 1, value.length())
							.equals("-"))
						doubleValue *= -1;

					return doubleValue;
				} else
					return Double.parseDouble(value);
			}
		} catch (Exception e) {
			throw new LineParseException(attribute);
		}
	}

	public DateUtil getDateUtil(Enum attribute, DateFormat df)
			throws LineParseException {
		try {
			String value = lineArray[attribute.ordinal()].trim();
			if (value.equals(""))
				return null;
			else
				return new DateUtil(df.parse(value));
		} catch (Exception e) {
			throw new LineParseException(attribute);
		}
	}

	/**
	 * Inner class with a private constructor, so only LineParser creates it; getError returns the
	 * constant's toString.
	 */
	public class LineParseException extends Exception {
		private static final long serialVersionUID = 1L;
		private final Enum attribute;

		private LineParseException(Enum attribute) {
			this.attribute = attribute;
		}

		public String getError() {
			return attribute.toString();
		}
	}
}
