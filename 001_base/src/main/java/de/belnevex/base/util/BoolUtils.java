/*
 * Deprecated holder for a three-state Boolean (null, false, true) stored as an int code, with an
 * inherited flag and an editable flag that callers read back. The static equals compares two
 * Boolean objects and treats null as a value of its own.
 */
package de.belnevex.base.util;

@Deprecated
public class BoolUtils {

	//-1 ==> null
	// 0 ==> false
	// 1 ==> true
	private int state = -1;
	/**
	 * Only the constructors taking an isGeerbt argument set this; otherwise it stays false.
	 */
	private boolean isGeerbt;
	private boolean editable = true;

	/**
	 * standardkonstruktor
	 */
	public BoolUtils() {

	}

	public void setEditable(boolean b) {
		this.editable = b;
	}

	/**
	 * @param b
	 * Konstruktor, der einen BoolUtils auf Basis eines Boolean-Objektes erstellt
	 */
	public BoolUtils(Boolean b) {
		if (b != null) {
			// A null argument leaves state at -1, so getBoolean later returns null.
			this.state = b ? 1 : 0 ;
		}
	}

	/**
	 * @param b
	 * Konstruktor, der einen BoolUtils auf Basis eines Boolean-Objektes erstellt
	 */
	public BoolUtils(Boolean b, boolean isGeerbt) {
		this.isGeerbt = isGeerbt;
		if (b != null) {
			this.state = b ? 1 : 0 ;
		}
	}

	/**
	 * @param b
	 * Konstruktor, der einen BoolUtils auf Basis eines Boolean-Objektes erstellt
	 */
	public BoolUtils(Boolean b, boolean isGeerbt, boolean editable) {
		this(b, isGeerbt);
		setEditable(editable);
	}

	/**
	 * null-sicherer Vergleich zweier Boolean-Werte
	 * @param a
	 * @param b
	 */
	public static boolean equals(Boolean a, Boolean b) {
		if (a == null) {
			// Two nulls count as equal, while a null against a non-null never does.
			return (b == null);
		}
		else if (b == null) {
			return false;
		}
		return a.equals(b);
	}

	/**
	 * liefert einen Boolean
	 * @return null, false oder true je nach Zustand
	 */
	public Boolean getBoolean() {
		if (state == -1) {
			return null;
		}
		else if (state == 0) {
			return false;
		}
		return true;
	}


	@Override
	public String toString() {
		String ret = "null";
		if (state != -1) {
			// state -1 has been excluded here, so getBoolean returns a non-null value and the text
			// is "false" or "true".
			ret = getBoolean().toString();
		}
		return ret;
	}

	public boolean isGeerbt() {
		return isGeerbt;
	}

	public boolean isEditable() {
		return this.editable ;
	}
}
