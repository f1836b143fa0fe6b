/*
 * Appends lines of text to a log file in a configured directory, optionally naming the file with a
 * leading YYYY-MM-DD date, and can truncate that file or delete dated files past a given age. The
 * constructor normalizes directory and file name, and the output stream is opened lazily by the
 * first write or clear and kept for later calls. The date comes from a static Calendar created
 * when the class loads; constructors only zero its time of day, so every instance uses that same
 * day.
 */
package de.belnevex.base.util.logFileWriter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFileWriter {

    final private static Logger log = LoggerFactory.getLogger(LogFileWriter.class);
    final private static String FILE_SEPARATOR = System.getProperty("file.separator");
    /**
     * Shared by all instances, so getDatumAlsPrefix and deleteOldFile both measure from the day
     * this Calendar holds.
     */
    final private static Calendar calendar = Calendar.getInstance();

    private String pfad;
    private String dateiname;
    private final boolean datumAlsPrefix;
    private OutputStream logOutputStream;
    private PrintStream printStream;

    public LogFileWriter(String path, String dateiname){
    	this(path , dateiname, false);
    }

    public LogFileWriter(String pfad, String dateiname, boolean datumAlsPrefix){
    	// A null name falls back to a default file name and forces the date prefix on, so the
    	// default log is always dated.
    	if(dateiname == null){
    		dateiname = "_admileo_default.log";
    		datumAlsPrefix = true;
    	}
        // Keeps the shared calendar's own date but sets hours, minutes and seconds to zero;
        // milliseconds are not reset.
        calendar.set(calendar.get(Calendar.YEAR),
                     calendar.get(Calendar.MONTH),
                     calendar.get(Calendar.DAY_OF_MONTH),
                     0,
                     0,
                     0);
    	this.pfad = pfad;
    	this.dateiname = dateiname;
    	this.datumAlsPrefix = datumAlsPrefix;

    	// The result is either empty, meaning the working directory, or ends in the separator, so
    	// pfad + name forms a path; e.g. logs becomes logs/ on Unix.
    	if(this.pfad == null || this.pfad.equals("")){
    		this.pfad = "";
    	}else if(!this.pfad.endsWith(FILE_SEPARATOR)){
    		this.pfad = this.pfad + FILE_SEPARATOR;
    	}

    	// Removes separators so the name stays inside pfad; e.g. a/b.log becomes ab.log.
    	if(this.dateiname != null && this.dateiname.contains(FILE_SEPARATOR)){
    		this.dateiname = this.dateiname.replace(FILE_SEPARATOR, "");
    	}

    	// The underscore separates date and name, giving file names like YYYY-MM-DD_app.log.
    	if(datumAlsPrefix){
    		this.dateiname = "_" + this.dateiname;
    	}
    }

    /**
     * Creates missing directories and the file, then opens it in append mode; later calls return
     * the same stream until clearFile replaces it.
     */
    private OutputStream getLogOutputStream() throws IOException {
        if (logOutputStream == null) {
        	File file = new File(pfad);
        	if(!file.exists()){
        		file.mkdirs();
        	}
        	file = new File(pfad + getDatumAlsPrefix() + dateiname);
        	if(!file.exists()){
				file.createNewFile();
			}
            logOutputStream = new BufferedOutputStream(new FileOutputStream(file, true));
        }
        return logOutputStream;
    }

    /**
     * Leert die Log-Datei
     */
    public void clearFile() throws IOException {
        // Opening the append stream first makes sure directory and file exist; the file is then
        // reopened with append false, which truncates it, and that truncating stream becomes
        // logOutputStream, so later writes start from an empty file.
        OutputStream alterStream = getLogOutputStream();
        if (printStream == null) {
            alterStream.close();
        }
        logOutputStream = null;

        File file = new File(pfad + getDatumAlsPrefix() + dateiname);

        logOutputStream = new BufferedOutputStream(new FileOutputStream(file, false));
        logOutputStream.write("".getBytes());
        logOutputStream.flush();

        getLogOutputStream();
    }

    public void writeLogfile(String addingString)
    {
        try {
            // Each call appends one newline-terminated line in the platform default charset and
            // flushes at once, so entries reach the file even if close is never called; exceptions
            // are only logged, never thrown to the caller.
            addingString += "\n";
            getLogOutputStream().write(addingString.getBytes());
            getLogOutputStream().flush();
        } catch (Exception e) {
        	log.error("Caught Exception", e);
        }
    }

    /**
     * Liefert, wenn dieser LogFile-Writer mit datumAlsPrefix = true initialisiert wurde, das Datum im Format YYYY-MM-DD zurück, sonst einen leeren String
     */
    public String getDatumAlsPrefix(){
    	// Pads month and day to two digits; Calendar months start at 0, hence the +1, so the
    	// seventh of March gives YYYY-03-07.
    	if(datumAlsPrefix){
    		String month;
    		int m = calendar.get(Calendar.MONTH) + 1;
    		if(m < 10){month = "0" + m;}
    		else{month = "" + m;}

    		String day;
    		int d = calendar.get(Calendar.DAY_OF_MONTH);
    		if(d < 10){day = "0" + d;}
    		else{day = "" + d;}

    		return calendar.get(Calendar.YEAR) + "-" + month + "-" + day;
    	}
    	return "";
    }

    /**
     * Loescht Logfiles im konfigurierten Pfad, die aelter als die uebergebene Anzahl an Tagen sind
     */
    public void deleteOldFile(int olderThan){

    	// Only dated files can be aged, so a writer without the date prefix returns at once.
    	if(!datumAlsPrefix){
    		return;
    	}

		try{
			File logFileDirectory = new File(pfad);
			File[] files = logFileDirectory.listFiles(new FileFilter() {

				@Override
				public boolean accept(File file) {

					String fileName = file.getName().toLowerCase();
					// Matches every file whose lowercase name ends in the name; a match whose
					// remainder is not YYYY-MM-DD makes substring or parseInt throw, which is
					// caught below and ends the whole pass.
					return file.isFile() && fileName.endsWith(dateiname.toLowerCase());
				}
			});

			// listFiles gives null when pfad is not a readable directory; no matches give an empty
			// array, which leads to the not-deleted message instead.
			if (files == null) {
				writeLogfile("Keine 'YYYY-MM-DD" + dateiname + "' Dateien vorhanden.");
				return;
			}

			File file;
			String date = "";
			String year = "";
			String month = "";
			String day = "";
			Calendar caMax = Calendar.getInstance();
			caMax.set(calendar.get(Calendar.YEAR),
	                  calendar.get(Calendar.MONTH),
	                  calendar.get(Calendar.DAY_OF_MONTH),
	                  0,
	                  0,
	                  0);
			// The cutoff is midnight of the shared calendar's day minus olderThan days; with
			// olderThan 7, a file dated eight or more days before that day is deleted and one
			// dated after the cutoff is kept.
			caMax.add(Calendar.DAY_OF_MONTH, -olderThan);
			Calendar ca;

			boolean deleted = false;

			for (int i = 0; i < files.length; i++) {
				file = files[i];

				// Removing the name leaves the date prefix, from which the fixed ranges 0-4, 5-7
				// and 8-10 give year, month and day.
				date = file.getName().replace(dateiname, "");
				year = date.substring(0, 4);
				month = date.substring(5, 7);
				day = date.substring(8, 10);

				ca = Calendar.getInstance();
				ca.set(Integer.parseInt(year),
						Integer.parseInt(month) - 1,
						Integer.parseInt(day),
						0,
						0,
						0);

				if(caMax.after(ca)){
					writeLogfile("Die Datei '" + file.getAbsolutePath() + "' wird geloescht.");
					deleted = true;
					file.delete();
				}
			}

			if(!deleted){
				writeLogfile("Keine 'YYYY-MM-DD" + dateiname + "' Datei wurde geloescht.");
			}
		}catch (Exception e) {
        	log.error("Caught Exception", e);
		}
    }

    /**
     * Schreibt Ende-Absatz in Log-Datei
     */
    public void writeEndLogParagraph() {
    	writeLogfile("+----------------------------------------------------------------------------------------");
    }

    /**
     * Liefert einen Printstream auf das aktuelle logOutputStream
     */
    public PrintStream getPrintStream(){
    	if(this.printStream == null){
    		// Opens the file stream if no write has done so yet; the same PrintStream is returned
    		// later even after clearFile has replaced logOutputStream.
    		try {
    			this.printStream = new PrintStream(getLogOutputStream(), true);
    		} catch (IOException e) {
    			log.error("Caught Exception", e);
    		}
    	}
    	return this.printStream;
    }

	/**
	 * Schließt den OutputStream und den PrintStream
	 */
	public void close(){
		// An IOException from the file stream is logged and skips closing the PrintStream.
		try {
			if(logOutputStream != null){
				logOutputStream.flush();
				logOutputStream.close();
			}
			if(printStream != null){
				printStream.flush();
				printStream.close();
			}
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

}
