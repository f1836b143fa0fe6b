/*
 * Extends JSplitPane so that neither side shrinks below a configurable fraction of the pane and
 * neither side grows past its component's maximum size. Every constructor calls addListener, which
 * routes divider mouse releases and pane show and resize events into ensureDimension.
 * ensureDimension hands a ratio check to a lazily built DelayedExecutor, and that check moves the
 * divider to dMinAnteil or 1 - dMinAnteil when one side is too small. The overridden
 * setDividerLocation(int) clamps every move, including those from the ratio check, against the
 * components' maximum sizes. setProperties can also store and restore the divider position as a
 * serialized SplitPaneProps entry in a Properties object under a caller's key.
 */
package de.belnevex.base.ui.splitpane;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.concurrent.DelayedExecutor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JSplitPane;
import javax.swing.event.AncestorEvent;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscSplitPane extends JSplitPane implements UIKonstanten {
	private final static Logger log = LoggerFactory
			.getLogger(AscSplitPane.class);
	/**
	 * Minimum share of either side, kept strictly between 0 and 1 by setFraction; the default 0.2
	 * lets one side grow to at most 5 times the other before the divider is moved.
	 */
	private double dMinAnteil = 0.2;
	/**
	 * When false, releasing the divider skips the ratio check, but show and resize events still
	 * run it.
	 */
	private boolean bindicatorAlleAktiv = true;
	private DelayedExecutor delayedExecutor;

	private PropertyChangeListener pcl;
	private SplitPaneProps splitProps;

	public AscSplitPane() {
		super();

		addListener();
	}

	public AscSplitPane(int iorientation) {
		super(iorientation);

		addListener();
	}

	public AscSplitPane(int newOrientation, boolean newContinuousLayout) {
		super(newOrientation, newContinuousLayout);

		addListener();
	}

	public AscSplitPane(int iorientation, Component leftComponent,
			Component rightComponent) {
		super(iorientation, leftComponent, rightComponent);

		addListener();
	}

	public AscSplitPane(int newOrientation, boolean newContinuousLayout,
			Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newContinuousLayout, newLeftComponent,
				newRightComponent);

		addListener();
	}

	/**
	 * The listener built here writes each new divider location into splitProps and serializes it
	 * back into props under id, so the stored entry follows every move. It acts only while
	 * splitProps is non-null. If no entry exists or it cannot be read, a fresh SplitPaneProps(id)
	 * without a location is written to props and tracked from then on.
	 */
	public void setProperties(final Properties props, final String id) {
		this.pcl = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (splitProps != null) {
					if ("dividerLocation".equals(evt.getPropertyName())) {
						splitProps.setDividerLocation((Integer) evt
								.getNewValue());
						try {
							props.setProperty(id, ObjectUtils
									.generateSerializedString(splitProps));
						} catch (IOException e) {
							log.error("Caught Exception", e);
						}
					}
				}
			}
		};

		// With a null id or null props nothing is read or created, and splitProps keeps whatever
		// value it already had.
		if (id != null && props != null) {

			Object object = props.get(id);

			boolean couldNotRead = false;

			if (object != null) {

				String propString = props.getProperty(id);

				try {
					splitProps = (SplitPaneProps) ObjectUtils
							.fromSerializedString(propString);

				} catch (IOException e) {
					couldNotRead = true;
					log.error("Caught Exception", e);
				} catch (ClassNotFoundException e) {
					couldNotRead = true;
					log.error("Caught Exception", e);
				}

				if (couldNotRead) {
					createNewProps(props, id);
				}

			} else {
				createNewProps(props, id);
			}

		}

		// Restoring waits until the pane is added to a hierarchy, and the listener is registered
		// only after the restoring call, so on the first add that call does not trigger a save.
		this.addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				if (splitProps != null) {
					setDividerLocation(splitProps.getDividerLocation());
					addPropertyChangeListener(pcl);
				}
			}
		});
	}

	private void createNewProps(final Properties props, final String id) {
		splitProps = new SplitPaneProps(id);
		try {
			props.put(id,
					ObjectUtils.generateSerializedString(splitProps));
		} catch (IOException e) {
		}
	}

	/**
	 * Setzt den Mindestanteil einer Komponente am Gesamtraum, z.B. 0.2 = 20%.
	 * 
	 * @param dmin
	 *            Wert zwischen 0 und 1 (exklusiv)
	 */
	public void setFraction(double dmin) {
		if (dmin > 0 && dmin < 1) {
			this.dMinAnteil = dmin;
		} else {
			throw new IllegalArgumentException(
					"fraction muss zwischen 0 und 1 liegen");
		}
	}

	public void observeDividerSlide(boolean b) {
		bindicatorAlleAktiv = b;
	}

	private void addListener() {
		// The installed UI must be a BasicSplitPaneUI, because its divider is needed for the mouse
		// hook; any other UI makes this cast throw ClassCastException.
		BasicSplitPaneUI splitpaneUI = (BasicSplitPaneUI) getUI();

		splitpaneUI.getDivider().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (AscSplitPane.this.bindicatorAlleAktiv) {
					ensureDimension();
				}
			}
		});

		addComponentListener(new ComponentAdapter() {

			@Override
			public void componentShown(ComponentEvent e) {
				ensureDimension();
			}

			@Override
			public void componentResized(ComponentEvent e) {
				ensureDimension();
			}
		});
	}

	private void ensureDimension() {
		// noch nichts da
		if ((getTopComponent() == null) || (getBottomComponent() == null)) {
			return;
		}
		getExecutor().trigger();

	}

	private DelayedExecutor getExecutor() {
		if (delayedExecutor == null) {
			delayedExecutor = new DelayedExecutor(150, new Runnable() {
				@Override
				public void run() {
					// Compares how far each side extends along the split axis: widths for
					// HORIZONTAL_SPLIT, heights otherwise.
					int topExtent = 0;
					int bottomExtent = 0;

					if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
						topExtent = getTopComponent().getWidth();
						bottomExtent = getBottomComponent().getWidth();
					} else {
						topExtent = getTopComponent().getHeight();
						bottomExtent = getBottomComponent().getHeight();
					}
					// Zero extents are raised to 1 so that the integer divisions below cannot
					// divide by zero.
					topExtent = topExtent == 0 ? 1 : topExtent;
					bottomExtent = bottomExtent == 0 ? 1 : bottomExtent;

					// The quotient is an integer division compared with 1 / dMinAnteil. With 0.2
					// the limit is 5.0, so sizes 100 and 600 give 6 and move the divider to 20%,
					// while 100 and 550 give 5 and leave it alone. setDividerLocation(double)
					// turns the proportion into a pixel position, which then passes through the
					// clamping override below.
					if (bottomExtent > topExtent) {
						// zweite Komponente unterschreitet das Verhaeltnis
						// der ersten zum Gesamtraum
						if ((bottomExtent / topExtent) > (1 / dMinAnteil)) {
							setDividerLocation(dMinAnteil);
						}
					} else if (topExtent > bottomExtent) {
						// erste Komponente ist im Verhaeltnis zu gross
						if ((topExtent / bottomExtent) > (1 / dMinAnteil)) {
							setDividerLocation(1 - dMinAnteil);
						}
					} // topExtent = bottomExtent --> ereignis wird nicht abgefeuert!

				}
			});

		}
		return delayedExecutor;
	}

	@Override
	public void setDividerLocation(int requestedLocation) {
		// Clamps the request so that the growing side never exceeds its component's maximum size
		// along the split axis. A larger location grows the left component, and a smaller one
		// grows the right component. Equal requests, and sides with no component or no maximum
		// size, pass through unchanged.
		final int currentLoc = getDividerLocation();
		if (currentLoc == requestedLocation) {
			super.setDividerLocation(requestedLocation);
			return;
		}

		final boolean growing = requestedLocation > currentLoc;

		final Component maxComp = growing ? getLeftComponent()
				: getRightComponent();

		if (maxComp == null) {
			super.setDividerLocation(requestedLocation);
			return;
		}

		final Dimension maxDim = maxComp.getMaximumSize();

		if (maxDim == null) {
			super.setDividerLocation(requestedLocation);
			return;
		}

		final int maxCompSize = getSizeForPrimaryAxis(maxDim);

		if (growing) {
			// The requested location is compared directly with the left component's maximum
			// extent, so that maximum is also the largest location allowed.
			if (requestedLocation > maxCompSize) {
				super.setDividerLocation(maxCompSize);
				return;
			}
		} else {
			// The smallest allowed position leaves the right component exactly its maximum size.
			// With a total of 500, divider size 5 and a right maximum of 200, minPos is 295, so a
			// request of 100 becomes 295.
			final int totalSize = getSizeForPrimaryAxis(this.getSize());
			final int minPos = totalSize - maxCompSize - this.getDividerSize();
			if (requestedLocation < minPos) {
				super.setDividerLocation(minPos);
				return;
			}
		}

		super.setDividerLocation(requestedLocation);
		return;
	}

	private int getSizeForPrimaryAxis(Dimension size) {
		return (this.getOrientation() == HORIZONTAL_SPLIT) ? size.width
				: size.height;
	}

}
