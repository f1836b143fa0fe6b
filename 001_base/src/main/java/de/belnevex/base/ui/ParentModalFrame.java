/*
 * Opens a frame whose setVisible(true) keeps the calling code waiting until the frame is hidden,
 * when the modal flag is set. It adds a listener to the owner that brings this frame back in front
 * when the owner is activated, and runs the same wait or event-pump loop as ParentModalDialog.
 * Hiding removes that listener and re-enables the owner, and dispose re-enables it as well. The
 * owner is used without a null check in setVisible and dispose, so a non-null owner is required.
 */
package de.belnevex.base.ui;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Ein Frame, der nur den parent blockiert
 * 
 */
public class ParentModalFrame  extends JFrame
{
	private static final Logger log = LoggerFactory.getLogger(ParentModalFrame.class);
	protected boolean modal = false;

	public ParentModalFrame(Frame parent, String title, boolean isModal)
	{
		super(title);
		initDialog(parent, title, isModal);
	}

	public ParentModalFrame(Frame parent, boolean isModal)
	{
		super();
		initDialog(parent, null, isModal);
	}

	public void closeOnESC(boolean b)
	{
		// ESC handling is off until this is called with true; the field defaults to false.
		closeOnESC = b;
	}

	private void initDialog(Window parent, String title, boolean isModal)
	{
		this.owner = parent;
		this.modal = isModal;
		
		// The key listener below sits on the frame itself, so ESC is seen only while the frame,
		// not one of its child components, holds keyboard focus.
		setFocusable(true);
		
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE && closeOnESC) {
					dispose();
				}
			}
		});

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
	private boolean closeOnESC;

	private void getFocusBack()
	{
		// Calls the JFrame setVisible directly so the override does not start a second waiting
		// loop.
		super.setVisible(true);
	}

	public void dispose()
	{
		owner.removeWindowListener(parentWindowListener);
		owner.setEnabled(true);
		owner.setFocusableWindowState(true);
		super.dispose();
	}

	public void setVisible(boolean visible)
	{
		boolean blockParent = visible && modal;

		// As in ParentModalDialog, disabling the owner before showing keeps it from taking mouse,
		// keyboard and focus while the frame is open.
		owner.setEnabled(!blockParent);
		owner.setFocusableWindowState(!blockParent);

		super.setVisible(visible);

		if (blockParent)
		{
			owner.addWindowListener(parentWindowListener);
			
			try
			{
				// Same blocking as in ParentModalDialog: wait on the tree lock off the event
				// dispatch thread, or pump events on it, until isVisible turns false.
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
					EventQueue theQueue = getToolkit().getSystemEventQueue();
					while (isVisible())
					{
						AWTEvent event = theQueue.getNextEvent();
						Object src = event.getSource();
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
							log.error("Exception", ex);
						}
					}
				}
			} catch (Exception ex) {
				log.error("Exception", ex);
			}
		}
		else
		{
			// Runs for every setVisible(false) and for a non-modal show, giving the owner its
			// input and focus back.
			owner.removeWindowListener(parentWindowListener);
			owner.setEnabled(true);
			owner.setFocusableWindowState(true);
		}
	}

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
		// The demo opens a ParentModalDialog from the blocked frame, not a ParentModalFrame.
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
}
