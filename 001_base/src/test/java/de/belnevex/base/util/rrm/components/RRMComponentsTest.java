package de.belnevex.base.util.rrm.components;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;

import javax.swing.JFrame;
import javax.swing.JPanel;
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
		SwingUtilities.invokeAndWait(() -> { });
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
		assertFalse(plainTabs.isEnabledAt(0));
		frame.dispose();
	}
}
