/*
 * Lazily created single instance that estimates CPU load as a percentage. It divides the user-mode
 * CPU time of all live threads used since the previous call by the wall time elapsed since the
 * previous call. getCPUTime and getTotalTime each keep their last reading in a field and replace
 * it on every call, so each getCPULoad measures the interval since the one before. The first call
 * counts all user time so far against the time since construction.
 */
package de.belnevex.base.util;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CPULoad {

    private static CPULoad theInstance = null;
    private final static Logger log = LoggerFactory.getLogger(CPULoad.class);
    /**
     * @return the theInstance
     */
    public static CPULoad getInstance() {

        if (theInstance == null) {
            theInstance = new CPULoad();
        }

        return theInstance;
    }
    private ThreadMXBean newBean = null;
    private long startTime = 0;
    private long prevTime = 0;

    private long getTotalTime() {
        long ret = System.nanoTime() - startTime;

        startTime = System.nanoTime();

        return ret;
    }

    public double getCPULoad() {
        // getCPUTime is evaluated before getTotalTime. For example, 0.5 s of thread user time in 1
        // s of wall time gives 50. Because times are summed over all threads, several busy cores
        // can push the value above 100.
        return ((double) getCPUTime() / (double) getTotalTime()) * 100d;
    }

    private long getCPUTime() {
        if (newBean == null) {
            newBean = ManagementFactory.getThreadMXBean();
            if (!newBean.isThreadCpuTimeSupported()) {
                log.info("CPU Usage monitoring is not avaliable!");
            } else {
                newBean.setThreadCpuTimeEnabled(true);
            }
        }

        // Threads that ended since the last call drop out of the sum, so the difference below can
        // turn negative.
        long[] threads = newBean.getAllThreadIds();

        long ret = 0;
        for (int i = 0; i < threads.length; i++) {
            ret += newBean.getThreadUserTime(threads[i]);
        }

        // Differenz zur vorherigen Messung
        long tmp = ret;
        ret = ret - prevTime;
        prevTime = tmp;

        // Negative differences are clamped to 0, so the reported load is never below zero.
        return Math.max(ret, 0l);
    }

    private CPULoad() {
        startTime = System.nanoTime();
    }

    public static void main(String[] args) throws InterruptedException {
        CPULoad list = CPULoad.getInstance();

        // Demo loop: sleeps, burns CPU, then logs the load of the interval since the previous
        // print.
        while (true) {
            Thread.sleep(1000);
            for (int x = 0; x < 10; x++) {
                for (int i = 0; i < 1000000; i++) {
                    i--;
                    i++;
                }
            }
            log.info("CPU Load:{}", list.getCPULoad());
        }
    }
}
