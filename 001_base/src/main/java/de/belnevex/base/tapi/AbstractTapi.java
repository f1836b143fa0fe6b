/*
 * Base for telephony access: subclasses supply calling, address and line lookup, and line
 * observation, while this class keeps the listener collection and the current line name. All three
 * fields are static, so every instance and subclass shares them.
 */
package de.belnevex.base.tapi;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Set;

public abstract class AbstractTapi {

	protected static AbstractTapi instance = null;

	protected static String lineName = null;

	protected static Collection<TAPIEventNotification> listeners = new LinkedList<TAPIEventNotification>();


	public void addTAPIEventNotification(TAPIEventNotification listener) {
		// Duplicates are not checked, so adding the same listener twice registers it twice.
		listeners.add(listener);
	}

	public void removeTAPIEventNotification(TAPIEventNotification listener) {
		listeners.remove(listener);
	}

	public String getLineName() {
		return lineName;
	}

	public abstract Set<String> getAdressen();
	public abstract void setLineName(String lineName);
	public abstract boolean anrufen(String location);
	public abstract String getLineNummer(String lineName);
	public abstract String getObservedTapiLineName(String lineName);
	public abstract boolean isBesitzer();
	public abstract boolean linieBeobachten(String lineName);
	public abstract boolean linieNichtBeobachten(String lineName);

}
