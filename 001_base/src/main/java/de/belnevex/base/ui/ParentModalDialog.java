/*
 * Shows a dialog that blocks only its own owner window, while the rest of the application stays
 * usable. The JDialog is created modeless, except by the Window constructor. setVisible(true) does
 * the blocking: it disables the owner and makes it non-focusable, and hooks a listener on the
 * owner that brings the dialog back. It then returns only after the dialog is hidden, pumping
 * events itself when it runs on the event dispatch thread. Hiding or disposing re-enables the
 * owner, and ESC disposes the dialog unless setAllowCloseWithESC(false) was called.
 */
package de.belnevex.base.ui;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Ein Dialog, der bei parent != null nur diesen blockiert. Bei null wird der Dialog ganz normal dargestellt.
 * 
 * Dies erreichen wir dadurch, dass a) parent disabled und b) am parent ein WindowListener gesetzt wird.
 * 
 */
public class ParentModalDialog
		extends JDialog
{
	private static final Logger log = LoggerFactory.getLogger(ParentModalDialog.class);
	/**
	 * Own modality flag read by setVisible; setModal changes only this flag, not the JDialog
	 * modality.
	 */
	protected boolean modal = false;

	/**
	 * Blockiert <code>parent</code> nur, wenn ein <code>parent</code> (Frame oder Dialog)
	 * angegeben und <code>isModal</code> true ist.<br><br>
	 * 
	 * Entspricht ansonsten genau dem Konstruktoren {@link JDialog#JDialog(Dialog, String, boolean)}.
	 * 
	 * @param parent
	 * @param title
	 * @param isModal
	 */
	public ParentModalDialog(Dialog parent, String title, boolean isModal)
	{
		// The superclass is made modeless so that Swing's own modality does not block other
		// windows; initDialog stores isModal for setVisible.
		super(parent, title, false);
		initDialog(parent, title, isModal);
	}

	/**
	 * Blockiert <code>parent</code> nur, wenn ein <code>parent</code> (Frame oder Dialog)
	 * angegeben und <code>isModal</code> true ist.<br><br>
	 * 
	 * Entspricht ansonsten genau dem Konstruktoren {@link JDialog#JDialog(Frame, String, boolean)}.
	 * 
	 * @param parent
	 * @param title
	 * @param isModal
	 */
	public ParentModalDialog(Frame parent, String title, boolean isModal)
	{
		super(parent, title, false);
		initDialog(parent, title, isModal);
	}

	/**
	 * Blockiert <code>parent</code> nur, wenn ein <code>parent</code> (Frame oder Dialog)
	 * angegeben und <code>isModal</code> true ist.<br><br>
	 * 
	 * Entspricht ansonsten genau dem Konstruktoren {@link JDialog#JDialog(Frame, boolean)}.
	 * 
	 * @param parent
	 * @param isModal
	 */
	public ParentModalDialog(Frame parent, boolean isModal)
	{
		super(parent, false);
		initDialog(parent, null, isModal);
	}

	/**
	 * Blockiert <code>parent</code> nur, wenn ein <code>parent</code> (Frame, Dialog oder ein anderes
	 * ableitbares <code>Window</code>) angegeben und <code>isModal</code> true ist.<br><br>
	 * 
	 * Entspricht ansonsten genau dem Konstruktoren {@link JDialog#JDialog(Window, ModalityType)}.
	 * 
	 * @param parent
	 * @param isModal
	 */
	public ParentModalDialog(Window parent, boolean isModal)
	{
		// Unlike the other constructors, this one also hands document modality to JDialog when
		// isModal is true, on top of the owner blocking done in setVisible.
		super(parent, isModal ? ModalityType.DOCUMENT_MODAL : ModalityType.MODELESS);
		initDialog(parent, null, isModal);
	}

	private void initDialog(Window parent, String title, boolean isModal)
	{
		// Kept as a Window so setVisible and dispose can enable and disable it; null means no
		// window gets blocked.
		this.owner = parent;
		this.modal = isModal;

		Action escapeAction;
		// WHEN_IN_FOCUSED_WINDOW lets ESC fire wherever focus is inside the dialog; going through
		// disposeESC checks allowCloseWithESC at the moment the key is pressed.
		escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				disposeESC();
			}
		};
		// Registriere die Aktion mit der Escape-Taste
		getRootPane().registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Attached to the owner only while it is blocked: when the owner is activated, the still
		// visible dialog is shown again so it comes back in front.
		parentWindowListener = new WindowAdapter()
		{
			public void windowActivated(WindowEvent e)
			{
				if (isVisible()) {
					getFocusBack();
				}
			}
		};
	}
	
	private WindowAdapter parentWindowListener;
	private Window owner;
	protected void disposeESC() {
		if (allowCloseWithESC) {
			this.dispose();
		}
	}
	
	/**
	 * Defaults to true, so ESC closes the dialog until setAllowCloseWithESC(false) is called.
	 */
	private boolean allowCloseWithESC = true;

	/**
	 * Calls the JDialog setVisible directly; the override would disable the owner again and start
	 * a second waiting loop.
	 */
	private void getFocusBack()
	{
		super.setVisible(true);
	}

	/**
	 * Re-enables the owner first, so a dialog closed by dispose or ESC does not leave its owner
	 * blocked; disposing also makes isVisible false, which ends the loop in setVisible.
	 */
	public void dispose()
	{
		if (owner != null)
		{
			owner.removeWindowListener(parentWindowListener);
			owner.setEnabled(true);
			owner.setFocusableWindowState(true);
		}
		super.dispose();
	}

	public void setVisible(boolean visible)
	{
		boolean blockParent = visible && modal;

		if (owner != null)
		{
			// Disabling the owner before showing keeps it from taking mouse, keyboard and focus
			// while the dialog is open; setVisible(false) or a non-modal show leaves it enabled.
			owner.setEnabled(!blockParent);
			owner.setFocusableWindowState(!blockParent);
		}

		super.setVisible(visible);

		if (blockParent)
		{
			if (owner != null) {
				owner.addWindowListener(parentWindowListener);
			}

			try
			{
				// The call blocks until the dialog is hidden. Off the event dispatch thread it
				// waits on the AWT tree lock and rechecks isVisible each time it wakes; an
				// interrupt ends the wait early.
				if (!SwingUtilities.isEventDispatchThread())
				{
					synchronized (getTreeLock())
					{
						while (isVisible()) {
							try
							{
								getTreeLock().wait();
							} catch (InterruptedException e)
							{
								break;
							}
						}
					}
				} else
				{
					// On the event dispatch thread plain waiting would stop all event handling, so
					// the thread takes events from the system queue and dispatches them itself
					// until the dialog is hidden.
					EventQueue theQueue = getToolkit().getSystemEventQueue();
					while (isVisible())
					{
						AWTEvent event = theQueue.getNextEvent();
						Object src = event.getSource();
						// ActiveEvents such as invokeLater tasks run themselves; other events go
						// to their source component, and events whose source is no Component are
						// dropped.
						try
						{
							if (event instanceof ActiveEvent)
							{
								((ActiveEvent)event).dispatch();
							}
							else if (src instanceof Component)
							{
								((Component)src).dispatchEvent(event);
							}
						}
						catch (RuntimeException ex) {
							log.error("Exception caught", ex);
						}
					}
				}
			}
			catch (Exception ex) {
				// Any exception while waiting is logged and ends the loop, so setVisible then
				// returns even if the dialog is still visible.
				log.error("Exception caught", ex);
			}
		}
		else if (owner != null)
		{
			// Hiding undoes the blocking: the activation listener goes away and the owner takes
			// input and focus again.
			owner.removeWindowListener(parentWindowListener);
			owner.setEnabled(true);
			owner.setFocusableWindowState(true);
		}
	}

	/**
	 * @param modal
	 */
	@Override
	public void setModal(boolean modal)
	{
		this.modal = modal;
	}

	/**
	 * Das ist eine kleine Demo-Applikation.
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Demo: the first frame stays usable while the dialog opened from the second frame blocks
		// only that frame; the log line after setVisible appears once the dialog closes.
		JFrame noBlockedFrame = new JFrame("No blocked frame");
		noBlockedFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		noBlockedFrame.getContentPane().add(new JButton(new AbstractAction("Test button")
		{
			public void actionPerformed(ActionEvent evt)
			{
				log.debug("Non blocked button pushed");
			}
		}));

		noBlockedFrame.setSize(200, 200);
		noBlockedFrame.setVisible(true);

		final JFrame blockedFrame = new JFrame("Blocked Frame");
		blockedFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		blockedFrame.getContentPane().add(new JButton(new AbstractAction("Test Button")
		{
			public void actionPerformed(ActionEvent evt)
			{
				ParentModalDialog pmd = new ParentModalDialog(blockedFrame, "Partial Modal Dialog", true);
				pmd.setSize(200, 100);
				pmd.setLocationRelativeTo(blockedFrame);
				pmd.getContentPane().add(new JButton("Test Button"));
				pmd.setVisible(true);
				log.debug("Returned from Dialog");
			}
		}));

		blockedFrame.setSize(200, 200);
		blockedFrame.setLocation(300, 0);
		blockedFrame.setVisible(true);
	}

	/**
	 * Erlaubt/Verbietet das ESC das Fenster schliesst. 
	 * 
	 * @param allowCloseWithESC <code>false</code> verbietet/<code>true</code> erlaubt
	 */
	public void setAllowCloseWithESC(boolean allowCloseWithESC) {
		this.allowCloseWithESC = allowCloseWithESC;
	}
}
