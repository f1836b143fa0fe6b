/*
 * Drives an AscWizard built with AscWizardBuilder through its buttons on the Swing thread. Its
 * pages enable Next only when a text field is filled. The first test checks several things: key
 * releases make the wizard ask the page again, and the last page relabels Next as "Fertigstellen".
 * It also checks that a title change puts the north component at the top-left without changing the
 * width, and that a finished listener can veto one finish with setFinished(false). The second test
 * checks that a wizard in arbitrary order can still be finished after typing on its last page.
 * Buttons are found by their German labels through a recursive search of the component tree.
 */
package de.belnevex.base.ui.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AscWizardTest {

	/** A page whose Next needs a filled field. */
	static class Seite extends AscWizardPanel {
		/**
		 * The content of this field alone decides getNextButtonEnabled.
		 */
		final JTextField field = new JTextField(10);

		/**
		 * With pflicht true the field starts empty, so Next stays disabled until text is entered;
		 * with false it is prefilled with "x".
		 */
		Seite(String title, boolean pflicht) {
			super(new NullRRMHandler(), title);
			add(field);
			field.setText(pflicht ? "" : "x");
		}

		@Override
		protected boolean getNextButtonEnabled() {
			return !field.getText().isEmpty();
		}
	}

	@Test
	void threePagesStepBackAndForthAndFinish() throws Exception {
		Seite eins = new Seite("Eins", true), zwei = new Seite("Zwei", false), drei = new Seite("Drei", false);
		AscWizard wizard = new AscWizardBuilder(null, new NullRRMHandler(), TranslatorFactory.createTranslator(null))
				.title("Test").useEventListener().panels(List.of(eins, zwei, drei)).get();
		AtomicBoolean finished = new AtomicBoolean();
		wizard.addWizardFinishedListener(() -> finished.set(true));
		SwingUtilities.invokeAndWait(() -> wizard.setVisible(true));
		AbstractButton next = button(wizard, "Weiter >"), back = button(wizard, "< Zurück");
		// Page one starts with an empty field, so Next is off.
		assertFalse(next.isEnabled());

		// typing in the wizard makes it check Next again
		SwingUtilities.invokeAndWait(() -> {
			eins.field.setText("a");
			// The KEY_RELEASED event represents typing; it prompts the wizard to call
			// getNextButtonEnabled again after setText.
			eins.field.dispatchEvent(new KeyEvent(eins.field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		});
		assertTrue(next.isEnabled());
		SwingUtilities.invokeAndWait(next::doClick);
		// Two clicks move from page one to page three, where Next turns into the finish button.
		SwingUtilities.invokeAndWait(next::doClick);
		assertTrue(drei.isShowing());
		assertEquals("Fertigstellen", next.getText());
		SwingUtilities.invokeAndWait(back::doClick);
		assertTrue(zwei.isShowing());
		assertEquals("Weiter >", next.getText());

		// a new title shows its own picture at the top; hiding and showing again keeps the size
		Container content = wizard.getContentPane();
		// The width is captured before hiding, so it can be compared after the wizard is shown
		// again.
		int width = wizard.getWidth();
		SwingUtilities.invokeAndWait(() -> {
			wizard.setTitle("Neu");
			wizard.setVisible(false);
			wizard.setVisible(true);
		});
		// The component at (5, 5) of the content pane must be the one laid out in
		// BorderLayout.NORTH.
		assertSame(((BorderLayout) content.getLayout()).getLayoutComponent(BorderLayout.NORTH), content.getComponentAt(5, 5));
		assertEquals(width, wizard.getWidth());

		// a listener vetoes the first finish only; the next press closes the wizard
		AtomicBoolean veto = new AtomicBoolean(true);
		// This listener runs in addition to the first one on every finish attempt, and it vetoes
		// only the first attempt.
		wizard.addWizardFinishedListener(() -> {
			if (veto.getAndSet(false)) {
				wizard.setFinished(false);
			}
		});
		// The wizard is on page two. This click goes to page three. The next click tries to finish
		// and is vetoed, so the dialog stays displayable. The third click finishes and disposes
		// it.
		SwingUtilities.invokeAndWait(next::doClick);
		SwingUtilities.invokeAndWait(next::doClick);
		assertTrue(wizard.isDisplayable());
		SwingUtilities.invokeAndWait(next::doClick);
		// finished was already set on the vetoed press, so isFinished and the disposed window are
		// what prove that the last press went through.
		assertTrue(finished.get() && wizard.isFinished());
		assertFalse(wizard.isDisplayable());
	}

	@Test
	void lastPageCanBeFinishedAfterTypingInArbitraryOrder() throws Exception {
		Seite eins = new Seite("Eins", false), zwei = new Seite("Zwei", false);
		AscWizard wizard = new AscWizardBuilder(null, new NullRRMHandler(), TranslatorFactory.createTranslator(null))
				.title("Test").arbitraryOrder().useEventListener().panels(List.of(eins, zwei)).get();
		AtomicBoolean finished = new AtomicBoolean();
		wizard.addWizardFinishedListener(() -> finished.set(true));
		SwingUtilities.invokeAndWait(() -> wizard.setVisible(true));
		AbstractButton next = button(wizard, "Weiter >");
		SwingUtilities.invokeAndWait(next::doClick);
		assertTrue(zwei.isShowing());
		assertEquals("Fertigstellen", next.getText());

		// typing on the last page makes the wizard check its buttons again; Finish stays usable
		SwingUtilities.invokeAndWait(() -> {
			zwei.field.setText("xy");
			zwei.field.dispatchEvent(new KeyEvent(zwei.field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_Y, 'y'));
		});
		// After typing on the last page, the button labelled "Fertigstellen" must stay enabled.
		assertTrue(next.isEnabled());
		SwingUtilities.invokeAndWait(next::doClick);
		assertTrue(finished.get() && wizard.isFinished());
		assertFalse(wizard.isDisplayable());
	}

	/**
	 * Searches depth-first for the first AbstractButton with exactly this text and returns null if
	 * none matches.
	 */
	private static AbstractButton button(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return (AbstractButton) component;
			}
			if (component instanceof Container) {
				AbstractButton found = button((Container) component, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
