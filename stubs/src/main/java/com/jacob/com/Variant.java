/*
 * Stand-in for JACOB's Variant (see Dispatch): wraps one value handed to or returned from the
 * in-memory COM objects. A value that is an object (a Dispatch nobody put a plain value on) reads as
 * an empty value would in COM: 0 as a number and its name as text.
 */
package com.jacob.com;

public class Variant {

	/** COM type VT_I4 for changeType. */
	public static final short VariantInt = 3;

	private final Object value;

	public Variant(Object value) {
		this.value = value instanceof Variant ? ((Variant) value).value : value;
	}

	public Dispatch toDispatch() {
		if (value instanceof Dispatch) {
			return (Dispatch) value;
		}
		throw new ComFailException("Type mismatch: " + value + " is no object");
	}

	public Object toJavaObject() {
		return value;
	}

	public double getDouble() {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		if (value instanceof Boolean) {
			return (Boolean) value ? -1 : 0;
		}
		return value instanceof String ? Double.parseDouble((String) value) : 0;
	}

	public boolean getBoolean() {
		return getDouble() != 0;
	}

	public int getInt() {
		return (int) getDouble();
	}

	/** A COM date: days since 30.12.1899 as a double. */
	public double getDate() {
		return getDouble();
	}

	public String getString() {
		return String.valueOf(value);
	}

	public Variant changeType(short type) {
		if (type == VariantInt) {
			return new Variant(getInt());
		}
		throw new ComFailException("Type " + type + " not supported by the stand-in");
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
