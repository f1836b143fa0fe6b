/*
 * Keeps a single JavaHelp presentation whose display state and window are held in static fields.
 * getPresentation ignores its arguments and creates the instance lazily. setHelpGui must run
 * before setDisplayed or getJHelp, because both dereference helpGui. The window is created only
 * once, so later calls only replace the help set.
 */
package de.belnevex.base.ui.help;

import de.belnevex.base.ui.MeisGraphic;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.Presentation;

public class HelpPresentation extends Presentation {
	private static boolean displayed;
	private static HelpGui helpGui;
	private static MeisGraphic meisGraphic;
	private static HelpPresentation helpPresentation;

	@Override
	public boolean isDisplayed() {
		return displayed;
	}

	@Override
	public void setDisplayed(final boolean display) {
		displayed = display;
		helpGui.setVisible(displayed);
	}

	public static Presentation getPresentation(final HelpSet hs, final String name) {
		if (helpPresentation == null) {
			helpPresentation = new HelpPresentation();
		}

		return helpPresentation;
	}

	public void setHelpGui(final String title, final MeisGraphic meisGraphic,
			final HelpSet helpSet) {
		super.setHelpSet(helpSet);
		if (helpGui == null) {
			helpGui = new HelpGui(title, meisGraphic, helpSet);
		}
	}

	public JHelp getJHelp() {
		return helpGui.getJHelp();
	}

}
