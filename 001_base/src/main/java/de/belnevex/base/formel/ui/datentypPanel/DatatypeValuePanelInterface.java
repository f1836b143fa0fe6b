/*
 * Contract for a panel that edits one value of type T: reading, writing, a default, change
 * listeners, and the mandatory flag inherited from IPflichtFeld.
 */
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.util.rrm.components.JMABPanel;

public interface DatatypeValuePanelInterface<T> extends IPflichtFeld {

	public static interface ValueChangedListener<T> {
		public void valueChanged(T value);
	}

	public JMABPanel getPanel();

	public T getValue();

	public void setValue(T wert);

	public void addValueChangedListener(ValueChangedListener<T> listener);

	public void removeValueChangeListener(ValueChangedListener<T> listener);

	public T getDefaultValue();

}
