/*
 * Wraps an autoflushing PrintStream so that each line starts with a timestamp and a hex tag fixed
 * per instance, optionally copying everything to the System.out captured at construction. Every
 * write overload ends in write(byte[], int, int), where the newLine flag decides whether to emit
 * the prefix.
 */
package de.belnevex.base.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogStream extends PrintStream {
    private static final Logger log = LoggerFactory.getLogger(LogStream.class);

    private DateFormat fmt = DateFormat.getDateTimeInstance();
    private boolean newLine = true;
    private final PrintStream sysout;
    private short processID;


    private boolean sendToSysOut = false;
    private final boolean useDateTimeForSysout;

    public LogStream(OutputStream os) {
        this(os, false);
    }

    public LogStream(OutputStream os, boolean sendToSysOut) {
        this(os, sendToSysOut, true);
    }

    public LogStream(OutputStream os, boolean sendToSysOut, boolean useDateTimeForSysout) {
        super(os, true);
        // The tag is the construction time's hash cut to a short and made non-negative, so it
        // stays the same for the life of the stream.
        this.processID = (short) Calendar.getInstance().getTime().hashCode();
        if (this.processID < 0) {
            this.processID = (short) -this.processID;
        }
        // Captured once, so a later System.setOut, such as LogFileManager's replacement, does not
        // change where this copy goes.
        this.sysout = System.out;
        this.sendToSysOut = sendToSysOut;
        this.useDateTimeForSysout = useDateTimeForSysout;
    }

    public DateFormat getTimeFormat() {
        return fmt;
    }

    public void setTimeFormat(DateFormat fmt) {
        this.fmt = fmt;
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(int b) {
        try {
            write(new byte[] {(byte) b});
        } catch (IOException e) {
            log.error("IO Exception", e);
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        byte[] bytes;
        // The prefix is written only at the start of a call that follows one ending in a newline,
        // so a buffer with inner newlines gets one prefix; "a\nb\n" gets a single timestamp before
        // a.
        if (newLine) {
            String dt = fmt.format(Calendar.getInstance().getTime()) + " (#" + Integer.toHexString(processID) + ")\t";
            bytes = dt.getBytes();
            super.write(bytes, 0, bytes.length);
            if (sendToSysOut && useDateTimeForSysout) {
                sysout.write(bytes, 0, bytes.length);
            }
            newLine = false;
        }
        if (buf[off + len - 1] == '\n') {
            newLine = true;
        }
        super.write(buf, off, len);
        if (sendToSysOut) {
            sysout.write(buf, off, len);
        }
    }
}
