/*
 * Scroll pane with an extra viewport below the content that stays horizontally aligned with the
 * main view. init installs a custom layout and a listener on the horizontal scroll bar's model;
 * that listener copies the main viewport's x position into the footer. getViewportBorderBounds
 * shrinks the border area by the footer's height while the footer is visible. setColumnFooterView
 * creates the footer viewport on first use, so callers only supply the view component.
 */
package de.belnevex.base.ui.scrollPane;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JScrollPaneWithColumnFooter extends JScrollPane {
	/**
	 * Layout constraint under which the footer viewport is added to this container.
	 */
	static String COLUMN_FOOTER = "COLUMN_FOOTER";

	protected JViewport columnFooter;

	private static final long serialVersionUID = -2939315155569222222L;

	public JScrollPaneWithColumnFooter() {
		init();
	}

	public JScrollPaneWithColumnFooter(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		init();
	}

	public JScrollPaneWithColumnFooter(Component view) {
		super(view);
		init();
	}

	public JScrollPaneWithColumnFooter(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
		init();
	}

	private void init() {
		setLayout(new ScrollPaneLayoutWCF());
		getHorizontalScrollBar().getModel().addChangeListener(new ChangeListener() {
			@Override
            public void stateChanged(ChangeEvent e) {
				if (columnFooter != null) {
					Point p = columnFooter.getViewPosition();

					// The footer is pinned to y 0, so only horizontal scrolling is mirrored; in
					// right-to-left orientation, positions below zero are clamped to 0.
					if (getComponentOrientation().isLeftToRight()) {
						p.x = viewport.getViewPosition().x;
					} else {
						p.x = Math.max(0, viewport.getViewPosition().x);
					}
					p.y = 0;
					columnFooter.setViewPosition(p);
				}
			}
		});
	}

	@Override
    public Rectangle getViewportBorderBounds() {
		Rectangle bounds = super.getViewportBorderBounds();

		JViewport colFoot = getColumnFooter();

		// die Hoehe eines sichtbaren Footers wird vom Viewport abgezogen
		int footerHeight = (colFoot != null && colFoot.isVisible()) ? colFoot.getHeight() : 0;

		bounds.height -= footerHeight;
		return bounds;
	}

	public void setColumnFooterView(Component view) {
		if (getColumnFooter() == null) {
			setColumnFooter(createViewport());
		}
		getColumnFooter().setView(view);
	}

	public JViewport getColumnFooter() {
		return columnFooter;
	}

	/**
	 * Passing null removes the previous footer; the "columnFooter" property change fires in both
	 * cases before relayout and repaint.
	 */
	public void setColumnFooter(JViewport columnFooter) {
		JViewport old = getColumnFooter();
		this.columnFooter = columnFooter;

		if (columnFooter != null) {
			add(columnFooter, COLUMN_FOOTER);
		} else if (old != null) {
			remove(old);
		}

		firePropertyChange("columnFooter", old, columnFooter);
		revalidate();
		repaint();
	}
}
