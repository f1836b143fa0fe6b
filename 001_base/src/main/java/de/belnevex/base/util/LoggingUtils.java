/*
 * Holds shared logging constants and builds the server log path: createServerLogFileObject creates
 * the log directory under the working directory if needed and returns log/heute.log, without
 * creating the file.
 */
package de.belnevex.base.util;

import java.io.File;

public class LoggingUtils {
    public final static String JOBNAME_KEY = "JOBNAME";

    public final static String SYSLOG_PREFIX = "SYS.";

	public final static String FATAL_ERROR_MARKER_STRING = "FATAL";

	public final static String EXCELEXPORT_ENDLOG_PARAGRAPH = "+----------------------------------------------------------------------------------------";
    
    public static final String LOGFILE_NAME = "heute.log";
    
    public static File createServerLogFileObject() {
        File baseDir;
        baseDir = new File("log");
        baseDir.mkdirs();
        return new File(baseDir, LoggingUtils.LOGFILE_NAME);
    }
}
