/*
 * Swaps a component's cursor for the wait cursor and back. Between startWaitCursor and
 * stopWaitCursor, the previous cursor is kept in a client property of the component.
 */
package de.belnevex.base.util;

import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * Zeigt während einer längeren Aktion den Warte-Cursor auf einer Komponente.
 */
public class CursorToolkit {

	private static final String ALTER_CURSOR = "CursorToolkit.alterCursor";

	private CursorToolkit() {
	}

	public static void startWaitCursor(JComponent component) {
		// Only the first start saves the cursor, so a second start does not save the wait cursor
		// as the old one. One stop then restores the original.
		if (component.getClientProperty(ALTER_CURSOR) == null) {
			component.putClientProperty(ALTER_CURSOR, component.getCursor());
		}
		component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void stopWaitCursor(JComponent component) {
		Object alterCursor = component.getClientProperty(ALTER_CURSOR);
		component.putClientProperty(ALTER_CURSOR, null);
		// A stop with no matching start finds no stored cursor and falls back to the default
		// cursor.
		component.setCursor(alterCursor instanceof Cursor cursor ? cursor : Cursor.getDefaultCursor());
	}
}
