package de.belnevex.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Eine <CODE>LogStream</CODE>-Belieferer.
 * <p>
 * Stellt sicher, dass nicht mehr als eine Datei tagsueber zu jedem Zeitpunkt
 * geoeffnet ist. Sendet nicht schon die Daten in die Datei, die noch in die
 * alte Datei gehen muessen, bis diese alte Datei geschlossen wird. Raeumt
 * automatisch auf, d.h. loescht alte Logfiles.
 */
public class LogFileManager extends PrintStream {
	private final String postfix;
	private final File baseDir;
	private final int daysToKeepLogfiles;
	private final PrintStream duplicate;

	/**
	 * Erzeugt einen <CODE>LogStream</CODE>-Belieferer.
	 * @param baseDir Basisverzeichnis, in dem die Dateien abgelegt werden;
	 *   <CODE>null</CODE> bedeutet aktuelles Verzeichnis
	 * @param postfix die Endung, die zwingend hinter der Datei stehen soll,
	 *   beginnt mit einem '.'. Wir angehaengt nach einem 8-stelligen Datum
	 *   in der Form "YYYYMMDD".
	 * @param daysToKeepLogfiles gibt an, wieviele Logs einschliesslich der
	 *   aktuellen aufgehoben werden sollen, muss groesser als 0 sein
	 * @return einen <CODE>LogStream</CODE>-Belieferer
	 * @throws IOException
	 */
	public static LogFileManager create(File baseDir, String postfix,
	 int daysToKeepLogfiles) throws IOException {
		return create(baseDir, postfix, daysToKeepLogfiles, null);
	}


	/**
	 * Erzeugt einen <CODE>LogStream</CODE>-Belieferer und setzt ihn als
	 * System.out
	 *
	 * @param baseDir Basisverzeichnis, in dem die Dateien abgelegt werden;
	 *   <CODE>null</CODE> bedeutet aktuelles Verzeichnis
	 * @param postfix die Endung, die zwingend hinter der Datei stehen soll,
	 *   beginnt mit einem '.'. Wir angehaengt nach einem 8-stelligen Datum
	 *   in der Form "YYYYMMDD".
	 * @param systemErrAlso ob auch System.err auf dieses Objekt umgeleitet
	 * 	 werden soll, wenn <code>true</code> wird System.err auf den
	 *   Logstream umgeleitet ansonsten bleibt es auf der Konsole, 
	 * @param daysToKeepLogfiles gibt an, wieviele Logs einschliesslich der
	 *   aktuellen aufgehoben werden sollen, muss groesser als 0 sein
	 * @param useSystemOutAnyways wenn <code>true</code> wird alles auch ohne
	 *  Veränderung der Zeitspalte an System.out weitergeleitet.
	 */
	public static LogFileManager createAndReplaceSystemOut(File baseDir, String postfix,
			 boolean systemErrAlso, int daysToKeepLogfiles, boolean useSystemOutAnyways) throws IOException {
		LogFileManager ret = create(baseDir, postfix, daysToKeepLogfiles, useSystemOutAnyways ? System.out : null);
		System.setOut(ret);
		if (systemErrAlso) {
			System.setErr(ret);
		}
		return ret;
	}


	/**
	 * Erzeugt einen <CODE>LogStream</CODE>-Belieferer.
	 * @param baseDir Basisverzeichnis, in dem die Dateien abgelegt werden;
	 *   <CODE>null</CODE> bedeutet aktuelles Verzeichnis
	 * @param postfix die Endung, die zwingend hinter der Datei stehen soll,
	 *   beginnt mit einem '.'. Wird angehaengt nach einem 8-stelligen Datum
	 *   in der Form "YYYYMMDD".
	 * @param daysToKeepLogfiles gibt an, wieviele Logs einschliesslich der
	 *   aktuellen aufgehoben werden sollen, muss groesser als 0 sein
	 * @param duplicate wenn nicht <CODE>null</CODE>, wird alles zusaetzlich
	 *   unveraendert dorthin geschrieben
	 * @return einen <CODE>LogStream</CODE>-Belieferer
	 * @throws IOException
	 */
	public static LogFileManager create(
			File baseDir, String postfix, int daysToKeepLogfiles, PrintStream duplicate) throws IOException {
		LogFileOutputStream los = new LogFileOutputStream();
		LogFileManager logFileManager = new LogFileManager(los, postfix, baseDir,
				daysToKeepLogfiles, duplicate);
		los.setTarget(logFileManager);
		return logFileManager;
	}


	private DateFormat dateFormat = null;
	/* Hilfsfeld fuer mustCreateNewOutputStream */
	private int lastTimeCalled = -1;
	private LogStream outputStream;


	private LogFileManager(LogFileOutputStream os, String postfix,
			 File baseDir, int daysToKeepLogfiles, PrintStream duplicate) throws IOException {
		super(os);
		this.duplicate = duplicate;
		if (daysToKeepLogfiles <= 0) {
			throw new IllegalArgumentException(
				"Days To Keep Logfiles must be at least 1");
		}
		this.baseDir = baseDir;
		this.daysToKeepLogfiles = daysToKeepLogfiles;
		if (postfix == null) {
			postfix = ".log";
		}
		this.postfix = postfix;
		getOutputStream().flush();
	}


	@Override
	public void close() {
		super.close();
		synchronized (this) {
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}


	void doWrite(int b) throws IOException {
		getOutputStream().write(b);
		if (duplicate != null) {
			duplicate.write(b);
		}
	}


	public synchronized PrintStream getOutputStream() throws IOException {
		/*
		 * Wenn wir einen neuen Tag sehen, muss ein neuer Output-Stream erzeugt
		 * werden für die Tages-Datei. Der alte Output-Stream muss vorher
		 * geschlossen werden.
		 */
		if (mustCreateNewOutputStream()) {
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
			outputStream = new LogStream(new FileOutputStream(createFileObject(), true));
			if (dateFormat != null) {
			    outputStream.setTimeFormat(dateFormat);
			}
			cleanupOldFiles();
		}
		return outputStream;
	}

	private void cleanupOldFiles() {
        File f;
        if (baseDir == null) {
            f = new File(System.getProperty("user.dir"));
        } else {
            f = baseDir;
        }
        // Alte Logfiles loeschen
        File[] files = f.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    // Datum in Datei enthalten ?
                    if (name.matches("\\p{Digit}{8}?" + postfix)) {
                        String year = name.substring(0, 4);
                        String month = name.substring(4, 6);
                        String day = name.substring(6, 8);
                        // Datum testen, ob Logdatei noch behalten werden muss
                        DateUtil logFileDate = new DateUtil(new Integer(year).intValue(), new Integer(month).intValue(), new Integer(day).intValue());
                        return DateUtil.differenzInTag(logFileDate, Calendar.getInstance().getTime()) >= daysToKeepLogfiles;
                    }
                    return false;
                }
            });
        for (File file : files) {
            file.delete();
        }
    }


	private boolean mustCreateNewOutputStream() {
		Calendar cal;
		int tageszahl;
		boolean mustCreateNewOutputStream = true;
		cal = Calendar.getInstance();
		tageszahl = cal.get(Calendar.DAY_OF_MONTH);
		if (lastTimeCalled == tageszahl) {
			mustCreateNewOutputStream = false;
		}
		lastTimeCalled = tageszahl;
		return mustCreateNewOutputStream;
	}


	private String generateFileName() {
		Calendar cal;
		String dateString;
		cal = Calendar.getInstance();
		dateString = String.format(
		 "%04d%02d%02d",
		 cal.get(Calendar.YEAR),
		 cal.get(Calendar.MONTH) + 1,
		 cal.get(Calendar.DAY_OF_MONTH));
		return dateString + postfix;
	}

	public void setTimeFormat(DateFormat format) {
	    this.dateFormat = format;
	    if (outputStream != null) {
	        outputStream.setTimeFormat(format);
	    }
	}

	public File createFileObject() {
		if (baseDir != null) {
			baseDir.mkdirs();
			return new File(baseDir, generateFileName());
		}
		return new File(generateFileName());
	}
}
