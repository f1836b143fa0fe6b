package de.belnevex.base.util.xml.exceptions;

/**
 * Diese Exception wird geworfen, wenn eine Implementation nicht für ein bestimmtes Tag geeignet ist und dieses nicht verarbeitet werden kann.
 *
 */
public class NotSupportedXmlTagException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param name
	 *            Das nicht unterstützte Tag.
	 */
	public NotSupportedXmlTagException(final String name) {
		super("Das Tag '" + name + "' wird hier nicht unterstützt.");
	}
}
