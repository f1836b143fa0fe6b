/*
 * Runs a worker thread while an ExtendedWaitingDialog is shown. Starting this thread shows the
 * dialog, starts the worker and polls every 100 ms until the worker ends or this thread is
 * interrupted. Either way interrupt() finishes the job: it interrupts the worker, then hides and
 * disposes the dialog. Closing the dialog also leads to interrupt().
 */
package de.belnevex.base.ui.waitingDialog;

import de.belnevex.base.multilingual.Translator;

import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitingDialogThread extends Thread {
	private static final Logger log = LoggerFactory.getLogger(WaitingDialogThread.class);

	private final ExtendedWaitingDialog wd;
	private final Thread thread;

	public WaitingDialogThread(Window parent, Translator tr, Thread thread) {
		this(parent, tr, thread, null);
	}
	public WaitingDialogThread(Window parent, Translator tr, Thread thread, String text) {
		this.thread = thread;
		wd = new ExtendedWaitingDialog(parent, tr, this, text);
		// The dialog exists from construction on, so text setters can be called before start.
		setPriority(Thread.MIN_PRIORITY);
	}

	@Override
	public void run() {
		super.run();

		wd.setVisible(true);
		wd.toFront();

		// The worker must not have been started before, since Thread.start throws on a second
		// start.
		thread.start();

		// interrupted() also clears this thread's interrupt flag.
		while (thread.isAlive() && !interrupted()) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
				break;
			}
		}
		interrupt();
	}

	@Override
	public void interrupt() {
		thread.interrupt();
		wd.setVisible(false);
		wd.dispose();
		super.interrupt();
	}

	/**
	 * @deprecated kann nicht verwendet werden
	 * @param b
	 */
	@Deprecated
	public void setCancelButton(boolean b) {
		return;
	}

	public void setStringPainted(boolean b) {
		wd.setStringPainted(b);
	}

	public void setLoadingText(String text) {
		wd.setLoadingText(text);
	}
}
