/*
 * Checks that ParentModalDialog and ParentModalFrame disable only their owner while visible and
 * enable it again on dispose. Also checks that an exception in another event does not make the
 * blocking setVisible call return. setVisible is posted with invokeLater because it blocks, and
 * the test thread polls isVisible until the window shows.
 */
package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ParentModalDialogTest {

	@Test
	void dialogBlocksOnlyItsOwnerWhileVisible() throws Exception {
		JFrame owner = new JFrame("blocked");
		JFrame other = new JFrame("free");
		owner.setVisible(true);
		other.setVisible(true);
		ParentModalDialog dialog = new ParentModalDialog(owner, "Dialog", true);
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		while (!dialog.isVisible()) {
			Thread.sleep(20);
		}
		assertFalse(owner.isEnabled());
		assertTrue(other.isEnabled());
		SwingUtilities.invokeAndWait(dialog::dispose);
		assertTrue(owner.isEnabled());
		owner.dispose();
		other.dispose();
	}

	@Test
	void anEventThatFailsDoesNotEndTheWaitForTheDialog() throws Exception {
		JFrame owner = new JFrame("blocked");
		owner.setVisible(true);
		ParentModalDialog dialog = new ParentModalDialog(owner, "Dialog", true);
		AtomicBoolean returned = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			dialog.setVisible(true);
			// Set only once setVisible returns, which must not happen before the dialog is
			// disposed.
			returned.set(true);
		});
		while (!dialog.isVisible()) {
			Thread.sleep(20);
		}
		SwingUtilities.invokeLater(() -> {
			throw new IllegalStateException("Fehler in einem Ereignis");
		});
		// Flushes the queue, so the failing event has run before the test checks that setVisible
		// is still waiting.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(returned.get());
		assertTrue(dialog.isVisible());
		SwingUtilities.invokeAndWait(dialog::dispose);
		// One more empty event lets the returning setVisible set the flag before it is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(returned.get());
		assertTrue(owner.isEnabled());
		owner.dispose();
	}

	@Test
	void frameBlocksItsOwnerWhileVisible() throws Exception {
		JFrame owner = new JFrame("blocked");
		owner.setVisible(true);
		ParentModalFrame frame = new ParentModalFrame(owner, "Frame", true);
		SwingUtilities.invokeLater(() -> frame.setVisible(true));
		while (!frame.isVisible()) {
			Thread.sleep(20);
		}
		assertFalse(owner.isEnabled());
		SwingUtilities.invokeAndWait(frame::dispose);
		assertTrue(owner.isEnabled());
		owner.dispose();
	}
}
