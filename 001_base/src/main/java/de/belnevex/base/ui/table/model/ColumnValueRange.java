/*
 * Supplies the collection of values that a column's cells may take.
 */
package de.belnevex.base.ui.table.model;

import java.util.Collection;

public interface ColumnValueRange {

	Collection<?> getPossibleValues();

}
