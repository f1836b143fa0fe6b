/*
 * Adds a trailing ellipsis character to an action's display name whenever the subclass's
 * hasEllipsis() returns true, by rewriting NAME values in putValue.
 */
package de.belnevex.base.util;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractEllipsisAutomaticAction
		extends AbstractAction {

	public AbstractEllipsisAutomaticAction() {
	}

	public AbstractEllipsisAutomaticAction(final String name) {
		super(name);
	}

	public AbstractEllipsisAutomaticAction(final String name, final Icon icon) {
		super(name, icon);
	}

	/**
	 * The naming constructors also pass through here, so hasEllipsis() can run before subclass
	 * fields are set; an empty name stays unchanged, "Open" becomes "Open…".
	 */
	@Override
	public void putValue(final String key, Object newValue) {
		if (hasEllipsis() && AbstractAction.NAME.equals(key) && newValue instanceof String) {
			final String string = (String) newValue;
			if (!string.isEmpty()) {
				newValue = string + '\u2026';
			}
		}
		super.putValue(key, newValue);
	}

	public abstract boolean hasEllipsis();

}
