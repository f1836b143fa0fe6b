package de.belnevex.base.util;

import de.belnevex.base.util.net.PingChecker;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse liest diverse Systeminformationen wie z.B. die
 * CPU-Auslastung, die Auslastung des Arbeitsspeichers oder die
 * Netzwerklatenz zu einem Server aus.
 */
public abstract class SystemInformation {
    private final static Logger log = LoggerFactory.getLogger(SystemInformation.class);

    private static final String SILIB = "silib";

    private static Map<String, PingChecker> checkers = new HashMap<String, PingChecker>();

    public static final int MAX_RAM_STRESS = 95;

    public static final int VALUE_TYPE_CPU = 0;

    public static final int VALUE_TYPE_RAM = 1;

    public static final int VALUE_TYPE_USER = 2;

    /*
     * -----------------------------------------------------------------------
     * Laden der nativen Bibliothek
     * -----------------------------------------------------------------------
     */
    static {
        boolean success = false;
        String path = SILIB;

        try {
            if (System.getenv(SILIB) != null) {
                path = System.getenv(SILIB);
            }

            System.loadLibrary(path);
            success = true;
        } catch (UnsatisfiedLinkError ule) {
        }
        if (!success) {
            try {
                if (System.getenv(SILIB) != null) {
                    path = System.getenv(SILIB);
                }

                System.load(path);
                success = true;
            } catch (UnsatisfiedLinkError ule) {
            }
        }

        if (!success) {
            try {
                System.load(new File("../base/dll/silib/" + System.mapLibraryName(SILIB)).getAbsolutePath());
                success = true;
            } catch (UnsatisfiedLinkError ule) {
            }
        }

        if (!success) {
            if (String.valueOf(System.getProperty("sun.arch.data.model")).contains("64")) {
                log.error("64-bit VM detected. Usage of silib.dll is only possible inside a 32-bit Java VM.");
            } else {
                log.error("native lib '{}' not found in 'java.library.path': {}", path, System.getProperty("java.library.path"));
            }
        }
    }

    /*
     * ---------------------------------------------------------------------
     * Native-Methods
     * ---------------------------------------------------------------------
     */
    /**
     * Diese Methode gibt den aktuellen Prozentsatz der Auslastung der CPU
     * zurueck.
     *
     * @return double Gibt die aktuelle CPU-Auslastung in Prozent zurueck.
     */
    public static native double getCPUUsage();

    /**
     * Diese Methode retourniert einen String mit Informationen zur CPU.
     *
     * @return String mit Informationen zur CPU
     */
    public static native String getCPUInfo();

    /**
     * Diese Methode gibt den aktuellen Prozentsatz der Auslastung des
     * Arbeitsspeichers zurueck.
     *
     * @return double Gibt die aktuelle Auslastung des Arbeitsspeichers in
     *         Prozent zurueck.
     */
    public static native double getPhysicalMemoryUsage();

    /**
     * Diese Methode retourniert die Größe des Arbeitsspeichers
     *
     * @return int Gibt die Größe des Arbeitsspeichers zurück
     */
    public static native int getPhysicalMemory();

    /**
     * Diese Methode liefert den Status der der ESC-Taste zurueck.
     *
     * @return True, wenn die ESC-Taste gedrueckt ist, False wenn nicht.
     */
    public static native boolean isESCButtonDown();

    /**
     * Diese Methode liefert den Status der linken Maustaste zurueck.
     *
     * @return True wenn die linke Maustaste gedrueckt ist, False wenn nicht.
     */
    public static native boolean isLeftMouseButtonDown();

    /**
     * Diese Methode liefert zurueck wie lange der Prozess schon laeuft.
     *
     * @return Die Zeit, wie lange der Prozess schon laeuft.
     */
    public static native long getProcessRunTime();

    /**
     * Diese Methode liefert zurueck, ob der Prozess das Foreground-Window ist.
     *
     * @return True wenn der Prozess das Foreground-Window ist, False sonst.
     */
    public static native boolean isProcessWindowInForeground();

    /**
     * Diese Methode startet via nativem Code eine uebergebene Programmdatei.
     *
     * @param filename
     *            Der Name der Datei inkl. des Pfades, die gestartet werden
     *            soll.
     */
    public static native void shellExecute(String filename) throws IOException;

    /* Ende der Native-Methods */

    private SystemInformation() {

    }

    /**
     * Diese Methode ermittelt die durchschnittliche Netzwerklatenz zu dem
     * uebergebenen Rechnernamen.
     *
     * @param host
     *            Der Name des Servers, zu dem die Latenz gemessen werden soll.
     * @return Die durchschnittliche Latenz.
     * @throws IOException
     *             Wenn ein Fehler beim Senden/Empfangen der Pakete auftritt.
     */
    public static long getNetzwerkLatenz(String host) throws IOException {
        getChecker(host).setHost(host);
        return getChecker(host).getAverageLatency();
    }

    // Liefert den PingChecker fuer den Server und legt ihn bei Bedarf an
    private static PingChecker getChecker(String host) {
        PingChecker ret = checkers.get(host);
        if (ret == null) {
            ret = new PingChecker(host, 64, 500, 10);
            checkers.put(host, ret);
        }
        return ret;
    }

    public static void pausePing(String host) {
        getChecker(host).setPaused(true);
    }

    public static void resumePing(String host) {
        getChecker(host).setPaused(false);
    }
}
