/*
 * Runs a Threadable on its own named thread. It calls doInThread once at start, then
 * doInThreadUntilStop repeatedly with sleepTime milliseconds between calls until stop clears the
 * thread field. start and stop are synchronized and repeated calls to either do nothing. stop only
 * drops the reference, so the loop notices at its next check and the thread ends by itself.
 * Exceptions from the repeated call are logged and the loop goes on; an interrupt during sleep
 * ends it.
 */
package de.belnevex.base.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlleableThread implements Runnable
{

    /**
     * Non-null while running; the run loop uses it as its keep-going flag, and stop sets it to
     * null.
     */
    volatile Thread thread = null;
    protected Threadable threadable;
    protected String name;
    protected int sleepTime;
    private int priority = Thread.NORM_PRIORITY;
    private final static Logger log = LoggerFactory.getLogger(ControlleableThread.class);

    public ControlleableThread(String name, Threadable threadable, int sleepTime)
    {
        this.name = name;
        this.threadable = threadable;
        this.sleepTime = sleepTime;
    }

    public synchronized void start()
    {
        // A second start while running is ignored; after stop, start creates a new thread even if
        // the old one is still finishing its last round.
        if (thread == null)
        {
            //  Einen Thread erzeugen, in dem das Runnable-Object läuft
            thread = new Thread(this);
            thread.setPriority(priority);
            thread.setName(name);
            thread.start();   // aufruf run() von Interface Runnable
        }
    }

    public synchronized void stop()
    {
        if (thread != null)
        {
            // The thread is not interrupted; run ends after the current sleep, up to sleepTime ms,
            // or the current call.
            thread = null;
            log.info("Thread {} gestoppt", name);

        }
    }

    public synchronized boolean isAlive()
    {
        if (thread != null)
        {
            return thread.isAlive();
        }
        else
        {
            return false;
        }
    }

    @Override
    public void run()
    {
        long startZeit = System.currentTimeMillis();
        log.info("Thread {} gestartet", name);

        // Exceptions from doInThread are not caught, so they end run before the loop starts.
        threadable.doInThread();

        while (thread == Thread.currentThread())
        {
            // With sleepTime of 0 or less the calls follow each other without pause.
            if (sleepTime > 0)
            {
                try
                {
                    Thread.sleep(sleepTime);
                }
                catch (InterruptedException e)
                {
                    log.error("Thread interrupted!", e);
                    break;
                }
            }

            // Checked again after sleeping, so a stop during the sleep skips the next call.
            if (thread == Thread.currentThread())
            {
                try
                {
                    threadable.doInThreadUntilStop();
                }
                catch (Exception e)
                {
                    log.error("Thread {} Exception in doInThreadUntilStop", name, e);
                }
            }
        }

        long dauer = System.currentTimeMillis() - startZeit;
        log.info("Thread {} gestoppt, Lebensdauer: {}", name, dauer);

    }

    public void setSleepTime(int sleepTime)
    {
        this.sleepTime = sleepTime;
    }

    /**
     * Takes effect only on a running thread; before start the value is ignored, and start uses the
     * normal priority or the last value set while running.
     */
    public void setPriority(int i)
    {
        if (thread != null)
        {
            thread.setPriority(i);
            priority = i;
        }
    }

}
