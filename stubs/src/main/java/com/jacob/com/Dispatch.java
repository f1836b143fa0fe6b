/*
 * Stand-in for the JACOB COM bridge (no Windows and no Excel/Outlook here): a Dispatch is one object
 * of the automated program, kept in memory. put stores a property; get returns it, or a new child
 * object stored under that name; call and invoke record the call and return the child object stored
 * under name and arguments (e.g. "Range(D6:E6)"), so Workbooks, sheets, ranges, mail items and so on
 * come into being as the code walks to them; only CreateItem gives a new object on each call, as
 * Outlook does, kept under the call (e.g. "CreateItem(0)") as the latest one. Names are matched
 * without case, as COM does.
 * getProperties and getCalls let a caller read back what the code did.
 */
package com.jacob.com;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Dispatch {

	/** Flag for invoke: read a property (the stand-in treats every invoke alike). */
	public static final int Get = 2;

	private final String name;
	private final Map<String, Object> properties;
	private final List<String> calls;

	public Dispatch(String name) {
		this.name = name;
		this.properties = Collections.synchronizedMap(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
		this.calls = Collections.synchronizedList(new ArrayList<>());
	}

	/** A second handle on the same object: both share properties and calls. */
	protected Dispatch(String name, Dispatch same) {
		this.name = name;
		this.properties = same.properties;
		this.calls = same.calls;
	}

	public static Variant get(Dispatch dispatch, String name) {
		return new Variant(dispatch.child(name));
	}

	public static void put(Dispatch dispatch, String name, Object value) {
		dispatch.properties.put(name, value instanceof Variant ? ((Variant) value).toJavaObject() : value);
	}

	public static Variant call(Dispatch dispatch, String name, Object... args) {
		StringBuilder key = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i] instanceof Variant ? ((Variant) args[i]).toJavaObject() : args[i];
			key.append(i > 0 ? "," : "").append(arg);
		}
		String call = key.append(')').toString();
		dispatch.calls.add(call);
		if ("CreateItem".equalsIgnoreCase(name)) {
			dispatch.properties.remove(call);
		}
		return new Variant(dispatch.child(call));
	}

	public static Variant invoke(Dispatch dispatch, String name, int wFlags, Object[] args, int[] uArgErr) {
		return call(dispatch, name, args);
	}

	private Object child(String key) {
		return properties.computeIfAbsent(key, k -> new Dispatch(this.name + "." + k));
	}

	/** Read-back: properties put and child objects reached, by name (calls as "Name(args)"). */
	public Map<String, Object> getProperties() {
		return properties;
	}

	/** Read-back: every call and invoke on this object in order, as "Name(args)". */
	public List<String> getCalls() {
		return calls;
	}

	@Override
	public String toString() {
		return name;
	}
}
