/*
 * Registers one toolkit-wide hook for key and mouse events when constructed. Each such event whose
 * source is the given window, or a component inside it, is forwarded to every added Listener. The
 * hook stays registered until remove() is called, so each instance needs that call once its window
 * is no longer watched.
 */
package de.belnevex.base.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Meldet jede Tastatur- und Mausaktion in einem Fenster (z.B. damit ein Assistent danach seine
 * Knöpfe neu prüft). {@link #remove()} meldet den Beobachter beim Toolkit wieder ab.
 */
public class EventListener {

	public interface Listener {
		void eventOccured();
	}

	private final Window window;
	/**
	 * A copy-on-write list, so a listener may be added while events are being forwarded without
	 * disturbing the running loop.
	 */
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private final AWTEventListener awtEventListener = new AWTEventListener() {
		@Override
		public void eventDispatched(AWTEvent event) {
			if (event.getSource() instanceof Component) {
				Component component = (Component) event.getSource();
				// The toolkit hook receives events from every window, so events from other windows
				// are dropped here.
				if (component == window || SwingUtilities.getWindowAncestor(component) == window) {
					for (Listener listener : listeners) {
						listener.eventOccured();
					}
				}
			}
		}
	};

	public EventListener(Window window) {
		this.window = window;
		Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener, AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void remove() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(awtEventListener);
		listeners.clear();
	}
}
