/*
 * Drives the tabbed-pane demo through its main method and checks what the user sees: adding,
 * renaming, duplicating, closing and dragging tabs, and the state that comes back after a restart.
 * start() finds the demo's "Test" dialog and its DynamicTabbedPaneComponent, and titles() and
 * tabCenter() read them, so every test that uses them calls start() first. Steps run as direct
 * calls on the event thread, as synthetic events, or as real mouse input from a Robot where tab
 * dragging and icon hit tests need genuine pointer movement. The demo tests delete reka.properties
 * before and after they run, so no saved tabs leak between runs. The model test needs no window
 * and checks that edits follow their tab when indices shift.
 */
package de.belnevex.base.ui.dynamicTabbedPane.demo;

import static de.belnevex.base.ui.SwingTestSupport.find;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.ui.dynamicTabbedPane.ui.DynamicTabbedPaneComponent;
import de.belnevex.base.ui.textfield.AscTextField;
import de.archimeodon.java.legacy.ui.dynamictabbedpane.IDynamicTabbedPaneUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DynamicTabbedPaneDemoTest {

	/**
	 * Demo dialog set by start(); a second call replaces it with the newly opened dialog.
	 */
	private JDialog dialog;
	/**
	 * Tabbed pane inside the current dialog, read by all helpers.
	 */
	private DynamicTabbedPaneComponent tabs;

	@Test
	@SuppressWarnings("unchecked")
	void tabsAreAddedRenamedDuplicatedClosedDraggedAndComeBackAfterRestart() throws Exception {
		// File the restart check relies on; deleted here so the demo starts without saved tabs,
		// and again in finally so nothing reaches the next run.
		File saved = new File("reka.properties");
		saved.delete();
		try {
			start();
			SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.getTabCount() - 1)); // the plus tab
			// startEditing opens its editor in a window owned by the dialog; the test takes the
			// first owned window and the AscTextField inside it.
			SwingUtilities.invokeAndWait(tabs::startEditing);
			AscTextField<String> editor = find(dialog.getOwnedWindows()[0], AscTextField.class);
			SwingUtilities.invokeAndWait(() -> editor.setValue("Zwei"));
			SwingUtilities.invokeAndWait(tabs::stopEditing);
			SwingUtilities.invokeAndWait(tabs::duplicateTab);
			// Editing the plus tab turned it into "Zwei", a fresh plus tab with an empty title
			// appeared at the end, and the copy was inserted directly after the selected tab.
			assertEquals(List.of("Neue Registerkarte", "Zwei", "Zwei - Kopie", ""), titles());

			// a tab chosen by dragging is the one shown again when another tab is closed
			SwingUtilities.invokeAndWait(() -> {
				// Drag and close run in one event-thread task so no other event is handled between
				// them; after closing index 1 the copy sits at index 1 and must be the one
				// selected.
				tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, tabs.getHeight() - 5, 0, false));
				tabs.closeTab(1, false);
			});
			assertEquals("Zwei - Kopie", tabs.getTitleAt(tabs.getSelectedIndex()));

			// The Robot moves the real pointer from the centre of tab 0 to the centre of tab 2 in
			// 20 steps 40 ms apart, so the pane receives a series of drag events instead of one
			// jump.
			Robot robot = new Robot();
			Point from = tabCenter(0);
			Point to = tabCenter(2);
			robot.mouseMove(from.x, from.y);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			for (int i = 1; i <= 20; i++) {
				robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y);
				robot.delay(40);
			}
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			// The pause and the empty invokeAndWait let the events queued by the drop finish
			// before the titles are read.
			robot.delay(500);
			SwingUtilities.invokeAndWait(() -> { });
			// The dragged tab ends just before the plus tab, which keeps the last place.
			assertEquals(List.of("Zwei - Kopie", "Neue Registerkarte", ""), titles());

			// Sets the first tab's field to "geändert" and closes the dialog through
			// WINDOW_CLOSING, the path that must store the tabs before the restart below.
			SwingUtilities.invokeAndWait(() -> {
				tabs.setSelectedIndex(0);
				((AscTextField<String>) find(tabs, AscTextField.class)).setValue("geändert");
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			});
			start();
			assertEquals(List.of("Zwei - Kopie", "Neue Registerkarte", ""), titles());
			assertEquals("geändert", ((AscTextField<String>) find(tabs, AscTextField.class)).getValue());

			// once the tabs no longer fit, the plus tab stays in view beside the added tab, so each click on it adds one
			for (int i = 1; i <= 3; i++) {
				robot.waitForIdle();
				// Recomputed on each round because every added tab moves the plus tab to the
				// right.
				Point plus = tabCenter(tabs.getTabCount() - 1);
				robot.mouseMove(plus.x, plus.y);
				robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				// Waits up to 30 × 100 ms = 3 s; after the restart there are 3 tabs, so round i
				// expects 3 + i, e.g. 4 after the first click.
				for (int wait = 0; wait < 30 && tabs.getTabCount() < 3 + i; wait++) {
					robot.delay(100);
				}
				robot.waitForIdle();
				assertEquals(3 + i, tabs.getTabCount());
			}
			SwingUtilities.invokeAndWait(dialog::dispose);
		} finally {
			saved.delete();
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void shownTabKeepsItsEditsWhenATabIsInsertedInFrontOfItOrItIsRemoved() {
		// A model with empty Properties; its single view shows whichever settings showSettings
		// last chose.
		DynamicTabbedPaneDemoModel model = new DynamicTabbedPaneDemoModel(new Properties(), "dynamicTab");
		AscTextField<String> view = (AscTextField<String>) model.getView();
		model.addDefaultSettings(0, "A");
		model.addDefaultSettings(1, "B");
		model.showSettings(1);
		view.setValue("B geändert");
		// Inserting at index 1 shifts B to index 2; the next showSettings(1) must store the
		// pending edit into B's slot at 2, not into the new slot at 1.
		model.addDefaultSettings(1, "Neu"); // B moves to 2
		model.showSettings(1);
		assertEquals(List.of("Default", "Default", "B geändert"), List.of(model.getSettingsData(0), model.getSettingsData(1), model.getSettingsData(2)));

		model.showSettings(2);
		view.setValue("B nochmals");
		// Removing the shown settings must drop its unsaved edit, so showing index 0 afterwards
		// writes it nowhere and both remaining slots keep "Default".
		model.removeSettings(2); // B goes while shown
		model.showSettings(0);
		assertEquals(List.of("Default", "Default"), List.of(model.getSettingsData(0), model.getSettingsData(1)));
	}

	@Test
	void closeIconOfATabThatIsNotSelectedClosesIt() throws Exception {
		File saved = new File("reka.properties");
		saved.delete();
		try {
			start();
			SwingUtilities.invokeAndWait(() -> {
				// Adds a second tab and selects it, so tab 0 is the one that is not selected.
				tabs.addNewTab();
				tabs.setSelectedIndex(1);
			});
			Robot robot = new Robot();
			robot.waitForIdle();
			java.awt.Rectangle bounds = tabs.getUI().getTabBounds(tabs, 0);
			Point point = new Point();
			boolean onIcon = false;
			// Walks leftwards from the right edge of tab 0 one pixel at a time until the UI
			// reports close index 0, i.e. the pointer is on that tab's close icon.
			for (int x = bounds.x + bounds.width - 1; x > bounds.x && !onIcon; x--) {
				point = new Point(x, bounds.y + bounds.height / 2);
				SwingUtilities.convertPointToScreen(point, tabs);
				robot.mouseMove(point.x, point.y);
				robot.waitForIdle();
				onIcon = ((IDynamicTabbedPaneUI) tabs.getUI()).getCloseTabIndex() == 0;
			}
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			JOptionPane question = null;
			// Polls up to 20 × 100 ms = 2 s for a showing JDialog other than the demo that holds a
			// JOptionPane, the confirmation the close icon opens.
			for (int wait = 0; wait < 20 && question == null; wait++) {
				robot.delay(100);
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && window != dialog && window instanceof JDialog) {
						question = find((JDialog) window, JOptionPane.class);
					}
				}
			}
			assertTrue(question != null, "the close icon asks before closing");
			JOptionPane answer = question;
			// Answering YES lets the close go ahead; only the added tab "Neue Registerkarte - 2"
			// and the plus tab remain.
			SwingUtilities.invokeAndWait(() -> answer.setValue(JOptionPane.YES_OPTION));
			robot.waitForIdle();
			assertEquals(List.of("Neue Registerkarte - 2", ""), titles());
			SwingUtilities.invokeAndWait(dialog::dispose);
		} finally {
			saved.delete();
		}
	}

	/**
	 * If several showing dialogs are titled "Test", the last one that Window.getWindows() lists is
	 * used; bringing it to front keeps Robot clicks from landing on another window.
	 */
	private void start() throws Exception {
		DynamicTabbedPaneDemo.main(new String[0]);
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && "Test".equals(((JDialog) window).getTitle())) {
				dialog = (JDialog) window;
			}
		}
		tabs = find(dialog, DynamicTabbedPaneComponent.class);
		SwingUtilities.invokeAndWait(dialog::toFront);
	}

	/**
	 * Plus tab included, with an empty title.
	 */
	private List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(tabs.getTitleAt(i));
		}
		return titles;
	}

	/**
	 * Robot works in screen coordinates, so the tab's centre is converted from pane coordinates.
	 */
	private Point tabCenter(int index) {
		java.awt.Rectangle bounds = tabs.getUI().getTabBounds(tabs, index);
		Point point = new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
		SwingUtilities.convertPointToScreen(point, tabs);
		return point;
	}

}
