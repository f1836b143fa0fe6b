package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.util.rrm.NullRRMHandler;

import java.util.List;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ComponentTreeTest {

	@Test
	void expandedGroupsAreStoredAndRestored() throws Exception {
		Properties properties = new Properties();
		ComponentTree tree = new ComponentTree(new NullRRMHandler(), "gruppen", properties);
		tree.addNode("Eins", new JLabel("1"), true, false);
		tree.addNode("Zwei", new JLabel("2"), false, false);
		assertEquals("true,false", properties.get("gruppen"));

		ComponentTree restored = new ComponentTree(new NullRRMHandler(), "gruppen", properties);
		restored.addNode("Eins", new JLabel("1"));
		restored.addNode("Zwei", new JLabel("2"));
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of(0), restored.getExpandedNodeIndices());

		// stored flags are applied before a third group saves; groups are found by their component
		properties.put("gruppen", "false,true");
		ComponentTree drei = new ComponentTree(new NullRRMHandler(), "gruppen", properties);
		JLabel eins = new JLabel("1");
		SwingUtilities.invokeAndWait(() -> {
			drei.addNode("Eins", eins);
			drei.addNode("Zwei", new JLabel("2"));
			drei.addNode("Drei", new JLabel("3"), false, false);
		});
		assertEquals("false,true,false", properties.get("gruppen"));
		// on the event thread, after the rebuilds the adds queued, which apply the stored flags by position
		SwingUtilities.invokeAndWait(() -> {
			drei.expandNode(eins);
			drei.removeNode(eins);
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of(0), drei.getExpandedNodeIndices());
	}
}
