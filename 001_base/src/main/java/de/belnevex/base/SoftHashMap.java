/*
 * A Map whose values are held through SoftReference, so the garbage collector may reclaim them
 * under memory pressure while their keys stay in the backing HashMap. Every read goes through get,
 * which finds out whether a reference has been cleared and then drops that entry. entrySet and
 * values copy the current keys up front and resolve each value lazily through get when it is asked
 * for. Keys whose value has been reclaimed remain visible to size, keySet and toString until get
 * touches them.
 */
package de.belnevex.base;

import java.lang.ref.SoftReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SoftHashMap<K, V> implements Map<K, V> {

    /** The internal HashMap that will hold the SoftReference. */
    private final Map<K, SoftReference<V>> map;

    /**
     * Constructs a new {@link SoftHashMap}.
     */
    public SoftHashMap() {
        map = new HashMap<>();
    }

    @Override
    public String toString() {
        String toString = "{";

        toString += " Number of keys: " + map.size();
        for (Map.Entry<K, SoftReference<V>> entry : map.entrySet()) {
            // A cleared reference prints as VALUE: null here, and toString does not remove it.
            toString += "; KEY: " + entry.getKey() + " VALUE: " + entry.getValue().get();
        }

        toString += "}";

        return toString;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean containsKey(final Object key) {
        // We get the the object and check for null, just in case the reference has become null.
        return get(key) != null ? true : false;
    }

    @Override
    public boolean containsValue(final Object value) {
        // Null is never reported as contained, because a cleared reference also yields null and
        // the two cases cannot be told apart.
        if (value == null) {
            return false;
        }

        for (final SoftReference<V> reference : map.values()) {
            final V softValue = reference.get();

            if (softValue != null && softValue.equals(value)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Set<java.util.Map.Entry<K, V>> entrySet() {
        // The keys are copied now, and the HashSet is filled at once from the list below. The
        // anonymous entries do not override equals or hashCode, so each index becomes a distinct
        // element.
        final List<K> keys = new ArrayList<>(map.keySet());

        return new HashSet<>(new AbstractList<Entry<K, V>>() {

            /**
             * {@inheritDoc}
             */
            @Override
            public Entry<K, V> get(final int index) {
                return new Entry<K, V>() {

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public K getKey() {
                        return keys.get(index);
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public V getValue() {
                        // Each read goes through get, so a value reclaimed after entrySet was
                        // called reads as null, and its key is dropped from the backing map.
                        return SoftHashMap.this.get(getKey());
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public V setValue(final V value) {
                        // Writes go through to the outer map and wrap the value in a fresh
                        // SoftReference.
                        return SoftHashMap.this.put(getKey(), value);
                    }
                };
            }

            @Override
            public int size() {
                return keys.size();
            }
        });
    }

    @Override
    public V get(final Object key) {
        final SoftReference<V> softReference = map.get(key);

        if (softReference != null) {
            final V ret = softReference.get();
            if (ret == null) {
                // Removing the stale entry keeps cleared references from piling up. This is the
                // only place they are dropped without an explicit remove or clear.
                map.remove(key);
            }

            return ret;
        }

        return null;
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        // The backing key set is returned directly, so removing a key through it removes the
        // mapping.
        return map.keySet();
    }

    @Override
    public V put(final K key, final V value) {
        // The previous value is whatever the replaced reference still holds, which is null if it
        // was already cleared.
        final SoftReference<V> put = map.put(key, new SoftReference<V>(value));

        if (put != null) {
            return put.get();
        }
        return null;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> source) {
        for (final Map.Entry<? extends K, ? extends V> entry : source.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public V remove(Object key) {
        final SoftReference<V> ret = map.remove(key);
        if (ret != null) {
            return ret.get();
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {
        return map.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<V> values() {
        // Keys are copied now and each value is looked up by index through get. Reclaimed values
        // come back as null and are removed from the backing map at that moment.
        final List<K> keys = new ArrayList<K>(map.keySet());

        return new AbstractList<V>() {

            @Override
            public V get(int index) {
                return SoftHashMap.this.get(keys.get(index));
            }

            @Override
            public int size() {
                return keys.size();
            }

        };
    }
}
