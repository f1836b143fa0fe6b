/*
 * Keeps a fixed slice of an AscTable visible while its scroll pane scrolls, as a panel on the root
 * pane's POPUP_LAYER laid over the scroll pane: the columns left of the given cell (VERTICAL), the
 * rows above it (HORIZONTAL), or the top-left block with the header (CORNER). updateBounds places
 * the panel from the cell rectangle, header height, borders and scroll bars, and reruns on
 * column-model changes, ancestor moves and resizes. paint draws the table translucently, shifted
 * so the slice follows scrolling only along its free axis, and retargetMouseEvent applies the same
 * shift when it hands mouse events back to the table or header. dispose removes every listener the
 * constructor registers and has to be called to detach the view.
 */
package de.belnevex.base.ui.table;

import de.belnevex.base.ui.AncestorAdapter;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class FrozenTableView extends JPanel {
	private final AscTable<?> table;
	private final JScrollPane scrollPane;
	private final PLACEMENT placement;
	/**
	 * Row and column of the cell whose top-left corner forms the frozen boundary; both stay fixed
	 * for the lifetime of the view.
	 */
	private final int row;
	private final int column;
	private final AncestorListener visibilityListener;
	private final TableColumnModelListener columnModelListener;
	private final AncestorListener boundsAncestorListener;
	private final ComponentListener componentListener;
	private final PropertyChangeListener popupMenuListener;

	enum PLACEMENT {
		VERTICAL, HORIZONTAL, CORNER
	}

	/**
	 * Set by retargetMouseEvent in CORNER placement and read by getCursor.
	 */
	private boolean cursorOnHeader = false;

	public FrozenTableView(final AscTable<?> ascTable, JScrollPane scrollPane, int row, int column, PLACEMENT placement) {
		this.table = ascTable;
		this.scrollPane = scrollPane;
		this.row = row;
		this.column = column;
		this.placement = placement;

		this.setBackground(ascTable.getBackground());

		// The table must already sit in a root pane, since its layered pane hosts the view;
		// POPUP_LAYER keeps the panel above the scroll pane's contents.
		final JLayeredPane pane = ascTable.getRootPane().getLayeredPane();
		pane.add(FrozenTableView.this, JLayeredPane.POPUP_LAYER);
		updateBounds();

		addMouseListener(new MouseListener() {
			private void processMouseEvent(MouseEvent e) {
				retargetMouseEvent(e, false);
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				processMouseEvent(e);
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				processMouseEvent(e);
			}
			@Override
			public void mouseExited(MouseEvent e) {
				processMouseEvent(e);
			}
			@Override
			public void mousePressed(MouseEvent e) {
				processMouseEvent(e);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				processMouseEvent(e);
			}
		});

		addMouseMotionListener(new MouseMotionListener() {
			private void processMouseMotionEvent(MouseEvent e) {
				retargetMouseEvent(e, true);
			}
			@Override
			public void mouseDragged(MouseEvent e) {
				processMouseMotionEvent(e);
			}
			@Override
			public void mouseMoved(MouseEvent e) {
				processMouseMotionEvent(e);
			}
		});

		addMouseWheelListener(new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Scrolls the vertical bar when it is visible, otherwise the horizontal one, in
				// whole block increments; e.g. amount 3, rotation -1 and block increment 40 move
				// the value by -120 before it is clamped to minimum..maximum.
				JScrollBar theScrollBar = null;
				if (scrollPane.getVerticalScrollBar() != null && scrollPane.getVerticalScrollBar().isVisible()) {
					theScrollBar = scrollPane.getVerticalScrollBar();
				} else if (scrollPane.getHorizontalScrollBar() != null && scrollPane.getHorizontalScrollBar().isVisible()) {
					theScrollBar = scrollPane.getHorizontalScrollBar();
				}

				if (theScrollBar != null) {
					int value = theScrollBar.getValue();
					value += e.getScrollAmount() * e.getWheelRotation() * theScrollBar.getBlockIncrement();
					value = Math.min(value, theScrollBar.getMaximum());
					value = Math.max(value, theScrollBar.getMinimum());
					theScrollBar.setValue(value);
				}
			}
		});

				// Sichtbarkeit an die der Tabelle koppeln
				table.addAncestorListener(visibilityListener = new AncestorListener() {
					@Override
					public void ancestorAdded(AncestorEvent event) {
						// Each ancestor change re-reads isShowing, so the overlay is hidden while
						// the table is hidden or detached.
						setVisible(table.isShowing());
					}

					@Override
					public void ancestorMoved(AncestorEvent event) {
						setVisible(table.isShowing());
					}

					@Override
					public void ancestorRemoved(AncestorEvent event) {
						setVisible(table.isShowing());
					}
				});

				// Column widths and order decide the cell rectangle, so each column change
				// re-places the panel.
				ascTable.getColumnModel().addColumnModelListener(columnModelListener = new TableColumnModelListener() {
					@Override
					public void columnAdded(TableColumnModelEvent e) {
						updateBounds();
					}

					@Override
					public void columnMarginChanged(ChangeEvent e) {
						updateBounds();
					}

					@Override
					public void columnMoved(TableColumnModelEvent e) {
						updateBounds();
					}

					@Override
					public void columnRemoved(TableColumnModelEvent e) {
						updateBounds();
					}

					@Override
					public void columnSelectionChanged(ListSelectionEvent e) {
					}
				});

				ascTable.addAncestorListener(boundsAncestorListener = new AncestorAdapter() {
					@Override
					public void ancestorMoved(AncestorEvent event) {
						updateBounds();
					}
				});

				componentListener = new ComponentAdapter() {
					@Override
					public void componentResized(ComponentEvent e) {
						updateBounds();
					}
				};

				// One listener instance serves both scroll pane and table, so either resize
				// re-places the panel and dispose can remove the same instance from both.
				scrollPane.addComponentListener(componentListener);
				ascTable.addComponentListener(componentListener);

		// PopupMenu dieser Komponente anhand der übergeordneten setzen
		setComponentPopupMenu(table.getComponentPopupMenu());
		// Follows later replacements of the table's popup menu so right-clicks on the overlay keep
		// showing the table's menu.
		table.addPropertyChangeListener("componentPopupMenu", popupMenuListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setComponentPopupMenu(table.getComponentPopupMenu());
			}
		});
	}


	private void retargetMouseEvent(MouseEvent e, boolean motionEvent) {
		// In the corner, points above the header height belong to the header: the event goes to it
		// unchanged through the unfiltered doProcess methods, so sort-arrow clicks still reach it,
		// and it is dropped when the header is not an AscTableHeader.
		if (placement == PLACEMENT.CORNER) {
			cursorOnHeader = e.getY() < table.getTableHeader().getHeight();
			if (cursorOnHeader) {
				if (table.getTableHeader() instanceof AscTableHeader) {
					if (motionEvent) {
						((AscTableHeader) table.getTableHeader()).doProcessMouseMotionEvent(e);
					} else {
						((AscTableHeader) table.getTableHeader()).doProcessMouseEvent(e);
					}
				}
				return;
			}
		}
		// Converting panel to table coordinates adds the screen offset between them; since the
		// table itself moves as the scroll pane scrolls, the axis the slice does not follow has to
		// be scrolled back out. Example: VERTICAL with horizontal scroll 50 gives an offset of
		// +50, so panel x 10 becomes 60 and then 10 again, the x the panel actually shows.
		e.setSource(table);
		e.translatePoint(getLocationOnScreen().x - table.getLocationOnScreen().x,
				getLocationOnScreen().y - table.getLocationOnScreen().y);

		switch (placement) {
		case VERTICAL:
			e.translatePoint(-scrollPane.getHorizontalScrollBar().getValue(), 0);
			break;
		case HORIZONTAL:
			e.translatePoint(0, -scrollPane.getVerticalScrollBar().getValue());
			break;
		}

		if (motionEvent) {
			table.doProcessMouseMotionEvent(e);
		} else {
			table.doProcessMouseEvent(e);
		}
	}

	private void updateBounds() {
		// getLocationOnScreen fails on components that are not showing, so the panel is only
		// placed while both are; the cell rectangle is in table coordinates and does not change
		// with scrolling.
		if (scrollPane.isShowing() && table.isShowing()) {

			Rectangle cellRect = table.getCellRect(row, column, true);

			JLayeredPane pane = table.getRootPane().getLayeredPane();
			Point p = scrollPane.getLocationOnScreen();
			SwingUtilities.convertPointFromScreen(p, pane);
			Rectangle scrollPaneBounds = scrollPane.getBounds();
			Dimension size = new Dimension(scrollPaneBounds.getSize());


			Rectangle bounds = new Rectangle();
			// VERTICAL is cellRect.x wide from the frozen row downward, short of header, borders
			// and a visible horizontal bar; HORIZONTAL is cellRect.y high from the frozen column
			// rightward, short of a visible vertical bar; CORNER covers the block above and left
			// of the cell, header included.
			switch (placement) {
				case VERTICAL:
					p.translate(getLeftInsets(), cellRect.y
							+ getTopInsets(true) - table.getIntercellSpacing().height);
					size.height -= getScrollPaneWidth(true) + cellRect.y + getTopInsets(true)
							+ table.getIntercellSpacing().height;
					size.width = cellRect.x;
					bounds = new Rectangle(p, size);
					break;
				case HORIZONTAL:
					p.translate(getLeftInsets() + cellRect.x - table.getIntercellSpacing().width,
							getTopInsets(true));
					size.width -= getScrollPaneWidth(false) + cellRect.x + getLeftInsets()
							+ table.getIntercellSpacing().width;
					size.height = cellRect.y;
					bounds = new Rectangle(p, size);
					break;
				case CORNER:
					p.translate(getLeftInsets(), getTopInsets(false));
					size.width = cellRect.x - table.getIntercellSpacing().width;
					size.height = cellRect.y - table.getIntercellSpacing().height
							+ getTopInsets(true);
					bounds = new Rectangle(p, size);
					break;
			}

			setBounds(bounds);
		}
	}


	/**
	 * Ermittelt die Dicke einer sichtbaren ScrollBar des ScrollPanes.
	 *
	 * @param horizontal
	 *            <code>true</code> für die Höhe der horizontalen ScrollBar,
	 *            <code>false</code> für die Breite der vertikalen ScrollBar.
	 * @return die Dicke oder 0, wenn die ScrollBar fehlt oder unsichtbar ist
	 */
	private int getScrollPaneWidth(boolean horizontal) {
		JScrollBar scrollBar = horizontal ? scrollPane.getHorizontalScrollBar() : scrollPane
				.getVerticalScrollBar();
		int scrollPaneWidth = 0;
		if (scrollBar != null && scrollBar.isVisible()) {
			scrollPaneWidth = horizontal ? scrollBar.getHeight() : scrollBar.getWidth();
		}
		return scrollPaneWidth;
	}


	/**
	 * Header height, when requested and present, plus the top insets of the table's and the scroll
	 * pane's borders, both measured against the table.
	 */
	private int getTopInsets(boolean withHeader) {
		int ret = 0;

		if (withHeader && table.getTableHeader() != null) {
			ret += table.getTableHeader().getHeight();
		}
		for (Border b : Arrays.asList(table.getBorder(), scrollPane.getBorder())) {
			if (b != null && b.getBorderInsets(table) != null) {
				ret += b.getBorderInsets(table).top;
			}
		}

		return ret;
	}


	/**
	 * Same sum of border insets on the left side; there is no header width to add.
	 */
	private int getLeftInsets() {
		int ret = 0;

		for (Border b : Arrays.asList(table.getBorder(), scrollPane.getBorder())) {
			if (b != null && b.getBorderInsets(table) != null) {
				ret += b.getBorderInsets(table).left;
			}
		}

		return ret;
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;

		// Clipping to the visible rectangle of the enclosing scroll pane, or of the table when it
		// has none, keeps the overlay from drawing outside the visible area.
		Rectangle clip = new Rectangle(0, 0, getWidth(), getHeight());
		JComponent visibleRectComponent = table;
		if (table.getParent() != null
				&& table.getParent().getParent() instanceof JScrollPane) {
			visibleRectComponent = (JComponent) table.getParent().getParent();
		}
		Rectangle intersection = clip.intersection(SwingUtilities.convertRectangle(
				visibleRectComponent, visibleRectComponent.getVisibleRect(), this));

		g2d.setClip(intersection);

		// super.paint fills the panel background, and the table is then drawn over it at 40
		// percent opacity.
		super.paint(g);

		Point offset = getLocationOnScreen();

		SwingUtilities.convertPointFromScreen(offset, scrollPane);

		AffineTransform oldTransform = g2d.getTransform();
		Composite oldComposite = g2d.getComposite();

		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));

		// HORIZONTAL rows shift with the horizontal bar and VERTICAL columns with the vertical
		// bar; CORNER shifts with neither but first paints the header at the panel origin.
		int scrollX = 0;
		int scrollY = 0;
		// simuliere eventuelle Verschiebung der Komponente durch Scrollen
		if (placement == PLACEMENT.HORIZONTAL) {
			scrollX = scrollPane.getHorizontalScrollBar().getValue();
		} else if (placement == PLACEMENT.VERTICAL) {
			scrollY = scrollPane.getVerticalScrollBar().getValue();
		} else if (placement == PLACEMENT.CORNER && table.getTableHeader() != null) {
			table.getTableHeader().paint(g2d);
		}

		// offset is the panel origin inside the scroll pane; stepping back by it and forward by
		// the insets puts the table origin where it sits in the unscrolled scroll pane.
		g2d.translate(-offset.x + getLeftInsets() - scrollX, -offset.y + getTopInsets(true) - scrollY);
		table.paint(g2d);

		g2d.setColor(SystemColor.windowText);
		// Restoring transform and composite draws the edge lines opaque in panel coordinates: top
		// and right for VERTICAL, bottom and left for HORIZONTAL, none for CORNER.
		g2d.setTransform(oldTransform);
		g2d.setComposite(oldComposite);

		if (placement == PLACEMENT.VERTICAL) {
			g2d.drawLine(0, 0, getWidth() - 1, 0);
			g2d.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
		} else if (placement == PLACEMENT.HORIZONTAL) {
			g2d.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
			g2d.drawLine(0, 0, 0, getHeight() - 1);
		}
	}

// Liefert den Cursor der Kopfzeile, wenn die Maus darüber steht, sonst den der Tabelle
	@Override
	public Cursor getCursor() {
		if (cursorOnHeader) {
			return table.getTableHeader().getCursor();
		} else {
			return table.getCursor();
		}
	}

	/**
	 * Undoes each registration made by the constructor and takes the panel off the layered pane;
	 * the table must still be inside a root pane when this runs.
	 */
	public void dispose() {
		this.setVisible(false);
		table.removeAncestorListener(visibilityListener);
		table.getColumnModel().removeColumnModelListener(columnModelListener);
		table.removeAncestorListener(boundsAncestorListener);
		scrollPane.removeComponentListener(componentListener);
		table.removeComponentListener(componentListener);
		table.removePropertyChangeListener("componentPopupMenu", popupMenuListener);
		final JLayeredPane pane = table.getRootPane().getLayeredPane();
		pane.remove(FrozenTableView.this);
	}
}
