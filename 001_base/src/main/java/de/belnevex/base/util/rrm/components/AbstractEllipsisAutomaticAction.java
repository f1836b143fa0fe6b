/*
 * Swing action base whose putValue appends an ellipsis to the NAME whenever the subclass reports
 * hasEllipsis. Every path that sets the name, including the name constructors, therefore gets the
 * suffix.
 */
package de.belnevex.base.util.rrm.components;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Eine Action, die Ellipsen automatisch hinzufügen kann.<br>
 */
public abstract class AbstractEllipsisAutomaticAction extends AbstractAction {
	public AbstractEllipsisAutomaticAction() {
		super();
	}

	public AbstractEllipsisAutomaticAction(String name, Icon icon) {
		super(name, icon);
	}

	public AbstractEllipsisAutomaticAction(String name) {
		super(name);
	}

	/**
	 * This can run from AbstractAction's name constructor via putValue, before subclass fields are
	 * initialised, so implementations must not depend on those fields.
	 */
	public abstract boolean hasEllipsis();

	@Override
	public void putValue(String key, Object newValue) {
		if ( hasEllipsis() && Action.NAME.equals(key) && newValue instanceof String ) {
			String string = (String)newValue;
			// Empty names are stored unchanged. Every non-empty NAME put gets another U+2026
			// ellipsis appended, so callers must pass the bare name, not one read back via
			// getValue.
			if ( !string.isEmpty() ) {
				string += "\u2026";
				newValue = string;
			}
		}
		super.putValue(key, newValue);
	}

}
