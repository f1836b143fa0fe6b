/*
 * Drives the formula editor's Swing UI through its components on the event thread and checks what
 * it shows. Each test gets a fresh editor, built in oeffnen and disposed in schliessen. The input
 * panel, its formula text area and its result field are found by walking the component tree.
 * Typing goes through tippe, which sets the text and then reads the result field in a second
 * event-thread task. Modal dialogs are opened with oeffne, then filled in or closed on the event
 * thread before the result or formula text is checked.
 */
package de.belnevex.base.formel.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.formel.controll.FormeleditorParser;
import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AscFormeleditorTest {

	private AscFormeleditor editor;
	private FormelEingabePanel eingabe;
	private JTextArea formel;
	private AscTextField<?> ergebnis;

	/**
	 * Environment with a NullTranslator, a graphic made from null and no colors, shared by the
	 * editor and the standalone panel test.
	 */
	private final Environment umgebung = new Environment() {
		@Override
		public Translator getTranslator() {
			return new NullTranslator();
		}
		@Override
		public MeisGraphic getGraphic() {
			return MeisGraphic.createGraphic(null);
		}
		@Override
		public Colors getColors() {
			return null;
		}
	};

	@BeforeEach
	void oeffnen() throws Exception {
		// Built on the event thread, where Swing components belong; get(0) takes the first match
		// in depth-first order.
		SwingUtilities.invokeAndWait(() -> {
			editor = new AscFormeleditor(null, new NullRRMHandler(), umgebung, new AscFormeleditorController());
			eingabe = alle(editor, FormelEingabePanel.class).get(0);
			formel = alle(eingabe, JTextArea.class).get(0);
			ergebnis = alle(eingabe, AscTextField.class).get(0);
		});
	}

	@AfterEach
	void schliessen() throws Exception {
		SwingUtilities.invokeAndWait(() -> editor.dispose());
	}

	/**
	 * Collects every component of the type below the container, depth first in child order,
	 * including matches nested inside other matches; a container without matches gives an empty
	 * list.
	 */
	private static <T> List<T> alle(Container container, Class<T> typ) {
		List<T> liste = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (typ.isInstance(component)) {
				liste.add(typ.cast(component));
			}
			if (component instanceof Container) {
				liste.addAll(alle((Container) component, typ));
			}
		}
		return liste;
	}

	/** Klickt den Knopf, der einen modalen Dialog öffnet, und gibt den Dialog zurück, sobald er sichtbar ist. */
	private static <T extends Window> T oeffne(AbstractButton knopf, Class<T> typ) throws Exception {
		// invokeLater, not invokeAndWait: the click opens a modal dialog that blocks its event
		// task until it closes. The loop then polls up to 200 times every 25 ms, about five
		// seconds, before failing.
		SwingUtilities.invokeLater(knopf::doClick);
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (typ.isInstance(window) && window.isShowing()) {
					return typ.cast(window);
				}
			}
			Thread.sleep(25);
		}
		throw new AssertionError(typ + " nicht offen");
	}

	private String tippe(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> formel.setText(text));
		return ergebnis();
	}

	private String ergebnis() throws Exception {
		// One-element array because the lambda can't assign a local variable.
		String[] wert = new String[1];
		SwingUtilities.invokeAndWait(() -> wert[0] = ergebnis.getText());
		return wert[0];
	}

	@Test
	void typedFormulaShowsItsResultAndUsesAParameterAddedInTheTable() throws Exception {
		// Precedence: 3*4 = 12, plus 2 gives 14; the unknown parameter #preis yields N_A.
		assertEquals("14", tippe("2+3*4"));
		assertEquals(FormeleditorException.N_A, tippe("#preis*2"));

		ScrollpaneWithButtons parameter = alle(editor, ScrollpaneWithButtons.class).get(0);
		FormelparameterAnlegenDialog dialog = oeffne(parameter.getButton(ScrollpaneWithButtons.Button.ADD), FormelparameterAnlegenDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			dialog.setNameUnique("preis");
			dialog.setDatatype(new Dezimalzahl(0.0));
			dialog.setValue(2.5);
			alle(dialog, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		// The formula is not typed again, so adding the parameter alone makes the result update:
		// 2.5*2 = 5.0.
		assertEquals("5.0", ergebnis());
	}

	@Test
	void resultOnlyPanelShowsTheResultOfItsFormula() throws Exception {
		Formel formel = new FormeleditorParser(new AscFormeleditorController(), new NullTranslator()).parse("2+3*4");
		String[] wert = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			FormelPanel panel = new FormelPanel(new NullRRMHandler(), umgebung, FormelPanel.FormelPanelTyp.ERGEBNIS);
			panel.setFormel(formel);
			wert[0] = alle(panel, AscTextField.class).get(0).getText();
		});
		assertEquals("14", wert[0]);
	}

	@Test
	void treeViewFollowsTheFormula() throws Exception {
		tippe("2+3");
		SwingUtilities.invokeAndWait(() -> eingabe.getBaumansichtButton().doClick());
		// The tree view is taken to be the showing window that holds a TreePanel.
		Window baum = Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && !alle((Container) w, TreePanel.class).isEmpty()).findFirst().get();
		SwingUtilities.invokeAndWait(baum::dispose);
		// An unbalanced parenthesis and an empty text both leave the tree view button disabled.
		tippe("(2+3");
		assertFalse(eingabe.getBaumansichtButton().isEnabled());
		tippe("");
		assertFalse(eingabe.getBaumansichtButton().isEnabled());
	}

	@Test
	void functionLibraryInsertsTheChosenFunctionOnce() throws Exception {
		AbstractButton bibliothek = alle(eingabe, JMABButtonLesendGleichKeinRecht.class).get(0);
		DialogFunktionsBibliothek dialog = oeffne(bibliothek, DialogFunktionsBibliothek.class);
		SwingUtilities.invokeAndWait(() -> {
			JList<?> liste = alle(dialog, JList.class).get(0);
			// Later matches overwrite the selection, so the last entry containing SQRT is chosen.
			for (int i = 0; i < liste.getModel().getSize(); i++) {
				if (liste.getModel().getElementAt(i).toString().toUpperCase().contains("SQRT")) {
					liste.setSelectedIndex(i);
				}
			}
			alle(dialog, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		// Empty task that runs after any events the OK click queued, so the text is settled before
		// the check.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("SQRT()", formel.getText());

		// mit X geschlossen fügt der Dialog nichts ein
		oeffne(bibliothek, DialogFunktionsBibliothek.class);
		SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("SQRT()", formel.getText());
	}
}
