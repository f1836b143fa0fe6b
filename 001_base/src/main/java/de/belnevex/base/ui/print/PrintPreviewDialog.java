/*
 * Wraps a PrintPreview in a dialog owned by the given frame. The dialog passes itself to the
 * preview as the owner, so the print and cancel buttons dispose this dialog. initialize() sets the
 * translated title, puts the preview in the center and packs the dialog to its preferred size.
 */
package de.belnevex.base.ui.print;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog zur Erstellung/Anzeige einer Druckvorschau
 * 
 */
public class PrintPreviewDialog extends JDialog {
	private final PrintablePreviewable printable;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final RRMHandler rrmHandler;

	/**
	 * Konstruiert einen neuen Druckvorschau-Dialog für den übergebenen Owner
	 * und das übergebene Printable
	 */
	public PrintPreviewDialog(final Frame owner, final PrintablePreviewable printable, Translator translator, MeisGraphic graphic, RRMHandler rrmHandler) {
		super(owner);
		this.printable = printable;
		this.translator = translator;
		this.graphic = graphic;
		this.rrmHandler = rrmHandler;
		// All fields must be assigned before this call, because initialize() uses them through
		// tr() and the PrintPreview constructor.
		initialize();
	}

	private void initialize() {
		setTitle(tr("Druckvorschau"));
		setLayout(new BorderLayout());
		add(new PrintPreview(this, printable, translator, graphic, rrmHandler), BorderLayout.CENTER);
		pack();
	}

	private String tr(final String string) {
		return translator.translate(string);
	}
	
}
