/*
 * Contract for a named user change that can be reversed and reapplied.
 */
package de.belnevex.base.util.undo;

public interface UndoAction {
	void undo();
	void redo();

	void setName(String text);
	String getName();
}
