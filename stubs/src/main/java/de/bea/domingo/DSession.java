/*
 * Stand-in for a Domingo session with the Lotus Notes client: keeps one database per server and
 * file name in memory for the life of the process.
 */
package de.bea.domingo;

import java.util.HashMap;
import java.util.Map;

public class DSession {
	private final Map<String, DDatabase> databases = new HashMap<String, DDatabase>();

	public synchronized DDatabase getDatabase(String server, String fileName) {
		return databases.computeIfAbsent(server + "!!" + fileName, DDatabase::new);
	}
}
