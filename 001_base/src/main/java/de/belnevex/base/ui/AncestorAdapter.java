package de.belnevex.base.ui;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Leere Implementierung von {@link AncestorListener}, damit nur die benötigten Methoden überschrieben werden müssen.
 */
public abstract class AncestorAdapter implements AncestorListener {

	@Override
	public void ancestorAdded(AncestorEvent event) {
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {
	}

	@Override
	public void ancestorMoved(AncestorEvent event) {
	}
}
