/*
 * Stand-in for the Domingo (Lotus Notes Java API) exception: a Notes operation that failed.
 */
package de.bea.domingo;

public class DNotesException extends Exception {
	private static final long serialVersionUID = 1L;

	public DNotesException(String message, Throwable cause) {
		super(message, cause);
	}
}
