package de.belnevex.base.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class MinimumFrameSizeComponentListener implements ComponentListener {
	private final int minimunWidth;
	private final int minimunHeigth;

	public MinimumFrameSizeComponentListener(int minimunWidth, int minimunHeigth) {
		this.minimunWidth = minimunWidth;
		this.minimunHeigth = minimunHeigth;
	}

	@Override
	public void componentResized(ComponentEvent e) {

		final Component fenster = e.getComponent();
		final Dimension fensteMasse = fenster.getSize();

		if (fensteMasse.width < minimunWidth) {
			fensteMasse.width = minimunWidth;
		}

		if (fensteMasse.height < minimunHeigth) {
			fensteMasse.height = minimunHeigth;
		}

		fenster.setSize(fensteMasse);

	}

	@Override
	public void componentHidden(ComponentEvent e) {}

	@Override
	public void componentMoved(ComponentEvent e) {}

	@Override
	public void componentShown(ComponentEvent e) {}

}
