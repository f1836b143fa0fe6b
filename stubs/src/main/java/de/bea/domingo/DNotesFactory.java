/*
 * Stand-in for the Domingo factory of the Lotus Notes client: hands out the one session of this
 * process (see DSession).
 */
package de.bea.domingo;

public class DNotesFactory {
	private static final DNotesFactory instance = new DNotesFactory();

	private final DSession session = new DSession();

	public static DNotesFactory getInstance() {
		return instance;
	}

	public DSession getSession() {
		return session;
	}
}
