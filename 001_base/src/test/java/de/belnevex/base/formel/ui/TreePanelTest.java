/*
 * Parses a formula with a named parameter and builds a TreePanel from its tree. It clicks every
 * node and records the text each click leaves in the panel's first text field. It then checks the
 * resulting label-to-value map against the computed results. A second test checks that the
 * parameter dialog keeps a separate copy of a datatype prototype and reports the value set for a
 * newly chosen datatype.
 */
package de.belnevex.base.formel.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import de.belnevex.base.formel.controll.FormeleditorParser;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.Formelparameter;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class TreePanelTest {

	/**
	 * The same controller serves the parser, the tree panel and the dialog in both tests.
	 */
	private final AscFormeleditorController controller = new AscFormeleditorController();
	/**
	 * Supplies only a no-op translator, a graphic created from null and null colours; the panels
	 * under test get nothing else from this environment.
	 */
	private final Environment environment = new Environment() {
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

	/**
	 * Walks the hierarchy depth-first and adds each child before its own children; the container
	 * passed in is not added itself.
	 */
	private static void alle(Container container, List<Component> liste) {
		for (Component component : container.getComponents()) {
			liste.add(component);
			if (component instanceof Container) {
				alle((Container) component, liste);
			}
		}
	}

	@Test
	void clickingANodeShowsItsValue() throws Exception {
		// The expression mixes a function call, literals and a reference to a parameter named
		// preis, so the tree holds nodes of several kinds.
		Formel formel = new FormeleditorParser(controller, environment.getTranslator()).parse("SUM(1;2)*(3+#preis)");
		// The parameter is attached after parsing but before getTree, so the tree's nodes can
		// already resolve #preis to 2.5.
		Formelparameter preis = new Formelparameter(new Dezimalzahl(2.5));
		preis.setNameUnique("preis");
		formel.addParameter(preis);
		TreePanel treePanel = new TreePanel(formel.getTree(formel, formel, true), formel, environment, controller);

		List<Component> komponenten = new ArrayList<>();
		alle(treePanel, komponenten);
		// Takes the first text field in depth-first order as the result display; get() throws if
		// the panel has none.
		JTextField ergebnis = (JTextField) komponenten.stream().filter(c -> c instanceof JTextField).findFirst().get();
		// A TreeMap sorts the labels by character code ('*' before '+' before the digits before
		// the lowercase letters), which fixes the order in the expected string.
		Map<String, String> werte = new TreeMap<>();
		for (Component component : komponenten) {
			// Each click must update the result field at once, because its text is read straight
			// after doClick; nodes with the same label would overwrite one another in the map.
			if (component instanceof NodePanel) {
				((NodePanel) component).doClick();
				werte.put(((NodePanel) component).getText(), ergebnis.getText());
			}
		}
		// Worked values: sum = 1 + 2 = 3.0, + = 3 + 2.5 = 5.5, * = 3.0 × 5.5 = 16.5; the literals
		// and the parameter show their own values.
		assertEquals("{*=16.5, +=5.5, 1=1, 2=2, 3=3, preis=2.5, sum=3.0}", werte.toString());
	}

	@Test
	void parameterDialogHandsOutItsOwnDatatypeObject() {
		FormelparameterAnlegenDialog dialog = new FormelparameterAnlegenDialog(null, new NullRRMHandler(), environment, controller);
		// Uses the second prototype from the controller's list of datatype dummies.
		DatatypeObjectInterface prototyp = controller.getAllDatatypeDummies().get(1);
		dialog.setDatatype(prototyp);
		// setDatatype must store a different object from the prototype, yet one with the same
		// identifier.
		assertNotSame(prototyp, dialog.getDatatype());
		assertEquals(prototyp.getIdentifier(), dialog.getDatatype().getIdentifier());
		// After switching to a Ganzzahl, a Long value must come back unchanged and the datatype
		// must report the Ganzzahl identifier.
		dialog.setDatatype(new Ganzzahl(3));
		dialog.setValue(5L);
		assertEquals(Ganzzahl.IDENTIFIER, dialog.getDatatype().getIdentifier());
		assertEquals(5L, dialog.getValue());
		// The dialog was created with a null owner, so it is disposed here to release its window.
		dialog.dispose();
	}
}
