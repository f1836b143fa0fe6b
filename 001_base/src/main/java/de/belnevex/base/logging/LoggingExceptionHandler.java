/*
 * Uncaught-exception handler that logs the thread name and the throwable at error level with the
 * UNCAUGHT_EXCEPTION marker. Because the throwable follows the last placeholder argument, SLF4J
 * logs it with its stack trace.
 */
package de.belnevex.base.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final Logger LOG = LoggerFactory.getLogger(LoggingExceptionHandler.class);
	private static final String MARKER_TEXT = "UNCAUGHT_EXCEPTION";

	@Override
	public void uncaughtException(Thread t, Throwable e) {

		final Marker exceptionMarker = MarkerFactory.getMarker(MARKER_TEXT);
		LOG.error(exceptionMarker, "Caught unhandled exception in thread: {}", t.getName(), e);

	}

}
