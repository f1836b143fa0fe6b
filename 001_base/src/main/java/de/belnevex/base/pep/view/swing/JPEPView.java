/*
 * Lays out four JPEPPanel instances as a scrollable grid: a fixed corner, a column header on top,
 * a row header on the left and a center body. The headers follow the body's scrolling because they
 * share the body's scroll bar models. A background thread runs only while the view is in a
 * displayed hierarchy. It polls the mouse every 20 ms and moves crosshair indicators in the center
 * and header panels while the pointer is over the center. The panels are created lazily by their
 * getters, which the constructor calls first, and finish() completes all four on the event thread.
 */
package de.belnevex.base.pep.view.swing;

import de.belnevex.base.pep.view.PEPView;
import de.belnevex.base.ui.AncestorAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JPEPView extends JPanel implements PEPView {
	private final static Logger log = LoggerFactory.getLogger(JPEPView.class);

	private JPEPPanel centerPanel;
	private JPEPPanel leftPanel;
	private JPEPPanel topPanel;
	private JPEPPanel cornerPanel;

	public JPEPView() {

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 0 and row 0 have weight 0, so all extra space goes to column 1 and row 1, where
		// the center body sits; the trailing Double.MIN_VALUE entries belong to the empty third
		// column and row.
		gridBagLayout.columnWidths = new int[] { 73, 73, 0 };
		gridBagLayout.rowHeights = new int[] { 1, 23, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		this.setLayout(gridBagLayout);

		GridBagConstraints gbc_btnButton = new GridBagConstraints();
		gbc_btnButton.fill = GridBagConstraints.BOTH;
		gbc_btnButton.anchor = GridBagConstraints.NORTHWEST;
		gbc_btnButton.gridx = 0;
		gbc_btnButton.gridy = 0;
		final JScrollPane scrollPaneCorner = new JScrollPane(getCornerPanel());
		this.add(scrollPaneCorner, gbc_btnButton);

		GridBagConstraints gbc_btnButton_1 = new GridBagConstraints();
		gbc_btnButton_1.fill = GridBagConstraints.BOTH;
		gbc_btnButton_1.anchor = GridBagConstraints.NORTH;
		gbc_btnButton_1.gridx = 1;
		gbc_btnButton_1.gridy = 0;
		// The minimum height is taken from the top panel, so GridBag does not squeeze the header
		// row below its content height when space is short; the width still comes from the scroll
		// pane itself.
		final JScrollPane scrollPaneTop = new JScrollPane(getTopPanel()) {
			@Override
			public Dimension getMinimumSize() {
				return new Dimension(super.getMinimumSize().width, getTopPanel().getMinimumSize().height);
			}
		};

		// SIMPLE_SCROLL_MODE repaints the whole viewport on every scroll step instead of copying
		// already painted pixels; all three scrolling panes use it.
		scrollPaneTop.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		this.add(scrollPaneTop, gbc_btnButton_1);

		GridBagConstraints gbc_btnButton_2 = new GridBagConstraints();
		gbc_btnButton_2.fill = GridBagConstraints.BOTH;
		gbc_btnButton_2.anchor = GridBagConstraints.WEST;
		gbc_btnButton_2.gridx = 0;
		gbc_btnButton_2.gridy = 1;
		// Mirrors the top pane: the minimum width comes from the left panel, so the row header
		// keeps its content width, while the height comes from the scroll pane.
		final JScrollPane scrollPaneLeft = new JScrollPane(getLeftPanel()) {
			@Override
			public Dimension getMinimumSize() {
				return new Dimension(getLeftPanel().getMinimumSize().width, super.getMinimumSize().height);
			}
		};

		scrollPaneLeft.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		this.add(scrollPaneLeft, gbc_btnButton_2);

		GridBagConstraints gbc_btnButton_3 = new GridBagConstraints();
		gbc_btnButton_3.fill = GridBagConstraints.BOTH;
		gbc_btnButton_3.gridx = 1;
		gbc_btnButton_3.gridy = 1;
		JScrollPane scrollPane = new JScrollPane(getCenterPanel());
		scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		this.add(scrollPane, gbc_btnButton_3);

		// One wheel notch or arrow click moves the body 18 pixels vertically.
		scrollPane.getVerticalScrollBar().setUnitIncrement(18);

		scrollPaneTop.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPaneTop.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Sharing the body's horizontal model makes every horizontal scroll of the body move the
		// top header by the same amount; the header's own bars are hidden, so it moves only
		// through the body.
		scrollPaneTop.getHorizontalScrollBar().setModel(scrollPane.getHorizontalScrollBar().getModel());

		scrollPaneLeft.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPaneLeft.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Same coupling vertically: the left header follows the body's vertical scroll position.
		scrollPaneLeft.getVerticalScrollBar().setModel(scrollPane.getVerticalScrollBar().getModel());

		scrollPaneCorner.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneCorner.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		// Beobachtet periodisch die Mausposition und setzt die Indikatoren der Panels
		final AtomicBoolean mustRun = new AtomicBoolean(true);
		// Holds the current observer thread so that ancestorAdded can tell whether one is already
		// running; an older thread that no longer finds itself here ends its loop.
		final AtomicReference<Thread> mouseObserver = new AtomicReference<Thread>();
		// mustRun is the stop flag shared between this loop and the ancestor listener; it is
		// checked once per 20 ms cycle, so the loop ends at most one sleep after the view is
		// removed.
		final Runnable mouseObserverTask = new Runnable() {
			public void run() {
				try {
					while (mustRun.get() && mouseObserver.get() == Thread.currentThread()) {
						Thread.sleep(20);
						SwingUtilities.invokeLater(new Runnable() {
						public void run() {
						// getPointerInfo returns null when no pointer device is available; the
						// indicators then keep their last positions.
						PointerInfo pointerInfo = MouseInfo.getPointerInfo();
						if (pointerInfo != null) {
							Point location = pointerInfo.getLocation();
							SwingUtilities.convertPointFromScreen(location, JPEPView.this);
							// visible comp ?
							Component comp = JPEPView.this.findComponentAt(location);
							// findComponentAt gives the deepest visible component under the point;
							// walking its parents up to the center panel tells whether the pointer
							// is anywhere over the body, including its children, and comp ends as
							// null otherwise.
							while (comp != null && comp != getCenterPanel()) {
								comp = comp.getParent();
							}
							if (comp != null) {
								// Each panel gets the pointer in its own coordinates: the left
								// header needs only y for its horizontal line, the top header only
								// x for its vertical line, and the center both.
								Point locationPanel = new Point(MouseInfo.getPointerInfo().getLocation());
								SwingUtilities.convertPointFromScreen(locationPanel, getLeftPanel());
								JPEPView.this.getLeftPanel().setHorizontalIndicatorPosition(locationPanel.y);

								locationPanel = new Point(MouseInfo.getPointerInfo().getLocation());
								SwingUtilities.convertPointFromScreen(locationPanel, getTopPanel());
								JPEPView.this.getTopPanel().setVerticalIndicatorPosition(locationPanel.x);

								locationPanel = new Point(MouseInfo.getPointerInfo().getLocation());
								SwingUtilities.convertPointFromScreen(locationPanel, getCenterPanel());
								JPEPView.this.getCenterPanel().setHorizontalIndicatorPosition(locationPanel.y);
								JPEPView.this.getCenterPanel().setVerticalIndicatorPosition(locationPanel.x);
							} else {
								// -1 is passed to all four indicators whenever the pointer is
								// outside the body.
								JPEPView.this.getLeftPanel().setHorizontalIndicatorPosition(-1);
								JPEPView.this.getTopPanel().setVerticalIndicatorPosition(-1);
								JPEPView.this.getCenterPanel().setHorizontalIndicatorPosition(-1);
								JPEPView.this.getCenterPanel().setVerticalIndicatorPosition(-1);
							}
						}
						}
						});
					}
				} catch (InterruptedException e) {
					// An interrupt ends this thread; the next ancestorAdded then starts a new one
					// because this one is no longer alive.
					log.error("Interrupted Exception", e);
				}
			}
		};
		this.addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				// After a remove a new thread is always started; an older observer still sleeping
				// then sees that it is no longer the current one and exits.
				boolean wasRunning = mustRun.getAndSet(true);
				// Laeuft noch kein Beobachter, wird ein neuer Thread gestartet
				Thread currentObserver = mouseObserver.get();
				if (!wasRunning || currentObserver == null || !currentObserver.isAlive()) {
					Thread newObserver = new Thread(mouseObserverTask);
					newObserver.setName("PEP Mouse Observer");
					mouseObserver.set(newObserver);
					newObserver.start();
				}
			}

			@Override
			public void ancestorRemoved(AncestorEvent event) {
				// Only signals the loop; the thread ends by itself after its current sleep.
				mustRun.set(false);
			}
		});
	}

	@Override
	public JPEPPanel getCornerPanel() {
		// Created on first call and reused afterwards; the constructor makes the first calls, so
		// later callers get the same instances that sit in the scroll panes.
		if (cornerPanel == null) {
			cornerPanel = new JPEPPanel();
		}
		return cornerPanel;
	}

	@Override
	public JPEPPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPEPPanel();
		}
		return centerPanel;
	}

	@Override
	public JPEPPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new JPEPPanel() {
				// The preferred width is the content width plus the preferred width of a
				// horizontal JScrollBar, and minimum equals preferred, so GridBag never makes this
				// header narrower than that.
				private final int scrollBarWidth = new JScrollBar(JScrollBar.HORIZONTAL).getPreferredSize().width;

				@Override
				public Dimension getMinimumSize() {
					return getPreferredSize();
				}

				@Override
				public Dimension getPreferredSize() {
					final Dimension preferredSize = super.getPreferredSize();
					preferredSize.width += scrollBarWidth;
					return preferredSize;
				}
			};
		}
		return topPanel;
	}

	@Override
	public JPEPPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPEPPanel() {
				// The preferred height is the content height plus the preferred height of a
				// vertical JScrollBar; minimum equals preferred.
				private final int scrollBarHeight = new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().height;

				@Override
				public Dimension getMinimumSize() {
					return getPreferredSize();
				}

				@Override
				public Dimension getPreferredSize() {
					final Dimension preferredSize = super.getPreferredSize();
					preferredSize.height += scrollBarHeight;
					return preferredSize;
				}
			};
		}
		return leftPanel;
	}

	@Override
	public void finish() {
		// Posted to the event dispatch thread: each panel's finish() runs first, then the view is
		// laid out, invalidated and repainted so that size changes made by the panels become
		// visible.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getCenterPanel().finish();
				getLeftPanel().finish();
				getTopPanel().finish();
				getCornerPanel().finish();
				doLayout();
				invalidate();
				repaint();
			}
		});
	}
}
