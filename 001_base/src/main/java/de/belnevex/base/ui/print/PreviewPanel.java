/*
 * Draws a scrollable print preview of a PrintablePreviewable, either as one column of full-width
 * pages or as a tiled grid. update() counts the pages on a background thread and stores the result
 * in pageCount and horizontalPageCount. refreshSize() turns those counts into a preferred size so
 * that an enclosing scroll pane can scroll. paintComponent() renders each visible page by
 * transforming the graphics and calling the printable's print method. Changes to the page format,
 * the tiled mode or the printable itself all go through update(), and every resize of the panel
 * runs refreshSize() again.
 */
package de.belnevex.base.ui.print;

import de.belnevex.base.util.ObjectUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PreviewPanel extends JPanel implements PrintablePreviewableListener {
	private static final Logger log = LoggerFactory
			.getLogger(PreviewPanel.class);
	/** Vorschub */
	private int FORM_FEED = 50;

	private final PrintablePreviewable printable;

	private PageFormat pageFormat;

	/**
	 * Stays null until the background count finishes; until then paintComponent() draws only the
	 * background and single mode gets a height of 0.
	 */
	private Integer pageCount = null;
	/**
	 * A value of 0 or null means automatic layout with max(1, floor(sqrt(pageCount))) columns; for
	 * example, 10 pages give 3 columns.
	 */
	private Integer horizontalPageCount = null;

	private boolean tiledMode = false;

	/** The most recently started page count; results of older counts are discarded. */
	private SwingWorker<List<Integer>, Object> activeWorker = null;
	/**
	 * Snapshot of the inputs used for the last layout; the tiled branch of refreshSize()
	 * recomputes only when the current snapshot differs from it.
	 */
	private List<? extends Object> oldState = null;

	/** Konstruktor Vorschau */
	public PreviewPanel(final PrintablePreviewable printable,
			PageFormat pageFormat) {
		this.printable = printable;
		this.pageFormat = pageFormat;
		// Registering here makes every change of the printable restart the page count through
		// printablePreviewableChanged().
		printable.addPrintablePreviewableListener(this);
		setPreferredSize(new Dimension(200, 300));
		setMinimumSize(new Dimension(200, 300));
		// Recomputing the size on every resize keeps the page width matched to the visible width.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				refreshSize();
			}
		});
		update();
	}

	public boolean isTiledMode() {
		return tiledMode;
	}

	public void setTiledMode(boolean tiledMode) {
		this.tiledMode = tiledMode;
		update();
	}

	public void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
		update();
	}

	/**
	 * Clears pageCount so that the next paint shows no pages, then counts on a SwingWorker. done()
	 * runs on the event dispatch thread, where it publishes the counts, resizes the panel and
	 * repaints it.
	 */
	private void update() {
		pageCount = null;
		repaint();
		SwingWorker<List<Integer>, Object> worker = new SwingWorker<List<Integer>, Object>() {
			@Override
			protected List<Integer> doInBackground() throws Exception {
				// Counting needs a Graphics, so a small scratch image provides one without drawing
				// on screen.
				BufferedImage dummyImage = new BufferedImage(10, 10,
						BufferedImage.TYPE_BYTE_GRAY);
				Graphics g = dummyImage.getGraphics();
				int pageCount = printable.getNumberOfPages(g, pageFormat);
				Integer horizontalPageCount = printable
						.getNumberOfHorizontalPages(g, pageFormat);
				g.dispose();
				return Arrays.asList(pageCount, horizontalPageCount);
			}

			@Override
			protected void done() {
				if (activeWorker != this) {
					return;
				}
				try {
					List<Integer> result = get();
					pageCount = result.get(0);
					// A null horizontal count from the printable becomes 0, which means automatic
					// layout.
					horizontalPageCount = ObjectUtils.coalesce(result.get(1), 0);
					refreshSize();
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
				repaint();
			}
		};
		activeWorker = worker;
		worker.execute();
		repaint();
	}

	/**
	 * Derives the preferred size from the page counts, the page format and the visible area. If
	 * the size changed, it applies the new size and notifies the component listeners.
	 */
	private void refreshSize() {
		List<? extends Object> layoutState = Arrays
				.asList(isTiledMode(), pageCount, horizontalPageCount,
						(int) pageFormat.getImageableWidth(), (int) pageFormat
								.getImageableHeight(), getVisibleRect()
								.getSize());
		Dimension oldPrefSize = getPreferredSize();
		Dimension newPrefSize = oldPrefSize;

		if (!isTiledMode()) {
			oldState = layoutState;
			int height = 0;
			// Example for single mode: a visible width of 500 gives FORM_FEED 50 and a page width
			// of 400. For a 595 x 842 page, each page is about 566 high, so 3 pages give (int)(3 *
			// (566.05 + 50)) = 1848.
			FORM_FEED = getVisibleRect().width / 10;
			double width = getVisibleRect().width - 2 * FORM_FEED;
			Integer thePageCount = pageCount;
			if (thePageCount != null) {
				height = (int) (thePageCount * (width * (pageFormat.getHeight() / pageFormat
						.getWidth()) + FORM_FEED));
			}

			newPrefSize = new Dimension(10, height);
		} else if (!ObjectUtils.equals(layoutState, oldState)) {
			oldState = layoutState;
			Integer theHorizontalPageCount = horizontalPageCount;
			int width = 0;
			int height = getHeight();
			Integer thePageCount = pageCount;
			if ((theHorizontalPageCount == null
					|| horizontalPageCount == 0)
					&& thePageCount != null) {
				// Seiten automatisch positionieren

				theHorizontalPageCount = Math.max(1,
						(int) Math.sqrt(thePageCount));
			}

			if (thePageCount != null && theHorizontalPageCount != null) {
				// Example: 10 pages with 3 columns give 4 rows, as in paintComponent(). The
				// height is (visible height - 32) * max(1, 4 / 2), so a visible height of 632
				// gives 1200.
				int theVerticalPageCount = rowCount(thePageCount, theHorizontalPageCount);
				height = (getVisibleRect().height - 32)
						* Math.max(1, theVerticalPageCount / 2);
				FORM_FEED = getVisibleRect().height / 20;
				width = (int) ((height + 32)
						* ((double) theHorizontalPageCount / theVerticalPageCount)
						* (pageFormat.getWidth() + FORM_FEED) / (pageFormat
						.getHeight() + FORM_FEED));
			}

			// The width is never less than the visible width plus 16.
			newPrefSize = new Dimension(Math.max(width, getVisibleRect().width + 16),
					height);
		}

		// Firing componentResized re-enters refreshSize() through this panel's own listener, and
		// this equality check ends that second pass. The listener in PrintPreview also refreshes
		// its title here.
		if (!oldPrefSize.equals(newPrefSize)) {
			setPreferredSize(newPrefSize);

			ComponentEvent e = new ComponentEvent(this, ComponentEvent.COMPONENT_RESIZED);
			for (ComponentListener l : getComponentListeners()) {
				l.componentResized(e);
			}
		}
	}

	/** Rows needed for the pages in the given number of columns, rounded up, at least one. */
	private static int rowCount(int pages, int columns) {
		return Math.max(1, (pages + columns - 1) / columns);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Copying the fields into locals means the automatic column count chosen below never
		// writes back into the fields.
		Integer pageCount = this.pageCount;
		Integer horizontalPageCount = this.horizontalPageCount;
		Graphics2D g2d = (Graphics2D) g;
		if (horizontalPageCount == null 
				|| horizontalPageCount == 0) {
			if (pageCount != null) {
				horizontalPageCount = Math.max(1, (int) Math.sqrt(pageCount));
			}
		}
		g2d.setColor(SystemColor.controlShadow);
		g2d.fill3DRect(0, 0, getWidth(), getHeight(), true);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BICUBIC);

		if (!isTiledMode()) {
			if (pageCount != null) {
				int y = (FORM_FEED / 2);
				// The page height is the page width between the side gaps multiplied by the page's
				// height-to-width ratio.
				int theHeight = (int) ((getWidth() - 2 * FORM_FEED) * (pageFormat
						.getHeight() / pageFormat.getWidth()));

				for (int i = 0; i < pageCount; i++) {
					// Only pages whose rectangle meets the clip are drawn, which saves print calls
					// for pages that are scrolled away.
					if (new Rectangle(FORM_FEED, y,
							(getWidth() - 2 * FORM_FEED), theHeight).intersects(g2d
							.getClipBounds())) {
						// Schatten malen

						g2d.setColor(Color.black);
						g2d.fillRect(FORM_FEED + 2, y + 2, (getWidth() - 2 * FORM_FEED),
								theHeight);
						g2d.setColor(Color.white);
						g2d.fillRect(FORM_FEED, y, (getWidth() - 2 * FORM_FEED),
								theHeight);
						g2d.setColor(Color.black);
						g2d.drawRect(FORM_FEED, y, (getWidth() - 2 * FORM_FEED),
								theHeight);

						AffineTransform oldTransform = g2d.getTransform();
						// Maps page units to pixels; for example, a height of 566 over 842 gives a
						// scale of about 0.672.
						final double scaleFactor = (theHeight)
								/ pageFormat.getHeight();
						g2d.transform(AffineTransform.getTranslateInstance(
								FORM_FEED, y));
						g2d.transform(AffineTransform.getScaleInstance(
								scaleFactor, scaleFactor));

						try {
							// A print failure is logged and leaves that sheet white.
							printable.print(g2d, pageFormat, i);
						} catch (PrinterException e) {
							log.error("Caught Exception", e);
						}
						g2d.setTransform(oldTransform);
					}

					// y advances for skipped pages too, so every page keeps a fixed position.
					y += theHeight + FORM_FEED;
				}
			}
		} else {
			// Mehr als eine Seite anzeigen:
			if (pageCount != null) {
				if (horizontalPageCount == null 
						|| horizontalPageCount == 0) {
					// Seiten automatisch positionieren
					horizontalPageCount = Math.max(1, (int) Math.sqrt(pageCount));
				}
				int verticalPageCount = rowCount(pageCount, horizontalPageCount);
				// The height is shared evenly between the rows, and the width keeps the page's
				// aspect ratio once the gap is removed, then adds the gap back.
				int pageHeight = getHeight() / verticalPageCount;
				// Die width ist hier die Stretch-width -> Stretch-height:
				// (width / height = stretch-width/height)
				int pageWidth = (int) (pageFormat.getWidth()
						* (pageHeight - FORM_FEED) / pageFormat.getHeight())
						+ FORM_FEED;

				for (int y = 0; y < verticalPageCount; y++) {
					for (int x = 0; x < horizontalPageCount; x++) {
						if (x * verticalPageCount + y >= pageCount) {
							continue;
						}
						if (new Rectangle(x * pageWidth + 2 + (FORM_FEED / 2), y
								* pageHeight + 2 + (FORM_FEED / 2), pageWidth
								- FORM_FEED, pageHeight - FORM_FEED)
								.intersects(g2d.getClipBounds())) {

							// Schatten malen

							g2d.setColor(Color.black);
							g2d.fillRect(x * pageWidth + 2 + (FORM_FEED / 2), y
									* pageHeight + 2 + (FORM_FEED / 2),
									pageWidth - FORM_FEED, pageHeight
											- FORM_FEED);

							g2d.setColor(Color.white);
							g2d.fillRect(x * pageWidth + 0 + (FORM_FEED / 2), y
									* pageHeight + 0 + (FORM_FEED / 2),
									pageWidth - FORM_FEED, pageHeight
											- FORM_FEED);

							AffineTransform oldTransform = g2d.getTransform();
							final double scaleFactor = (pageHeight - FORM_FEED)
									/ pageFormat.getHeight();
							g2d.transform(AffineTransform.getTranslateInstance(
									x * pageWidth + 0 + FORM_FEED / 2, y
											* pageHeight + FORM_FEED / 2));
							g2d.transform(AffineTransform.getScaleInstance(
									scaleFactor, scaleFactor));

							try {
								// The index x * verticalPageCount + y numbers pages down each
								// column first; with 3 rows, the cell x=1, y=0 prints page 3.
								printable.print(g2d, pageFormat, x
										* verticalPageCount + y);
							} catch (PrinterException e) {
								log.error("Caught Exception", e);
							}
							g2d.setTransform(oldTransform);
						}
					}
				}
			}
		}
	}

	@Override
	public void printablePreviewableChanged(
			PrintablePreviewable printablePreviewable) {
		// Starts a new page count whenever the printable reports a change.
		update();
	}

	public PageFormat getPageFormat() {
		return pageFormat;
	}
	
}
