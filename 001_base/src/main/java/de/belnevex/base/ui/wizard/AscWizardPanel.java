/*
 * Base class for one step page of an AscWizard: a focusable panel with a fixed title, an active
 * flag and a remembered enabled state for the wizard's next button. The package-private setWizard
 * links the panel to its wizard. Until then, setActive and the button setters only change local
 * state or do nothing; afterwards they forward to the wizard. setNextButtonEnabled stores the
 * state only while the panel is showing, and onActivate replays it, so a page gets its own
 * next-button state back when shown again. The four ...Triggered hooks let a subclass veto a
 * button press by returning false; by default every press is allowed.
 */
package de.belnevex.base.ui.wizard;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.LayoutManager;

/**
 * Die Basis-Klasse für Panels, die auf GUIs des Assistenten-Musters angezeigt
 * werden können.
 * 
 * Diese Klasse muss von jedem Panel extend't werden, das einen solchen Schritt
 * darstellen soll, und in die AscWizard-Klasse eingehängt werden soll.
 */
@SuppressWarnings("serial")
public abstract class AscWizardPanel extends JMABPanel implements UIKonstanten {
	/**
	 * the wizard instance this component belongs to
	 */
	protected AscWizard wizard;

	/**
	 * the title of the page
	 */
	private final String title;

	/**
	 * whether the panel is reachable via the standard navigation
	 */
	private boolean active = true;
	
	/**
	 * Remembered next-button state that onActivate restores; while the wizard is in arbitrary
	 * order it is not updated, so the last value from ordered mode is kept.
	 */
	protected boolean nextButtonEnabled = true;

	public AscWizardPanel(RRMHandler res, LayoutManager lm, String title) {
		super(res, lm);
		this.title = title;
		// Both constructors run init so that every page can receive keyboard focus.
		init();
	}

	public AscWizardPanel(RRMHandler res, String title) {
		super(res);
		this.title = title;
		init();
	}

	private final void init() {
		setFocusable(true);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isFocusTraversable() {
		return true;
	}

	void setWizard(AscWizard wiz) {
		this.wizard = wiz;
	}

	/**
	 * Returns the wizard instance this component belongs to.
	 * 
	 * @return the wizard
	 */
	public AscWizard getWizard() {
		return wizard;
	}

	String getTitle() {
		return title;
	}

	/**
	 * Um den Back-Button zu de- oder aktivieren.
	 * 
	 * @param enabled
	 */
	protected void setBackButtonEnabled(boolean enabled) {
		// In arbitrary-order mode the back button is left alone; without an attached wizard the
		// call does nothing.
		if (wizard != null && !wizard.isArbitraryOrder()) {
			wizard.setBackButtonEnabled(enabled);
		}
	}

	/**
	 * Über diese Methode kann der "Weiter"-Knopf ein bzw. ausgeschaltet werden.
	 * Wirkt nur, wenn das Panel angezeigt wird.
	 * 
	 * @param enabled
	 */
	protected void setNextButtonEnabled(boolean enabled) {
		// Calls on a hidden panel are ignored completely, so neither the stored state nor the
		// wizard's button changes; disabling the button from a constructor therefore has no
		// effect.
		if (isShowing()) {
			if (wizard == null || !wizard.isArbitraryOrder()) {
				this.nextButtonEnabled = enabled;
			}
			if (wizard != null) {
				wizard.setNextButtonEnabled(enabled);
			}
		}
	}
	
	protected boolean getNextButtonEnabled() {
		return nextButtonEnabled;
	}

	/**
	 * Liefert das Ergebnis (Objekt, Liste o.ä.) dieses Schrittes.
	 * 
	 * @return Null
	 */
	protected Object getData() {
		// Default for pages that produce no result; subclasses override it to hand their step's
		// result out.
		return null;
	}

	/**
	 * Legt fest, ob ein Panel aktiviert oder deaktiviert wird, und aktualisiert
	 * anschließend Zustand und Beschriftung der Knöpfe des Assistenten.
	 * 
	 * @param active
	 *            true wenn das Panel als aktiv gelten soll, andernfalls false
	 */
	public final void setActive(boolean active) {
		this.active = active;
		if (wizard != null) {
			// Button states and labels depend on which pages are active, so they are refreshed
			// right after the flag changes.
			wizard.updateButtonStatesAndLabels();
		}
	}

	/**
	 * siehe {@link AscWizardPanel#setActive(boolean)}
	 * 
	 * @return true wenn das Panel aktiviert ist
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Stellt den gespeicherten Zustand des "Weiter"-Knopfes wieder her.
	 */
	public void onActivate() {
		// Pushes the stored state back to the wizard; because of the isShowing check this only
		// works once the panel is visible.
		setNextButtonEnabled(getNextButtonEnabled());
	}
	
	/*
	 * Rückmeldungen auf das Drücken der Knöpfe des Assistenten;
	 * standardmäßig wird die Aktion erlaubt.
	 */
	
	public boolean nextButtonTriggered() {return true; }

	public boolean previousButtonTriggered() {return true; }

	public boolean finishButtonTriggered() {return true; }

	public boolean cancelButtonTriggered() {return true; }
	
}
