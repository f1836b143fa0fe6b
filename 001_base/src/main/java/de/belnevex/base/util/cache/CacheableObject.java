package de.belnevex.base.util.cache;

/**
 * Interface für Objekte, welche im Cache gecached werden können
 */
public interface CacheableObject {
	/**
	 * Diese Methode sollte alle referenzen die von diesem Objekt bestehen auflösen <br>
	 * Wenn zu diesem Zeitpunkt alte Informationen sichergestellt werden sollen, so bitte vor dem Aufruf dieser Methode speichern
	 */
	void free();
}
