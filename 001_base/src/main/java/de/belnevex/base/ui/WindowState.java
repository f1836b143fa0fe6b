/*
 * Captures a window's position, size, maximized and minimized flags and the divider locations of
 * its split panes, stores them as Properties strings, and applies them back to a window. A static
 * AWT event listener records, for each Frame that sends a window or component event, the last
 * bounds it had while not maximized, so create(Window) can store normal-state bounds for a
 * maximized frame. save and create(Properties) use the same keys and write the split-pane list as
 * a serialized string. apply moves the window only if it would stay visible enough, then restores
 * the dividers by walking child-index paths from the content pane.
 */
package de.belnevex.base.ui;

import de.belnevex.base.util.ObjectUtils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowState {
	
	private static final Logger log = LoggerFactory.getLogger(WindowState.class);
	
	/**
	 * Weak keys let disposed frames be collected. The map is written by the global listener and by
	 * apply, and read by create(Window).
	 */
	private static final WeakHashMap<Frame, Rectangle> nonMaximizedBounds = new WeakHashMap<Frame, Rectangle>();
	
	static {
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

			private synchronized boolean isListeningTo(Frame frame) {
				boolean isListeningTo = false;
				for (Frame existingFrame : nonMaximizedBounds.keySet()) {
					if (ObjectUtils.equals(existingFrame, frame)) {
						isListeningTo = true;
						break;
					}
				}

				return isListeningTo;
			}

			private synchronized void listenTo(Frame frame) {
				// Only frames not yet present get the placeholder, so a later event never resets
				// an existing entry to zero.
				if (!isListeningTo(frame)) {
					// A frame first seen while maximized keeps this zero rectangle until an event
					// arrives while it is in normal state.
					nonMaximizedBounds.put(frame, new Rectangle(0, 0, 0, 0));
				}
			}

			// Receives every window and component event in the application; only events whose
			// source is a Frame are used.
			@Override
			public void eventDispatched(AWTEvent event) {
				if (event instanceof WindowEvent) {
					WindowEvent windowEvent = (WindowEvent) event;
					if (windowEvent.getWindow() instanceof Frame) {
						Frame frame = (Frame) windowEvent.getWindow();
						listenTo(frame);
						saveNonMaximizedBounds(frame);
					}
				} else if (event instanceof ComponentEvent) {
					ComponentEvent componentEvent = (ComponentEvent) event;
					if (componentEvent.getComponent() instanceof Frame) {
						Frame frame = (Frame) componentEvent.getComponent();
						listenTo(frame);
						saveNonMaximizedBounds(frame);
					}
				}

			}

			private void saveNonMaximizedBounds(Frame frame) {
				// Bounds taken while maximized are skipped, so the entry keeps the last
				// normal-state bounds.
				if (!isMaximized(frame)) {
					nonMaximizedBounds.put(frame, frame.getBounds());
				}
			}
		}, AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
	}
		
	/**
	 * Keys shared by save and create(Properties). Renaming one makes create(Properties) fail to
	 * read previously stored properties.
	 */
	private static final String KEY_X_POSITION = "xPos";
	private static final String KEY_Y_POSITION = "yPos";
	private static final String KEY_WIDTH = "width";
	private static final String KEY_HEIGHT = "height";
	private static final String KEY_IS_MAXIMIZED = "isMax";
	private static final String KEY_IS_MINIMIZED = "isMin";
	private static final String KEY_SPLIT_PANE_INFORMATION = "split";
	
	private static final String KEY_COMPONENT_TREE_INFORMATION = "componentTree";
	
	private final int xPos;
	private final int yPos;
	private final int width;
	private final int height;
	private final boolean isMax;
	private final boolean isMin;
	/**
	 * Each entry holds a divider location and the child-index path from the content pane to its
	 * split pane. This is null after reading a string that failed to deserialize.
	 */
	private final List<SplitPaneInformation> splitPaneInformation;
	/**
	 * create(Window) always leaves this empty; the list only passes through save and
	 * create(Properties).
	 */
	private final List<ComponentTreeInformation> componentTreeInformation;
	
	private WindowState(int xPos, int yPos, int width, int height,
						boolean isMax, boolean isMin, List<SplitPaneInformation> splitPaneInformation,
						List<ComponentTreeInformation> componentTreeInformation) {
		
		this.yPos = yPos;
		this.xPos = xPos;
		this.width = width;
		this.height = height;
		this.isMax = isMax;
		this.isMin = isMin;
		this.splitPaneInformation = splitPaneInformation;
		this.componentTreeInformation = componentTreeInformation;
	}
	
	public static WindowState create(final Window frame) {
		boolean isMaximized = isMaximized(frame);
		boolean isMinimized = isMinimized(frame);
		
		int xPos = frame.getX();
		int yPos = frame.getY();
		int width = frame.getWidth();
		int height = frame.getHeight();
		
		// For a maximized frame the stored size is the one the listener recorded, so a later
		// un-maximize after restoring returns to normal bounds. Without a record, the maximized
		// bounds are kept.
		if (isMaximized) {
			Rectangle rectangle = nonMaximizedBounds.get(frame);
			if (rectangle != null) {
				xPos = rectangle.x;
				yPos = rectangle.y;
				width = rectangle.width;
				height = rectangle.height;
			}
		}
		
		List<SplitPaneInformation> splitInfo = Collections.emptyList();
		List<ComponentTreeInformation> treeInfo = Collections.emptyList();
		// Only a JFrame's content pane is searched, so other windows store no dividers. The search
		// starts with an empty path.
		if (frame instanceof JFrame) {
			splitInfo = getSplitPaneInformation(((JFrame) frame).getContentPane(), Collections.EMPTY_LIST);
		}
		
		return new WindowState(xPos, yPos, width, height, isMaximized, isMinimized, splitInfo, treeInfo);
	}

	/**
	 * Depth-first walk. A split pane at index 1 inside content child 0 gets the path [0, 1], and
	 * the content pane itself would get the empty path. Each level copies the path, so the shared
	 * empty list passed in is never modified.
	 */
	private static List<SplitPaneInformation> getSplitPaneInformation(Component component, List<Integer> currentPath) {
		List<SplitPaneInformation> ret = new ArrayList<SplitPaneInformation>();
		if(component instanceof JSplitPane) {
			JSplitPane splitPane = (JSplitPane) component;
			SplitPaneInformation info = new SplitPaneInformation(splitPane.getDividerLocation(), currentPath);
			ret.add(info);
		}
		
		if (component instanceof Container) {
			Container container = (Container) component;
			for (int i = 0; i < container.getComponentCount(); i++) {
				List<Integer> newPath = new ArrayList<Integer>(currentPath);
				newPath.add(i);
				ret.addAll(getSplitPaneInformation(container.getComponent(i), newPath));
			}
		}
		
		return ret;
	}
	
	private static boolean isMinimized(final Window frame) {
		if (frame instanceof Frame) {
			// ICONIFIED is one bit of the extended state. A Window that is not a Frame counts as
			// neither minimized nor maximized.
			return (((Frame) frame).getExtendedState() & JFrame.ICONIFIED) != 0;
		}
		
		return false;
	}
	
	private static boolean isMaximized(final Window frame) {
		if (frame instanceof Frame) {
			// Any bit of MAXIMIZED_BOTH counts, so a frame maximized only horizontally or only
			// vertically is treated as maximized.
			return (((Frame) frame).getExtendedState() & (JFrame.MAXIMIZED_BOTH)) != 0;
		}
		
		return false;
	}
	
	/**
	 * Returns null when any of the four numbers is missing or not an integer, since
	 * Integer.valueOf throws NumberFormatException then. Absent boolean keys read as false. A list
	 * string that fails with IOException or ClassNotFoundException leaves that list null, and
	 * apply skips a null list.
	 */
	public static WindowState create(final Properties properties) {
		WindowState windowState = null;
		
		String strXPos = properties.getProperty(KEY_X_POSITION);
		String strYPos = properties.getProperty(KEY_Y_POSITION);
		String strWidth = properties.getProperty(KEY_WIDTH);
		String strHeight = properties.getProperty(KEY_HEIGHT);
		String strIsMax = properties.getProperty(KEY_IS_MAXIMIZED);
		String strIsMin = properties.getProperty(KEY_IS_MINIMIZED);
		String strSplitPaneInformation = properties.getProperty(KEY_SPLIT_PANE_INFORMATION);
		String strTreeInformation = properties.getProperty(KEY_COMPONENT_TREE_INFORMATION);
		
		List<SplitPaneInformation> splitPaneInformation = null;
		
		try {
			splitPaneInformation = (List<SplitPaneInformation>) ObjectUtils.fromSerializedString(strSplitPaneInformation);
		} catch (IOException | ClassNotFoundException e1) {
		}
		
		List<ComponentTreeInformation> treeInformation = null;
		
		try {
			treeInformation = (List<ComponentTreeInformation>) ObjectUtils.fromSerializedString(strTreeInformation);
		} catch (IOException | ClassNotFoundException e1) {
		}
		
		try {
			windowState = new WindowState(Integer.valueOf(strXPos), Integer.valueOf(strYPos), Integer.valueOf(strWidth), Integer.valueOf(strHeight), Boolean.valueOf(strIsMax), Boolean.valueOf(strIsMin), splitPaneInformation, treeInformation);
		} catch (NumberFormatException e) {
		}
		catch (RuntimeException e) {
		}
		
		return windowState;
	}
	
	public void apply(Window window) {
		apply(window, false);
	}
	
	public void apply(Window window, boolean showMinmized) {
		// Setzt das FenterPosition und -groesse korrekt,
		// ohne dass das Fenster komplett ausserhalb des Bildschirms liegt.
		
		// test if would be completely offscreen
		boolean wouldBeVisibleOnAnyScreen = false;
		
		// The stored bounds are used only if, on some monitor, the overlap covers at least 10% of
		// the window's area and a top corner lies on that monitor. A 1000x800 window (area 800000)
		// at x 1800 on a monitor 1920 wide overlaps 120x800 = 96000, which exceeds the 80000
		// needed, and its top-left corner is on screen, so it is placed.
		Rectangle newBounds = new Rectangle(this.xPos, this.yPos, this.width, this.height);
		
		int flaechenInhaltFenster = this.width * this.height;

		for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) { 
			Rectangle monitorBounds = device.getDefaultConfiguration().getBounds();
			
			Rectangle intersection = monitorBounds.intersection(newBounds);
			
			boolean upperCornerOnScreen = monitorBounds.contains(new Point(newBounds.x, newBounds.y)) ||
										  monitorBounds.contains(new Point(newBounds.x + newBounds.width, newBounds.y));

			int flaechenInhaltSchnitt = intersection.width * intersection.height;
			wouldBeVisibleOnAnyScreen |= (flaechenInhaltSchnitt >= flaechenInhaltFenster * 0.1 && upperCornerOnScreen);
		}
		
		// Otherwise the window keeps its current bounds, for example when the bounds were saved on
		// a monitor that is no longer present.
		if (wouldBeVisibleOnAnyScreen) {
			window.setBounds(newBounds);
		}
		
		if (window instanceof Frame) {
			Frame frame = (Frame) window;
			
			// The entry is reset so that a later create(Window) on a maximized frame returns the
			// normal-state bounds actually in effect.
			if (wouldBeVisibleOnAnyScreen) {
				nonMaximizedBounds.put(frame, newBounds);
			} else {
				nonMaximizedBounds.put(frame, frame.getBounds());
			}
			
			int extendedState = frame.getExtendedState();
			
			if (this.isMax) {
				extendedState |= Frame.MAXIMIZED_BOTH;
			} else {
				extendedState &= ~(Frame.MAXIMIZED_BOTH);
			}
			
			// ICONIFIED is set only if the saved state was minimized and the caller asks for it.
			// apply(Window) passes false, so a minimized window comes back un-minimized.
			if (this.isMin && showMinmized) {
				extendedState |= Frame.ICONIFIED;
			} else {
				extendedState &= ~(Frame.ICONIFIED);
			}
			
			frame.setExtendedState(extendedState);
			
			if (frame instanceof JFrame) {
				final JFrame jFrame = (JFrame) frame;
				
				// Each path is resolved against the current component tree, and a path that no
				// longer leads to a JSplitPane is ignored.
				if (this.splitPaneInformation != null) {
					for (final SplitPaneInformation info : this.splitPaneInformation) {
						List<Integer> pathFromRoot = info.getPathFromRoot();
						Container container = getContainer(jFrame, pathFromRoot);
						if (container instanceof JSplitPane) {
							final JSplitPane splitPane = (JSplitPane) container;
							// The divider is set once on the event thread after the current work
							// and again when the frame is next shown. This covers both a frame
							// already visible and one shown later, and the listener removes itself
							// after its first call.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									splitPane.setDividerLocation(info.getDividerLocation());
									splitPane.setLastDividerLocation(info.getDividerLocation());
								}
							});
							frame.addComponentListener(new ComponentAdapter() {
								@Override
								public void componentShown(ComponentEvent e) {
									splitPane.setDividerLocation(info.getDividerLocation());
									splitPane.setLastDividerLocation(info.getDividerLocation());
									
									frame.removeComponentListener(this);
								}
							});
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null when an index is out of range or a component on the path is not a Container;
	 * the catch covers both failures.
	 */
	private Container getContainer(JFrame jFrame, List<Integer> pathFromRoot) {
		Container container = jFrame.getContentPane();
		
		for (Integer integer : pathFromRoot) {
			try {
				container = (Container) container.getComponent(integer);
			}
			catch (Exception e) {
				return null;
			}
		}
		return container;
	}
	
	/**
	 * A null Properties is ignored. If serialization fails, the numeric and flag keys are already
	 * written and only the lists are missing; the error is logged.
	 */
	public void save(Properties properties) {
		if (properties != null) {
			properties.put(KEY_X_POSITION, String.valueOf(xPos));
			properties.put(KEY_Y_POSITION, String.valueOf(yPos));
			properties.put(KEY_WIDTH, String.valueOf(width));
			properties.put(KEY_HEIGHT, String.valueOf(height));
			properties.put(KEY_IS_MAXIMIZED, String.valueOf(isMax));
			properties.put(KEY_IS_MINIMIZED, String.valueOf(isMin));
			
			try {
				properties.put(KEY_SPLIT_PANE_INFORMATION, ObjectUtils.generateSerializedString(splitPaneInformation));
				properties.put(KEY_COMPONENT_TREE_INFORMATION, ObjectUtils.generateSerializedString(componentTreeInformation));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
	}
	
	/**
	 * Demo with two vertical split panes inside a horizontal one. The state is restored from
	 * windowstate.properties in the working directory at start and saved there when the window
	 * closes.
	 */
	public static void main(String[] args) {
		final JFrame frame = new JFrame("WindowState test");
		
		frame.setLayout(new BorderLayout());
		
		JLabel eins = new JLabel("EINS");
		JLabel zwei = new JLabel("ZWEI");
		JLabel drei = new JLabel("DREI");
		JLabel vier = new JLabel("VIER");
		
		JSplitPane verticalSplit1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, eins, zwei);
		JSplitPane verticalSplit2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, drei, vier);
		
		JSplitPane horizontalSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, verticalSplit1, verticalSplit2);
		
		frame.add(horizontalSplit);
		
		frame.pack();
		
		frame.setVisible(true);
		
		final Properties p = new Properties();
		try (FileReader reader = new FileReader(new File(System.getProperty("user.dir"), "windowstate.properties"))) {
			p.load(reader);
			WindowState state = create(p);
			
			if (state != null) {
				state.apply(frame);
			}
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// The state is captured before dispose, while the frame and its split panes still
				// report their current geometry.
				WindowState state = create(frame);
				state.save(p);
				
				try (FileWriter writer = new FileWriter(new File(System.getProperty("user.dir"), "windowstate.properties"))) {
					p.store(writer, "");
				} catch (IOException e1) {
				}
				
				frame.dispose();
			}
		});
	}
}
