/*
 * Checks that AscTreeSelectionListener gives a refused change no lasting effect. The stub allows a
 * new form only while gespeichert is true or for the object already shown: selecting A reaches
 * updateForm, selecting B with gespeichert false is refused and the tree goes back to A, and after
 * gespeichert is true again selecting C must still reach the form.
 */
package de.belnevex.base.ui.frameworkBasics.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class AscTreeSelectionListenerTest {

	/**
	 * Last object passed to updateForm, compared by identity in isFormChangeAllowed.
	 */
	private Object formular;
	private boolean gespeichert = true;

	@Test
	void afterARefusedChangeTheNextSelectionReachesTheForm() {
		DefaultMutableTreeNode wurzel = new DefaultMutableTreeNode("Wurzel");
		DefaultMutableTreeNode a = new DefaultMutableTreeNode("A");
		DefaultMutableTreeNode b = new DefaultMutableTreeNode("B");
		DefaultMutableTreeNode c = new DefaultMutableTreeNode("C");
		wurzel.add(a);
		wurzel.add(b);
		wurzel.add(c);
		JTree tree = new JTree(wurzel);
		tree.addTreeSelectionListener(new AscTreeSelectionListener(new FrameUpdateInterface() {
			@Override
			public boolean isFormChangeAllowed(Object object) {
				// ungespeicherte Daten erlauben nur das Objekt, das das Formular schon zeigt
				return gespeichert || object == formular;
			}

			@Override
			public void updateForm(Object selectedObject) {
				formular = selectedObject;
			}
		}));

		tree.setSelectionPath(new TreePath(a.getPath()));
		assertEquals(a, formular);
		gespeichert = false;
		tree.setSelectionPath(new TreePath(b.getPath()));
		// The refused selection of B is undone, so the tree's selection is A again.
		assertEquals(a, tree.getSelectionPath().getLastPathComponent());
		gespeichert = true;
		tree.setSelectionPath(new TreePath(c.getPath()));
		assertEquals(c, formular);
	}
}
