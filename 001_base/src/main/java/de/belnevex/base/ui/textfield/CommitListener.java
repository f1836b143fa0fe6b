/*
 * A callback run by fireCommit when the value has changed.
 */
package de.belnevex.base.ui.textfield;

public interface CommitListener<T> {
	
	public void valueCommited(AscTextField<T> source);
}
