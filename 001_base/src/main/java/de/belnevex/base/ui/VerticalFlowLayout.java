/*
 * Uses only the children's own sizes and ignores add constraints, hence the empty add and remove
 * methods. layoutSize computes the preferred or minimum size, and layoutContainer stacks the
 * visible children with the same gaps.
 */
package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Ordnet die sichtbaren Komponenten untereinander an, jede in ihrer bevorzugten Höhe und in der
 * Breite des Containers; Abstände wie beim {@link java.awt.FlowLayout} (5 Pixel).
 */
public class VerticalFlowLayout implements LayoutManager {
	private static final int GAP = 5;

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	private Dimension layoutSize(Container parent, boolean preferred) {
		// Height starts with the gap above the first child, and each visible child adds its height
		// plus the gap below it. For example, two children 20 pixels high give 5 + 25 + 25 = 55
		// pixels plus the insets.
		Dimension dim = new Dimension(0, GAP);
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				dim.width = Math.max(dim.width, d.width);
				dim.height += d.height + GAP;
			}
		}
		Insets insets = parent.getInsets();
		dim.width += insets.left + insets.right + 2 * GAP;
		dim.height += insets.top + insets.bottom;
		return dim;
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		// Every child gets the full inner width minus a gap on each side, whatever its own
		// preferred width.
		int width = parent.getWidth() - insets.left - insets.right - 2 * GAP;
		int y = insets.top + GAP;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				int height = c.getPreferredSize().height;
				c.setBounds(insets.left + GAP, y, width, height);
				y += height + GAP;
			}
		}
	}
}
