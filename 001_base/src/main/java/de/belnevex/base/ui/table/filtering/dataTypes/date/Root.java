/*
 * Marks the tree root; all instances are equal and share one hash.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

class Root {

	@Override
	public int hashCode() {
		return 42;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && getClass() == obj.getClass();
	}
}
