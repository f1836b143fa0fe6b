package de.belnevex.base.ui.table;

/**
 * Bestimmt, wie weit sich die Tabelle um automatische Breiteneinstellung der Spalten kümmert.
 *
 */
public enum AutomaticTableColumnWidthMode {
	/**
	 * Es gibt gar keine Automatismen.
	 */
	DISABLED,

	/**
	 * Es wird zwar die Anfangsbreite bei der Erstellung festgelegt, es wird aber nicht auf nachträgliche Änderungen reagiert.
	 */
	ADJUSTMENT_OFF,

	/**
	 * Die Automatik reagiert auch auf spätere Änderungen. Für die Anfangsbreite wird eine mögliche gespeicherte Sicht verwendet.
	 */
	ADJUSTMENT_ON
}
