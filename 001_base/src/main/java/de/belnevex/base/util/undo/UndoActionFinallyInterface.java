/*
 * Closing step run when an action leaves an UndoStackFinally or on request.
 */
package de.belnevex.base.util.undo;

public interface UndoActionFinallyInterface {

	public void doFinallyAction();

}
