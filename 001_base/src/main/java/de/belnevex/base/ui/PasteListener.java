/*
 * Callback that PasteAction invokes after it has pasted clipboard text into a text component.
 */
package de.belnevex.base.ui;

public interface PasteListener
{

	public void textPasted();

}
