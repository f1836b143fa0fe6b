/*
 * Shows a PrintPreview in a top-level frame that acts as the preview's owner, so the print and
 * cancel buttons dispose this frame. initialize() sets the translated title, puts the preview in
 * the center and packs the frame to its preferred size.
 */
package de.belnevex.base.ui.print;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Frame zur Erstellung/Anzeige einer Druckvorschau
 * 
 */
public class PrintPreviewFrame extends JFrame {
	private final PrintablePreviewable printable;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final RRMHandler rrmHandler;

	/**
	 * Konstruiert einen neuen Druckvorschau-Frame für das übergebene Printable
	 */
	public PrintPreviewFrame(final PrintablePreviewable printable, Translator translator, MeisGraphic graphic, RRMHandler rrmHandler) {
		this.printable = printable;
		this.translator = translator;
		this.graphic = graphic;
		this.rrmHandler = rrmHandler;
		// Must run after the fields are set, because both tr() and the PrintPreview constructor
		// read them.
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
