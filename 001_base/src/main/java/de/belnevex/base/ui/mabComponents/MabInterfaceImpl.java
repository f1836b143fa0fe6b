/*
 * Holds the process-wide switch that tells components to outline used elements. It is read once
 * from the system property mabSignalUsed unless it was set explicitly before.
 */
package de.belnevex.base.ui.mabComponents;

public class MabInterfaceImpl  {
	private static Boolean signalUsedElements;
	private MabInterfaceImpl() {
		// nur statische Utility-Methoden enthalten
	}

	public static boolean signalUsedElements() {
		if(signalUsedElements == null) {
			// Only the text "true", in any case, turns it on; a missing property gives false.
			signalUsedElements = "true".equalsIgnoreCase(System.getProperty("mabSignalUsed"));
		}
		return signalUsedElements;
	}
	
	public static void setSignalUsedElements(boolean b) {
		signalUsedElements = b;
	}
	
}
