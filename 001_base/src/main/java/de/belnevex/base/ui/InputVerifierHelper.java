/*
 * Tracks which window currently contains a component and keeps a single WindowFocusListener
 * attached to that window. Ancestor events from the component drive updateListeners, which moves
 * the listener from the old window to the new one or removes it. When the window loses focus to a
 * window that is not a child of the component's top-level ancestor, a dirty AscUIElement has its
 * InputVerifier consulted. The constructor registers the ancestor listener and attaches to any
 * window the component already has.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.base.AscUIElement;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class InputVerifierHelper implements AncestorListener, WindowFocusListener {

	private Window listeningWindow;
	private final JComponent component;
	
	public InputVerifierHelper(JComponent component) {
		this.component = component;
		
		this.component.addAncestorListener(this);
		updateListeners(false);
	}
	
	/**
	 * @param unistall true, um den registrierten WindowFocusListener wieder zu entfernen
	 */
	private void updateListeners(boolean unistall) {	
		Window currentWindow = null;
		if (!unistall && component.getTopLevelAncestor() instanceof Window) {
			currentWindow = (Window) component.getTopLevelAncestor();
		}

		if (currentWindow != listeningWindow) {
			if(listeningWindow != null) {
				listeningWindow.removeWindowFocusListener(this);
			}
			listeningWindow = currentWindow;
			if(listeningWindow != null) {
				listeningWindow.addWindowFocusListener(this);
			}
		}
	}
	
	@Override
	public void ancestorAdded(AncestorEvent event) {
		updateListeners(false);
	}
	@Override
	public void ancestorRemoved(AncestorEvent event) {
		updateListeners(true);
	}
	@Override
	public void ancestorMoved(AncestorEvent event) {
		updateListeners(false);
	}
	
	@Override
	public void windowGainedFocus(WindowEvent e) {
		/* Nothing to do on window gain focus*/
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		//just dialog if focus actually changed window
		if((e.getOppositeWindow() == null) || (e.getOppositeWindow().getParent() != component.getTopLevelAncestor())){
			if ((component instanceof AscUIElement)
					&& ((AscUIElement) component).isDirty()) {
				// The verifier's shouldYieldFocus is called for its own effects; the returned
				// value is not used here.
				if (component.getInputVerifier() != null && component.getInputVerifier().shouldYieldFocus(component)){
				}
			}
		}
	}

}
