/*
 * Checks how the RRM-aware Swing components react to ReadWriteState. HIDDEN disables a button and
 * drops its tooltip. READABLE shows a menu item but disables it. A hidden panel hides or disables
 * its tab, depending on the tabbed pane. It also checks that a disabled Action keeps its buttons
 * disabled and that listeners of an action see its new args. NullRRMHandler serves as the handler
 * throughout.
 */
package de.belnevex.base.util.rrm.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RRMComponentsTest {

	@Test
	void statesHideDisableAndShowComponentsAndTabs() throws Exception {
		RRMHandler rrm = new NullRRMHandler();
		JMABButton button = new JMABButton(rrm, "OK");
		button.setToolTipText("Speichern");
		button.setReadWriteState(ReadWriteState.HIDDEN);
		assertFalse(button.isEnabled());
		assertNull(button.getToolTipText());
		button.setReadWriteState(ReadWriteState.READABLE);
		assertTrue(button.isEnabled());

		JMABLabel label = new JMABLabel(rrm, "Name");
		label.setToolTipText("Titel", "Text");
		assertTrue(label.getToolTipText().startsWith("Titel"));

		JxTabbedPane tabs = new JxTabbedPane(rrm);
		JMABPanel panel = new JMABPanel(rrm);
		tabs.addTab("A", panel);
		tabs.addTab("B", new JPanel());
		JFrame frame = new JFrame();
		frame.add(tabs);
		// the panel re-applies its state later on the event thread, so states are set there
		SwingUtilities.invokeAndWait(() -> panel.setReadWriteState(ReadWriteState.HIDDEN));
		// The empty invokeAndWait returns only after the work the panel queued on the event thread
		// has run.
		SwingUtilities.invokeAndWait(() -> { });
		// JxTabbedPane hides the tab of a hidden panel and leaves the other tab visible.
		assertFalse(tabs.isVisibleAt(0));
		assertTrue(tabs.isVisibleAt(1));
		SwingUtilities.invokeAndWait(() -> panel.setReadWriteState(ReadWriteState.WRITEABLE));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(tabs.isVisibleAt(0));

		JMABTabbedPane plainTabs = new JMABTabbedPane(rrm);
		JMABPanel other = new JMABPanel(rrm);
		plainTabs.addTab("A", other);
		plainTabs.addTab("B", new JPanel());
		SwingUtilities.invokeAndWait(() -> other.setReadWriteState(ReadWriteState.HIDDEN));
		SwingUtilities.invokeAndWait(() -> { });
		// JMABTabbedPane disables the tab instead of hiding it.
		assertFalse(plainTabs.isEnabledAt(0));
		frame.dispose();
	}

	@Test
	void hiddenTabKeepsItsStateWhenTabsAreInsertedAndRemoved() {
		JxTabbedPane tabs = new JxTabbedPane(new NullRRMHandler());
		tabs.addTab("A", new JPanel());
		// The third argument adds tab B already hidden.
		tabs.addTab("B", new JPanel(), false);
		assertFalse(tabs.isVisibleAt(1));
		// Inserting at 0 shifts A to index 1 and B to index 2, and B stays hidden at its new
		// index.
		tabs.insertTab("C", null, new JPanel(), null, 0);
		assertTrue(tabs.isVisibleAt(1));
		assertFalse(tabs.isVisibleAt(2));
		tabs.removeTab(0);
		tabs.removeTab(0);
		// Removing C and then A leaves B at index 0, still hidden.
		assertFalse(tabs.isVisibleAt(0));
	}

	@Test
	void panelInScrollingTabbedPaneDisablesItsOwnTab() throws Exception {
		JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		JMABPanel panel = new JMABPanel(new NullRRMHandler());
		tabs.addTab("A", new JPanel());
		tabs.addTab("B", panel);
		SwingUtilities.invokeAndWait(() -> panel.setReadWriteState(ReadWriteState.HIDDEN));
		SwingUtilities.invokeAndWait(() -> { });
		// In a plain JTabbedPane the panel disables only its own tab.
		assertTrue(tabs.isEnabledAt(0));
		assertFalse(tabs.isEnabledAt(1));
		// A null state lifts the disabling again.
		SwingUtilities.invokeAndWait(() -> panel.setReadWriteState(null));
		assertTrue(tabs.isEnabledAt(1));
	}

	@Test
	void disabledActionKeepsCheckBoxDisabled() {
		Action action = new AbstractAction("Option") {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		};
		action.setEnabled(false);
		JMABCheckBox box = new JMABCheckBox(new NullRRMHandler(), action);
		box.setSelected(true);
		// Selecting the box does not enable it while its action is disabled.
		assertFalse(box.isEnabled());
		JMABRadioButton radio = new JMABRadioButton(new NullRRMHandler(), action);
		radio.setReadWriteState(ReadWriteState.WRITEABLE);
		// Even a WRITEABLE state leaves the radio button disabled while its action is disabled.
		assertFalse(radio.isEnabled());
	}

	@Test
	void listenerOfANewActionIdReadsTheNewArgs() {
		AbstractMabAction action = new AbstractMabAction(new NullRRMHandler(), "Speichern") {
			@Override
			public void actionPerformed(ActionEvent e) {
			}

			@Override
			public boolean hasEllipsis() {
				return false;
			}
		};
		ModulabbildArgs neu = ModulabbildArgs.context("neu");
		List<ModulabbildArgs> gelesen = new ArrayList<>();
		action.setEMPSModulAbbildId("alt", ModulabbildArgs.context("alt"));
		// The listener reads the args at the moment it is notified. It must see the new args, so
		// they have to be in place before listeners hear of the new id.
		action.addMabIdChangedListener(e -> gelesen.add(action.getEMPSModulAbbildArgs()[0]));
		action.setEMPSModulAbbildId("neu", neu);
		assertEquals(List.of(neu), gelesen);
	}

	@Test
	void readOnlyCheckBoxMenuItemCannotBeToggled() {
		JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(new NullRRMHandler(), "Spalte");
		// READABLE keeps the item visible but disabled, so it cannot be toggled.
		item.setReadWriteState(ReadWriteState.READABLE);
		assertTrue(item.isVisible());
		assertFalse(item.isEnabled());
	}
}
