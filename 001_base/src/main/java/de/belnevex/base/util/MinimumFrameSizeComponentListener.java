/*
 * Component listener that enforces a minimum size by resizing the component back after every
 * resize event; the other events are ignored.
 */
package de.belnevex.base.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class MinimumFrameSizeComponentListener implements ComponentListener {
	private final int minimumWidth;
	private final int minimumHeight;

	public MinimumFrameSizeComponentListener(int minimumWidth, int minimumHeight) {
		this.minimumWidth = minimumWidth;
		this.minimumHeight = minimumHeight;
	}

	@Override
	public void componentResized(ComponentEvent e) {

		final Component fenster = e.getComponent();
		final Dimension fensterMasse = fenster.getSize();

		// Each axis is clamped on its own: with minimums 800x600, a 500x700 resize becomes
		// 800x700. setSize is called even when nothing changed.
		if (fensterMasse.width < minimumWidth) {
			fensterMasse.width = minimumWidth;
		}

		if (fensterMasse.height < minimumHeight) {
			fensterMasse.height = minimumHeight;
		}

		fenster.setSize(fensterMasse);

	}

	@Override
	public void componentHidden(ComponentEvent e) {}

	@Override
	public void componentMoved(ComponentEvent e) {}

	@Override
	public void componentShown(ComponentEvent e) {}

}
