/*
 * Stand-in for the JACOB COM bridge (no Windows and no Excel/Outlook here): a Dispatch is one object
 * of the automated program, kept in memory. put stores a property; get returns it, or a new child
 * object stored under that name; call and invoke record the call and return the child object stored
 * under name and arguments (e.g. "Range(D6:E6)"), so Workbooks, sheets, ranges, mail items and so on
 * come into being as the code walks to them; only CreateItem and Add give a new object on each call, as
 * Outlook and Excel do, kept under the call (e.g. "CreateItem(0)") as the latest one; Add also appends
 * it to the collection it is called on, as Item(Count) with Count grown by one. AutoFilter without
 * arguments switches AutoFilterMode of the sheet the range was reached from on or off, as Excel does.
 * Names are matched without case, as COM does.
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
	/** The object this one was reached from, e.g. a range's sheet; null for one made with new. */
	private Dispatch parent;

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
		if ("CreateItem".equalsIgnoreCase(name) || "Add".equalsIgnoreCase(name)) {
			dispatch.properties.remove(call);
		}
		Object child = dispatch.child(call);
		if ("Add".equalsIgnoreCase(name)) {
			int count = new Variant(dispatch.properties.get("Count")).getInt() + 1;
			dispatch.properties.put("Count", count);
			dispatch.properties.put("Item(" + count + ")", child);
		}
		if ("AutoFilter".equalsIgnoreCase(name) && args.length == 0 && dispatch.parent != null) {
			put(dispatch.parent, "AutoFilterMode", !get(dispatch.parent, "AutoFilterMode").getBoolean());
		}
		return new Variant(child);
	}

	public static Variant invoke(Dispatch dispatch, String name, int wFlags, Object[] args, int[] uArgErr) {
		return call(dispatch, name, args);
	}

	private Object child(String key) {
		return properties.computeIfAbsent(key, k -> {
			Dispatch child = new Dispatch(this.name + "." + k);
			child.parent = this;
			return child;
		});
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
