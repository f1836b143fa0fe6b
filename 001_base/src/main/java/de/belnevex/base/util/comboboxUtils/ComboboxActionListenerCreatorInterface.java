/*
 * Stores and returns the combobox selection held under each type key.
 */
package de.belnevex.base.util.comboboxUtils;

public interface ComboboxActionListenerCreatorInterface
{
	public void setObjectOfSelection(Object type, Object object);

	public Object getObjectForSelection(Object type);
}
