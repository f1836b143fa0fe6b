/*
 * Checks that a WindowState saved from a shown frame restores its bounds and split divider on a
 * new frame. Also checks that an AscSplitPane given properties and an id stores and restores its
 * divider by itself. Every Swing call runs on the event thread, and the sleeps give a frame time
 * to show and lay out before its divider is moved or read.
 */
package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.ui.splitpane.AscSplitPane;

import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WindowStateTest {

	@Test
	void boundsAndDividersComeBackFromTheSavedProperties() throws Exception {
		Properties properties = new Properties();
		JFrame frame = frame(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(), new JPanel()));
		// 150 is the divider value both restored frames must report.
		showAndMoveDivider(frame);
		SwingUtilities.invokeAndWait(() -> WindowState.create(frame).save(properties));
		frame.dispose();

		JFrame restored = frame(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(), new JPanel()));
		SwingUtilities.invokeAndWait(() -> {
			WindowState.create(properties).apply(restored);
			restored.setVisible(true);
		});
		assertEquals(new Rectangle(40, 50, 420, 300), restored.getBounds());
		assertEquals(150, dividerAfterShowing(restored));

		// an AscSplitPane keeps its divider under its id, already from its first run
		Properties splitProperties = new Properties();
		// No WindowState is involved here; the first pane writes its divider under teiler into
		// splitProperties itself.
		showAndMoveDivider(frame(splitPane(splitProperties)));
		JFrame again = frame(splitPane(splitProperties));
		SwingUtilities.invokeAndWait(() -> again.setVisible(true));
		assertEquals(150, dividerAfterShowing(again));
	}

	private static AscSplitPane splitPane(Properties properties) {
		AscSplitPane split = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(), new JPanel());
		split.setProperties(properties, "teiler");
		return split;
	}

	private static JFrame frame(JSplitPane split) {
		JFrame frame = new JFrame("WindowState");
		frame.add(split);
		frame.setBounds(40, 50, 420, 300);
		return frame;
	}

	private static void showAndMoveDivider(JFrame frame) throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> ((JSplitPane) frame.getContentPane().getComponent(0)).setDividerLocation(150));
	}

	/**
	 * Waits, flushes pending events and disposes before reading, so a divider change made while
	 * showing is included.
	 */
	private static int dividerAfterShowing(JFrame frame) throws Exception {
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> { });
		frame.dispose();
		return ((JSplitPane) frame.getContentPane().getComponent(0)).getDividerLocation();
	}
}
