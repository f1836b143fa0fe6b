/*
 * Menu separator that hides itself when it would be redundant among the visible entries of its
 * parent. Every isVisible call rebuilds the list of the parent's components, drops hidden entries
 * and collapses runs of separators. It then hides this separator if it is first, last or not in
 * that list at all.
 */
package de.belnevex.base.util.rrm.components;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu.Separator;

/**
 * Ein {@link Separator}, der sich automatisch f&uuml;r den Benutzer unsichtbar
 * setzen kann.
 * 
 * AscSeparator.isVisible() l&auml;sst den Separator unsichtbar werden,
 * - wenn er am Anfang oder am Ende eines Untermen&uuml;s ist
 * - wenn ein anderer Separator direkt davor steht
 * 
 */
final class AscMenuSeparator extends Separator {
	private static final long serialVersionUID = -6626655156795117938L;

	/**
	 * Fixed at construction; visibility is judged against this component's children, which need
	 * not be getParent().
	 */
	private final JComponent parentMenu;

	/**
	 * Erzeugt einen Separator, der sich nach den Elementen des angegebenen parent richtet.
	 * @param parent
	 */
	AscMenuSeparator(JComponent parent) {
		super();
		this.parentMenu = parent;
	}

	@Override
	public boolean isVisible() {
		// The normal visible flag still applies; the computed check can only hide the separator,
		// never show it.
		return super.isVisible() && !isMakeInvisible();
	}

	boolean isMakeInvisible() {
		boolean makeInvisible = false;

		// Ermittle die enthaltenen sichtbaren Subelemente und mich
		List<Component> subElements = new ArrayList<Component>(Arrays.asList(parentMenu.getComponents()));
		Iterator<Component> iterator = subElements.iterator();

		// Entferne alle unsichtbaren Elemente, die keine AscMenuSeparatoren sind
		while ( iterator.hasNext() ) {
			Component component = iterator.next();

			// AscMenuSeparators stay in the list whatever their state, so this check never calls
			// their overridden isVisible. Plain JPopupMenu separators that are hidden are dropped
			// like any other entry.
			if ( !(component instanceof AscMenuSeparator) && !component.isVisible() ) {
				iterator.remove();
			}
		}

		for ( int i = 0; i < subElements.size() - 1; i++ ) {
			// Entferne auch doppelte Separators
			if ( subElements.get(i) instanceof Separator && subElements.get(i + 1) instanceof Separator ) {
				// This removes the earlier of two adjacent separators and steps i back to re-check
				// the same position. A run like [A, S1, S2, B] shrinks to [A, S2, B], so only the
				// last separator of a run survives, and an earlier one is then not found by
				// indexOf.
				subElements.remove(i--);
			}
		}

		int myIndex = subElements.indexOf(this);

		if ( myIndex >= 0 ) {
			// Short-circuit evaluation guarantees myIndex is at least 1 whenever myIndex - 1 is
			// read.
			makeInvisible = myIndex == 0 || // Serparator am Anfange des Menus?
					myIndex == subElements.size() - 1 || // Serparator am Ende des Menus?
					subElements.get(myIndex - 1) instanceof Separator; // Direkt davor ein anderer Separator?
		} else {
			makeInvisible = true; // Wenn er nicht in dem teilmenu ist, dann soll er wohl auch nicht angezeigt
									// werden...
		}

		return makeInvisible;
	}
}
