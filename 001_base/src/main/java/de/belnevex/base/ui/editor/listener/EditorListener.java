/*
 * Callback interface through which a listener receives the editor's text as a String.
 */
package de.belnevex.base.ui.editor.listener;

public interface EditorListener {

	void textChanged(String text);
}
