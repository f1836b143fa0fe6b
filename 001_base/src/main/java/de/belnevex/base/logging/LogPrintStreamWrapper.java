/*
 * PrintStream subclass that turns every print, println and printf call into one call of the
 * abstract logString, so console output can go to SLF4J instead of the wrapped stream. print and
 * println are treated alike: no line separator is added and each call becomes its own log entry,
 * so text built from several print calls is split across entries. The static wrap methods replace
 * System.out and System.err with anonymous subclasses that log at info and error level.
 */
package de.belnevex.base.logging;

import java.io.PrintStream;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse ersetzt System.out bzw. System.err für das Logging.
 */
public abstract class LogPrintStreamWrapper extends PrintStream {

	/**
	 * The wrapped stream, which is also passed to the PrintStream constructor. Write calls not
	 * overridden here, such as write(int), still reach it directly.
	 */
	PrintStream originalPS;

	public LogPrintStreamWrapper(PrintStream originalPS) {

		super(originalPS);

		this.originalPS = originalPS;

	}

	@Override
	public void print(boolean b) {
		logString(String.valueOf(b));
	}

	@Override
	public void print(char c) {
		logString(String.valueOf(c));
	}

	@Override
	public void print(char[] s) {
		logString(String.valueOf(s));
	}

	@Override
	public void print(double d) {
		logString(String.valueOf(d));
	}

	@Override
	public void print(float f) {
		logString(String.valueOf(f));
	}

	@Override
	public void print(int i) {
		logString(String.valueOf(i));
	}

	@Override
	public void print(long l) {
		logString(String.valueOf(l));
	}

	@Override
	public void print(Object obj) {
		logString(String.valueOf(obj));
	}

	@Override
	public void print(String s) {
		logString(s);
	}

	@Override
	public PrintStream printf(Locale l, String format, Object... args) {
		// The text is formatted first with the given Locale and logged as one string. Returning
		// this keeps call chaining on the wrapper.
		logString(String.format(l, format, args));
		return this;
	}

	@Override
	public PrintStream printf(String format, Object... args) {
		logString(String.format(format, args));
		return this;
	}

	@Override
	public void println() {
		// An empty println becomes a log entry with an empty message.
		logString("");
	}

	@Override
	public void println(boolean x) {
		logString(String.valueOf(x));
	}

	@Override
	public void println(char x) {
		logString(String.valueOf(x));
	}

	@Override
	public void println(char[] x) {
		logString(String.valueOf(x));
	}

	@Override
	public void println(double x) {
		logString(String.valueOf(x));
	}

	@Override
	public void println(float x) {
		logString(String.valueOf(x));
	}

	@Override
	public void println(int x) {
		logString(String.valueOf(x));
	}

	@Override
	public void println(long x) {
		logString(String.valueOf(x));
	}

	@Override
	public void println(Object x) {
		logString(String.valueOf(x));
	}

	@Override
	public void println(String x) {
		logString(x);
	}

	protected abstract void logString(String valueOf);

	/**
	 * !!! SEHR VORSICHTIG VERWENDEN !!!
	 * In den meisten Fällen ist es bei unseren Modulen NICHT sinnvoll für das Logging
	 * die Ausgaben von sysout und syserr umzuleiten, zumal das nicht vollständig
	 * funktionieren kann!
	 * Korrekt kann z.B ein Klassenmember so gesetzt sein:
	 *  private final Logger LOG = LoggerFactory.getLogger(Module.class)
	 *
	 *  ACHTUNG, Module.class ersetzen!!!
	 */
	public static void wrapSysOutUndErrFuerLogging() {

		// Each stream is checked separately, so a second call logs one error per stream and leaves
		// the existing wrappers in place.
		wrapSysOutFuerLogging();
		wrapSysErrFuerLogging();

	}

	private static void wrapSysOutFuerLogging() {

		// The instanceof check stops repeated wrapping: the current System.out is kept and only an
		// error is logged.
		if (System.out instanceof LogPrintStreamWrapper) {

			LoggerFactory.getLogger(LogPrintStreamWrapper.class)
					.error("Mehrfacher versuch System.out für das Logging zu wrappen! System.out bereits in LogPrintStreamWrapper gewrappt. Erneutes Wrapping abgebrochen.");

		} else {

			// The current System.out becomes the wrapped stream, and every message is logged at
			// info level on the logger named "SysOut".
			System.setOut(new LogPrintStreamWrapper(System.out) {

				private final Logger LOG = LoggerFactory.getLogger("SysOut");

				@Override
				protected void logString(String s) {

					LOG.info(s);

				}

			});

		}

	}

	private static void wrapSysErrFuerLogging() {

		if (System.err instanceof LogPrintStreamWrapper) {

			LoggerFactory.getLogger(LogPrintStreamWrapper.class)
					.error("Mehrfacher versuch System.err für das Logging zu wrappen! System.err bereits in LogPrintStreamWrapper gewrappt. Erneutes Wrapping abgebrochen.");

		} else {

			// Same pattern for System.err, logged at error level on the logger named "SysErr".
			System.setErr(new LogPrintStreamWrapper(System.err) {

				private final Logger LOG = LoggerFactory.getLogger("SysErr");

				@Override
				protected void logString(String s) {

					// slf4j-simple writes its own lines to System.err, i.e. here: those go straight to the wrapped stream
					if (StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> f.getClassName().startsWith("org.slf4j.")))) {
						originalPS.println(s);
					} else {
						LOG.error(s);
					}

				}

			});

		}

	}

}
