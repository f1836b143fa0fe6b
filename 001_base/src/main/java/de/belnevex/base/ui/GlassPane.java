/*
 * Semi-transparent white pane laid over a JRootPane to grey out the window while it is busy.
 * Construction installs the pane as the root pane's glass pane and registers it as its own mouse,
 * motion and focus listener. The empty mouse handlers make it consume clicks, and focusLost pulls
 * focus back while it is visible, so the covered components get no input. The waiting variant
 * centres a WaitingLabel in a 3x3 TableLayout, and setBackground forwards each colour to that
 * label.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Diese Klasse ist ein GlassPane zum ausgrauen von Benutzeroberflächen.
 * 
 * 
 */
public class GlassPane extends JPanel implements MouseListener, MouseMotionListener, FocusListener {

	/**
	 * Alpha 0, fully see-through.
	 */
	private static final Color TRANSPARENT = new Color(255, 255, 255, 0);

	/**
	 * Alpha 170 of 255, a light white veil.
	 */
	private static final Color OPAQUE = new Color(255, 255, 255, 170);

	private WaitingLabel sineScrollLabel;

	/**
	 * Das Label wartet...
	 * 
	 */
	public static GlassPane getWaitingInstance(final JRootPane rootPane) {
		return getWaitingInstance(rootPane, null);
	}

	/**
	 * Das Label wartet...
	 * 
	 */
	public static GlassPane getWaitingInstance(final JRootPane rootPane, final String text) {
		final GlassPane gp = new GlassPane(rootPane, true);
		// Fill columns and rows surround a preferred-size middle cell, so the label added at
		// "1,1,c,c" sits centred.
		gp.setLayout(new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } }));
		gp.sineScrollLabel = new WaitingLabel();
		if (text != null) {
			gp.sineScrollLabel.setText(text);
		}
		gp.sineScrollLabel.setVisible(true);
		gp.add(gp.sineScrollLabel, "1,1,c,c");
		// The constructor set the background before the label existed; applying it again passes
		// the colour on to the label.
		gp.setBackground(gp.getBackground());
		return gp;
	}

	/**
	 * GlassPane ohne Wartelabel
	 * 
	 */
	public static GlassPane getInstance(final JRootPane rootPane) {
		return new GlassPane(rootPane, true);
	}

	/**
	 * GlassPane ohne Wartelabel
	 * 
	 * @param ownOpacityBehaviour
	 *            Falls für diese hellgrau-Transparente-Oberfläche eine neue
	 *            Transparenz gesetzt wird dann kann sie mit diesem Parameter
	 *            gesetzt werden
	 * 
	 */
	public static GlassPane getInstance(final JRootPane rootPane, final boolean ownOpacityBehaviour) {
		return new GlassPane(rootPane, ownOpacityBehaviour);
	}

	/**
	 * When true, isOpaque always reports false and setOpaque leaves the colour unchanged.
	 */
	private final boolean ownOpacityBehaviour;

	private GlassPane(final JRootPane rootPane, final boolean ownOpacityBehaviour) {
		this.ownOpacityBehaviour = ownOpacityBehaviour;
		rootPane.setGlassPane(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addFocusListener(this);
		setBackground(OPAQUE);
		getRootPane().setGlassPane(this);
	}

	public void setOpaque(final boolean isOpaque) {
		if (!ownOpacityBehaviour) {
			if (isOpaque) {
				setBackground(OPAQUE);
			}
			else {
				setBackground(TRANSPARENT);
			}
		}
	}

	@Override
	public void setBackground(final Color bg) {
		super.setBackground(bg);
		if (sineScrollLabel != null) {
			sineScrollLabel.setOpaqueColor(bg);
		}
	}

	@Override
	public boolean isOpaque() {
		// Reporting false makes Swing paint what lies beneath first, so the translucent background
		// blends over it.
		if (ownOpacityBehaviour) {
			return false;
		}
		else if (getBackground().equals(OPAQUE)) {
			return true;
		}
		return false;
	}

	/**
	 * @param text
	 *            Update infolabel
	 */
	public void updateInfoText(final String text) {
		if (sineScrollLabel != null) {
			sineScrollLabel.setText(text);
		}
	}

	public String getInfoText() {
		if (sineScrollLabel != null) {
			return sineScrollLabel.getText();
		}

		return null;
	}

	public void focusGained(final FocusEvent fe) {
	}

	/**
	 * Keeps keyboard focus on the pane while it covers the window.
	 */
	public void focusLost(final FocusEvent fe) {
		if (isVisible()) {
			requestFocusInWindow();
		}
	}

	@Override
	protected void paintComponent(final Graphics g) {
		// Fills the whole area with the background colour, alpha included, which produces the
		// greyed-out look.
		g.setColor(getBackground());
		g.fillRect(0, 0, this.getSize().width, this.getSize().height);
	}

	public void mouseClicked(final MouseEvent e) {
	}

	public void mousePressed(final MouseEvent e) {
	}

	public void mouseDragged(final MouseEvent e) {
	}

	public void mouseMoved(final MouseEvent e) {
	}

	public void mouseReleased(final MouseEvent e) {
	}

	public void mouseEntered(final MouseEvent e) {
	}

	public void mouseExited(final MouseEvent e) {
	}

	@Override
	public void setVisible(final boolean v) {
		if (v) {
			// Focus is requested before showing, so key input stops reaching the covered
			// components. The cursor becomes the wait cursor while visible and the default one
			// when hidden.
			requestFocusInWindow();
		}
		super.setVisible(v);
		this.setCursor(v ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
