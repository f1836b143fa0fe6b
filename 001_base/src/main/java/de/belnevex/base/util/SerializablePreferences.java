/*
 * Wraps another Preferences node and forwards each standard operation to it unchanged. It adds
 * getObject and putObject, which store any object as a string written and parsed by ObjectUtils.
 * Values live only in the target's backing store, and this class keeps no state beyond the target
 * reference. node and parent wrap the nodes they return, so a caller that walks the tree keeps the
 * object methods.
 */
package de.belnevex.base.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.NodeChangeListener;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerializablePreferences extends Preferences {

	private static final Logger log = LoggerFactory.getLogger(SerializablePreferences.class);

	/**
	 * Delegate for every call, stored as given by the constructor; it must be non-null, since each
	 * method dereferences it.
	 */
	Preferences target;

	public SerializablePreferences(Preferences target) {
		this.target = target;
	}

	@Override
	public String absolutePath() {
		return this.target.absolutePath();
	}

	@Override
	public void addNodeChangeListener(NodeChangeListener ncl) {
		this.target.addNodeChangeListener(ncl);
	}

	@Override
	public void addPreferenceChangeListener(PreferenceChangeListener pcl) {
		this.target.addPreferenceChangeListener(pcl);
	}

	@Override
	public String[] childrenNames() throws BackingStoreException {
		return this.target.childrenNames();
	}

	@Override
	public void clear() throws BackingStoreException {
		this.target.clear();
	}

	@Override
	public void exportNode(OutputStream os) throws IOException, BackingStoreException {
		this.target.exportNode(os);
	}

	@Override
	public void exportSubtree(OutputStream os) throws IOException, BackingStoreException {
		this.target.exportSubtree(os);
	}

	@Override
	public void flush() throws BackingStoreException {
		this.target.flush();
	}

	@Override
	public String get(String key, String def) {
		return this.target.get(key, def);
	}

	@Override
	public boolean getBoolean(String key, boolean def) {
		return this.target.getBoolean(key, def);
	}

	@Override
	public byte[] getByteArray(String key, byte[] def) {
		return this.target.getByteArray(key, def);
	}

	@Override
	public double getDouble(String key, double def) {
		return this.target.getDouble(key, def);
	}

	@Override
	public float getFloat(String key, float def) {
		return this.target.getFloat(key, def);
	}

	@Override
	public int getInt(String key, int def) {
		return this.target.getInt(key, def);
	}

	@Override
	public long getLong(String key, long def) {
		return this.target.getLong(key, def);
	}

	/**
	 * Reads the key with an empty default, so null comes back both for a missing key and for a
	 * stored empty string; any other text goes to ObjectUtils.fromSerializedString.
	 */
	public Object getObject(String key) {
		Object ret = null;

		try {
			String objectAsString = get(key, "");
			if(objectAsString.length() != 0) {
				ret = ObjectUtils.fromSerializedString(objectAsString);
			}
		} catch (Exception exception) {
			// Any exception from reading or deserializing is logged and swallowed, leaving ret
			// null, so callers cannot tell a failed read from an absent value.
			log.error("Exception", exception);
		}

		return ret;
	}

	@Override
	public boolean isUserNode() {
		return this.target.isUserNode();
	}

	@Override
	public String[] keys() throws BackingStoreException {
		return this.target.keys();
	}

	@Override
	public String name() {
		return this.target.name();
	}

	/**
	 * Wraps the child unless the target already returned a SerializablePreferences, which avoids a
	 * wrapper around a wrapper; wrappers are not cached, so two calls for one path can return
	 * distinct objects over the same node.
	 */
	@Override
	public Preferences node(String pathName) {
		Preferences ret = this.target.node(pathName);
		if(ret instanceof SerializablePreferences) {
			return ret;
		}
		return new SerializablePreferences(ret);
	}

	@Override
	public boolean nodeExists(String pathName) throws BackingStoreException {
		return this.target.nodeExists(pathName);
	}

	/**
	 * Same wrapping rule as node, applied to the parent.
	 */
	@Override
	public Preferences parent() {
		Preferences parent = this.target.parent();
		if(parent instanceof SerializablePreferences) {
			return parent;
		}
		return new SerializablePreferences(parent);
	}

	@Override
	public void put(String key, String value) {
		this.target.put(key, value);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		this.target.putBoolean(key, value);
	}

	@Override
	public void putByteArray(String key, byte[] value) {
		this.target.putByteArray(key, value);

	}

	@Override
	public void putDouble(String key, double value) {
		this.target.putDouble(key, value);
	}

	@Override
	public void putFloat(String key, float value) {
		this.target.putFloat(key, value);
	}

	@Override
	public void putInt(String key, int value) {
		this.target.putInt(key, value);
	}

	@Override
	public void putLong(String key, long value) {
		this.target.putLong(key, value);
	}

	/**
	 * Serializes the value with ObjectUtils and stores the text under key through put, so
	 * getObject with the same key reverses it.
	 */
	public void putObject(String key, Object value) {
		try {
			String generateSerializedString = ObjectUtils.generateSerializedString(value);
			put(key, generateSerializedString);

		} catch (IOException ioException) {
			// On IOException nothing is written and the key keeps its previous value; only
			// IOException is caught, so an IllegalArgumentException that put raises under the
			// Preferences contract, such as for a value longer than MAX_VALUE_LENGTH, reaches the
			// caller.
			log.error("IO Exception", ioException);
		} 
	}

	@Override
	public void remove(String key) {
		this.target.remove(key);
	}

	@Override
	public void removeNode() throws BackingStoreException {
		this.target.removeNode();
	}

	@Override
	public void removeNodeChangeListener(NodeChangeListener ncl) {
		this.target.removeNodeChangeListener(ncl);
	}

	@Override
	public void removePreferenceChangeListener(PreferenceChangeListener pcl) {
		this.target.removePreferenceChangeListener(pcl);
	}

	@Override
	public void sync() throws BackingStoreException {
		this.target.sync();
	}

	@Override
	public String toString() {
		return this.target.toString();
	}

}
