/*
 * Runs PingChecker.main in a child JVM with stubs/bin first on PATH and loopback as the host. It
 * feeds main an empty line and then exit on standard input, then expects the process to end within
 * ten seconds with an average latency line and no exception in its output.
 */
package de.belnevex.base.util.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class PingCheckerTest {

	/** main in a child JVM whose PATH starts with stubs/bin, where the stand-in for Windows' ping lives */
	@Test
	void mainReportsAverageLatency() throws Exception {
		final ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dping.host=127.0.0.1", PingChecker.class.getName());
		// Putting the directory first on PATH makes the ping command resolve there before any
		// other copy.
		builder.environment().put("PATH", new File("../stubs/bin").getCanonicalPath() + File.pathSeparator + System.getenv("PATH"));
		final Process process = builder.redirectErrorStream(true).start();
		final OutputStream in = process.getOutputStream();
		// The pauses give main time to start and to reply before exit is sent.
		Thread.sleep(1500);
		in.write('\n');
		in.flush();
		Thread.sleep(300);
		in.write("exit\n".getBytes());
		in.flush();
		assertTrue(process.waitFor(10, TimeUnit.SECONDS));
		final String out = new String(process.getInputStream().readAllBytes());
		assertTrue(out.matches("(?s).*Average ping latency: \\d+.*") && !out.contains("Exception"), out);
	}
}
