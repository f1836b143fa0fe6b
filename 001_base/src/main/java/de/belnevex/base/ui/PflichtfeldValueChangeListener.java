/*
 * Callback interface with a single changed method, called whenever a value changes.
 */
package de.belnevex.base.ui;

public interface PflichtfeldValueChangeListener
{
	/**
	 * Is called whenever the value changes.
	 */
	public void changed();
}
