package de.belnevex.base.ui;

/**
 * Zelle der Titelzeile des {@link DatePicker}: blättert einen Monat oder ein Jahr vor oder zurück.
 */
class Skip {

	private final boolean backwards;
	private final boolean forYear;

	public Skip(boolean backwards, boolean forYear) {
		this.backwards = backwards;
		this.forYear = forYear;
	}

	public boolean isBackwards() {
		return backwards;
	}

	public boolean isForYear() {
		return forYear;
	}
}
