package de.belnevex.base.pep.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractPEPModel implements PEPModel {
	
	protected final List<PEPModelListener> listeners = new ArrayList<>();
	private final Set<String> invisiblePersons = new HashSet<>();

	@Override
    public void addPEPModelListener(PEPModelListener l) {
        this.listeners.add(l);
        
    }
    
	@Override
    public void removePEPModelListener(PEPModelListener l) {
        this.listeners.remove(l);
    }
    
    public void fireUpdate() {
        for(PEPModelListener listener : listeners) {
            listener.modelUpdated() ;
        }
    }

	/**
	 * Gibt die Abkürzung für einen Aktivitätsnamen zurück.
	 * Standard-Implementierung ist einfach die komplette Aktivität
	 */
	@Override
	public String getActivityShortName(String longName) {
		return longName;
	}

	/**
	 * Führt Aufräumen / Speicherverwaltung durch (z. B. Listener entfernen).
	 */
	@Override
	public void release() {
		/* default nichts */
	}

	/**
	 * Liefert den Icon-Key für eine Aktivitätskategorie.
	 */
	@Override
	public String getCategoryIconKey(String name) {
		return "folder";
	}

	/**
	 * Einstellung ändern, ob Person im Plan angezeigt werden soll
	 */
	@Override
	public void setPersonVisible(String person, boolean visible) {
		boolean update;
		if(visible) {
			update = invisiblePersons.remove(person);
		} else {
			update = invisiblePersons.add(person);
		}
		if(update) {
			fireUpdate();
		}
	}

	/**
	 * Fragt ab, ob Person im PEP-Plan angezeigt werden soll
	 */
	@Override
	public boolean isPersonVisible(String person) {
		return !invisiblePersons.contains(person);
	}

	
	
}
