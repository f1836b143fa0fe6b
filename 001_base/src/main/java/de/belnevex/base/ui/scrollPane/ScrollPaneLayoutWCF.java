/*
 * ScrollPaneLayout with a column footer ("COLUMN_FOOTER"): the footer viewport takes its
 * preferred height from the bottom of the viewport, across the viewport's width.
 */
package de.belnevex.base.ui.scrollPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

public class ScrollPaneLayoutWCF extends ScrollPaneLayout {
	private static final long serialVersionUID = 1L;

	protected JViewport colFoot;

	@Override
	public void addLayoutComponent(String s, Component c) {
		if (JScrollPaneWithColumnFooter.COLUMN_FOOTER.equals(s)) {
			// addSingletonComponent drops a previously added footer from the container, so at most
			// one footer is laid out.
			colFoot = (JViewport) addSingletonComponent(colFoot, c);
		} else {
			super.addLayoutComponent(s, c);
		}
	}

	@Override
	public void removeLayoutComponent(Component c) {
		if (c == colFoot) {
			colFoot = null;
		} else {
			super.removeLayoutComponent(c);
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Dimension d = super.preferredLayoutSize(parent);
		if (colFoot != null && colFoot.isVisible()) {
			// The footer's height is added below the size the base layout computed.
			d.height += colFoot.getPreferredSize().height;
		}
		return d;
	}

	@Override
	public void layoutContainer(Container parent) {
		super.layoutContainer(parent);
		if (colFoot != null && colFoot.isVisible() && viewport != null) {
			Rectangle r = viewport.getBounds();
			// The footer is capped at the viewport's height, so the viewport can shrink to zero
			// but not below: a 100 px viewport with a footer preferring 30 px keeps 70 px, and the
			// footer goes at y + 70.
			int h = Math.min(colFoot.getPreferredSize().height, r.height);
			viewport.setBounds(r.x, r.y, r.width, r.height - h);
			if (rowHead != null) {
				Rectangle rh = rowHead.getBounds();
				// Shortened by the same amount so the row header's rows stay aligned with the
				// viewport.
				rowHead.setBounds(rh.x, rh.y, rh.width, rh.height - h);
			}
			colFoot.setBounds(r.x, r.y + r.height - h, r.width, h);
		}
	}
}
