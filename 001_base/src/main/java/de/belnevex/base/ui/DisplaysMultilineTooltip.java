package de.belnevex.base.ui;

/**
 * Komponenten (und Actions), die einen Tooltip mit Titel und automatischem Zeilenumbruch anzeigen können.
 */
public interface DisplaysMultilineTooltip {

	/**
	 * Setzt den Tooltip aus Titel und Text.
	 *
	 * @param title der Titel, darf <code>null</code> sein
	 * @param text der Text, darf <code>null</code> sein
	 */
	public void setToolTipText(String title, String text);
}
