/*
 * Access levels: HIDDEN cannot be read, READABLE only read, WRITEABLE read and written.
 */
package de.belnevex.base.util.rrm.components;

public enum ReadWriteState implements Comparable<ReadWriteState> {
	HIDDEN,
	READABLE,
	WRITEABLE;

	public boolean isReadable() {
		return this == HIDDEN ? false : true;
	}

	public boolean isWriteable() {
		return this == WRITEABLE ? true : false;
	}
}
