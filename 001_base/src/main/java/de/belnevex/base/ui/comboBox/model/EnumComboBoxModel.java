/*
 * Fills a list combo box model with every constant of the given enum class in declaration order,
 * optionally preceded by a null entry.
 */
package de.belnevex.base.ui.comboBox.model;

public class EnumComboBoxModel<T extends Enum<?>> extends ListComboBoxModel<T>
{
	private static final long serialVersionUID = 6692959959512542103L;

	public EnumComboBoxModel(Class<T> clazz, boolean withNullItem) {
		if (withNullItem) {
			add(null);
		}

		for (T constant : clazz.getEnumConstants()) {
			add(constant);
		}
	}

	public EnumComboBoxModel(Class<T> clazz) {
		this(clazz, false);
	}
}
