/*
 * A callback run by cancelEditing after a reverted edit.
 */
package de.belnevex.base.ui.textfield;

public interface CancelListener<T> {

	public void editingCancelled(AscTextField<T> field);

}
