/*
 * Callback that is handed the printable previewable whose state changed.
 */
package de.belnevex.base.ui.print;

public interface PrintablePreviewableListener {
	
	void printablePreviewableChanged(PrintablePreviewable printablePreviewable);
	
}
