/*
 * Exercises SocketServer and PooledSocketServer over loopback, each in plain and in TLS mode. An
 * EC key made by keytool at class setup serves as both key and trust material, so the TLS client
 * accepts the server. The tests cover a line-echo handler, the page that main serves,
 * length-prefixed messages split across writes, replies to data sent right after the handshake,
 * shutdown ending the server loop, and a connection that arrives with no handler set.
 */
package de.belnevex.base.util.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plain and TLS (a keystore made by keytool here) on loopback ports. */
class SocketServerTest {
	/**
	 * Built once before all tests; supplies the server socket factory and the client sockets for
	 * the TLS cases.
	 */
	private static SSLContext tls;

	@BeforeAll
	static void keystore(@TempDir Path dir) throws Exception {
		final File file = dir.resolve("test.p12").toFile();
		final Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "test",
				"-keyalg", "EC", "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1", "-validity", "1", "-storetype", "PKCS12",
				"-keystore", file.getPath(), "-storepass", "geheim").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		final KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(file)) {
			keyStore.load(in, "geheim".toCharArray());
		}
		final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, "geheim".toCharArray());
		final TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same keystore serves as the trust store, so the client trusts this self-signed
		// certificate.
		trust.init(keyStore);
		tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
	}

	@Test
	void socketServer() throws Exception {
		for (final boolean secure : new boolean[] { false, true }) {
			final int port = freePort();
			final SocketServer server = new SocketServer(secure ? tls.getServerSocketFactory() : ServerSocketFactory.getDefault(), port, 10);
			server.setHandler(socket -> {
				// try-with-resources on the handler's socket closes the connection after its
				// single reply.
				try (socket) {
					final String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
					socket.getOutputStream().write(("Echo " + line + "\n").getBytes());
				} catch (final IOException e) {
					throw new UncheckedIOException(e);
				}
			});
			try (Socket socket = connect(secure, port)) {
				socket.getOutputStream().write("hallo\n".getBytes());
				assertEquals("Echo hallo", new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
			}
		}
	}

	/** main serves a small HTTP page on port 80 */
	@Test
	void socketServerMain() throws Exception {
		SocketServer.main(new String[0]);
		try (var in = URI.create("http://127.0.0.1:80/").toURL().openStream()) {
			assertEquals("<html><body>Hallo!</body></html>", new String(in.readAllBytes()).trim());
		}
	}

	/** messages with a length indicator arrive one by one, however the stream splits them; replies go through the SafeOutputStream */
	@Test
	void pooledSocketServer() throws Exception {
		for (final boolean secure : new boolean[] { false, true }) {
			final int port = freePort();
			final PooledSocketServer server = new PooledSocketServer(port, 10, Optional.ofNullable(secure ? tls : null));
			server.setUseLengthIndicator(true);
			final BlockingQueue<String> events = new LinkedBlockingQueue<>();
			server.setSocketHandler(new PooledSocketHandler() {
				private SafeOutputStream out;

				@Override
				public void connected(final long id, final SafeOutputStream outStream, final String ip) {
					out = outStream;
					events.add("connected " + ip);
				}

				@Override
				public void received(final long id, final byte[] content) {
					// content still includes the four-byte header, so the text starts at offset 4.
					events.add("received " + new String(content, 4, content.length - 4));
					try {
						out.write('>');
						out.write(content, 4, content.length - 4);
					} catch (final IOException e) {
						throw new UncheckedIOException(e);
					}
				}

				@Override
				public void closed(final long id) {
					events.add("closed");
				}
			});
			try (Socket socket = connect(secure, port)) {
				final ByteArrayOutputStream messages = new ByteArrayOutputStream();
				for (final String text : new String[] { "abc", "de" }) {
					// Each frame starts with four bytes holding a length that counts the header
					// too: abc gives 4 + 3 = 7 and de gives 4 + 2 = 6, 13 bytes in all.
					messages.write(new byte[] { 0, 0, 0, (byte) (4 + text.length()) });
					messages.write(text.getBytes());
				}
				final byte[] bytes = messages.toByteArray();
				final OutputStream out = socket.getOutputStream();
				// The first write holds the whole first header plus one payload byte, and the rest
				// follows 200 ms later, so the server must join the pieces back into whole
				// messages.
				out.write(bytes, 0, 5);
				out.flush();
				Thread.sleep(200);
				out.write(bytes, 5, bytes.length - 5);
				out.flush();
				assertEquals("connected 127.0.0.1", events.poll(5, TimeUnit.SECONDS));
				assertEquals("received abc", events.poll(5, TimeUnit.SECONDS));
				assertEquals("received de", events.poll(5, TimeUnit.SECONDS));
				// Each reply is > followed by the payload: 1 + 3 + 1 + 2 = 7 bytes.
				assertEquals(">abc>de", new String(socket.getInputStream().readNBytes(7)));
			}
			assertEquals("closed", events.poll(5, TimeUnit.SECONDS));

			// a message sent straight after the handshake is answered (with TLS it may come in one read with the client's last handshake record)
			for (int i = 0; i < 8; i++) {
				try (Socket socket = connect(secure, port)) {
					// Finishing the handshake first makes the message the first data sent right
					// after it.
					if (socket instanceof SSLSocket ssl) {
						ssl.startHandshake();
					}
					// A five-byte frame of length 5 carrying one digit; the reply is > followed by
					// that digit.
					socket.getOutputStream().write(new byte[] { 0, 0, 0, 5, (byte) ('0' + i) });
					assertEquals(">" + i, new String(socket.getInputStream().readNBytes(2)), "round " + i);
				}
			}
			server.shutdown();
			// Server loop threads are found by name, and each must end within five seconds of
			// shutdown.
			for (final Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().equals("Pooled Server-Loop")) {
					thread.join(5000);
					assertFalse(thread.isAlive(), "the server loop ends with shutdown");
				}
			}
		}
	}

	/** a connection accepted before a handler is set is closed, not left hanging */
	@Test
	void socketServerWithoutHandler() throws Exception {
		final int port = freePort();
		new SocketServer(port, 10);
		try (Socket socket = connect(false, port)) {
			// A read of -1 means the server closed the connection without sending anything.
			assertEquals(-1, socket.getInputStream().read());
		}
	}

	private static Socket connect(final boolean secure, final int port) throws IOException {
		final Socket socket = secure ? tls.getSocketFactory().createSocket("127.0.0.1", port) : new Socket("127.0.0.1", port);
		// The read timeout makes a stuck server fail the test instead of hanging it.
		socket.setSoTimeout(5000);
		return socket;
	}

	private static int freePort() throws IOException {
		// Binding port 0 lets the system pick a free port. The socket is closed at once so the
		// server under test can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
