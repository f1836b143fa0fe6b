/*
 * Runs NetSend in a separate JVM whose PATH begins with a stubs directory, then reads back what
 * the called command wrote to the file named by NETSEND_LOG. One run uses NetSend's own main, the
 * other a nested main that sets one recipient and a message. The child JVM gets the test's class
 * path and inherits its I/O.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetSendTest {

	@Test
	void mainSendsMessage(@TempDir Path dir) throws Exception {
		assertEquals("testuser: hallo\n", send(dir, NetSend.class));
	}

	@Test
	void einzelnerEmpfaenger(@TempDir Path dir) throws Exception {
		assertEquals("meier: Einzeln\n", send(dir, Einzeln.class));
	}

	/**
	 * Has a public static main so the child JVM can start it by class name.
	 */
	public static class Einzeln {
		public static void main(String[] args) {
			NetSend netSend = new NetSend();
			netSend.setEmpfaenger("meier");
			netSend.setMessage("Einzeln");
			netSend.send();
		}
	}

	/** main in a child JVM whose PATH starts with stubs/bin, where the stand-in for Windows' net lives */
	private static String send(Path dir, Class<?> main) throws Exception {
		final Path log = dir.resolve("netsend.log");
		final ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				main.getName());
		builder.environment().put("PATH", new File("../stubs/bin").getCanonicalPath() + File.pathSeparator + System.getenv("PATH"));
		builder.environment().put("NETSEND_LOG", log.toString());
		// waitFor returns false once the 10 second limit passes, which fails the test.
		assertTrue(builder.inheritIO().start().waitFor(10, TimeUnit.SECONDS));
		// Polls at most 50 times 100 ms, about five seconds, for the log file.
		for (int i = 0; i < 50 && !Files.exists(log); i++) {
			Thread.sleep(100); // NetSend does not wait for net
		}
		return Files.readString(log);
	}
}
