/*
 * Follows the same pattern as WaitingDialogThread, but uses ExtendedWaitingDialogProgressBar and
 * adds progress updates, tooltips, a choice of whether the user may cancel, and a flag that tells
 * the caller whether the run was cut short. run shows the dialog, starts the worker and polls
 * every 100 ms. If the worker finishes by itself, the dialog is just hidden and disposed;
 * otherwise interrupt() cancels the worker.
 */
package de.belnevex.base.ui.waitingDialog;

import de.belnevex.base.multilingual.Translator;

import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese klasse besitzt tiefergehende Funktinen im Gegensatz zur Klasse
 * {@link WaitingDialogThread}<br>
 */
public class WaitingDialogThreadProgressBar extends Thread {

    private static final Logger log = LoggerFactory.getLogger(WaitingDialogThreadProgressBar.class);
    private final ExtendedWaitingDialogProgressBar wd;
    private final Thread thread;

    /**
     * Set only by interrupt(), so it stays false when the worker finishes on its own. It is
     * volatile because the caller reads it from another thread.
     */
    private volatile boolean unterbrochen = false;

    public WaitingDialogThreadProgressBar(Window gui, Translator dict, Thread thread, String title) {
        this(gui, dict, thread, title, false);
    }

    public WaitingDialogThreadProgressBar(Window gui, Translator dict, Thread thread, String title,
            boolean isProgressBar) {
        this(gui, dict, thread, title, isProgressBar, true);
    }

    public WaitingDialogThreadProgressBar(Window gui, Translator dict, Thread thread, String title,
            boolean isProgressBar, boolean allowInterrupt) {
        this.thread = thread;
        wd = new ExtendedWaitingDialogProgressBar(gui, dict, this, title, true, allowInterrupt);
        setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public void run() {
        super.run();

        wd.setVisible(true);
        wd.toFront();

        thread.start();

        while (thread.isAlive() && !interrupted()) {
            try {
                sleep(100);
            } catch (InterruptedException e) {
                log.error("Caught Exception", e);
                break;
            }
        }
        // A worker that is still alive means the loop ended through interruption, so the worker is
        // cancelled. A finished worker only gets the dialog closed, and isUnterbrochen stays
        // false.
        if (thread.isAlive()) {
            interrupt();
        } else {
            wd.setVisible(false);
            wd.dispose();
        }
    }

    @Override
    public void interrupt() {
        // Set before the worker is interrupted, so a worker that checks isUnterbrochen after
        // catching its interruption sees true.
        unterbrochen = true;
        thread.interrupt();
        wd.setVisible(false);
        wd.dispose();
        super.interrupt();
    }

    public void setStringPainted(final boolean b) {
        wd.setStringPainted(b);
    }

    public void setLoadingText(final String text) {
        wd.setLoadingText(text);
    }

    public void setProgressStatus(final String text, final int value) {
        wd.setProgressStatus(text, value);
    }

    public boolean isUnterbrochen() {
        return unterbrochen;
    }

    public void setToolTipText(String title) {
        wd.setToolTipText(title);
    }

}
