package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class EMailTest {

	/** A minimal SMTP server on localhost that accepts one mail and returns its text. */
	static CompletableFuture<String> smtp(ServerSocket server) {
		return CompletableFuture.supplyAsync(() -> {
			StringBuilder mail = new StringBuilder();
			try (Socket s = server.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
				out.print("220 test\r\n");
				out.flush();
				for (String line; (line = in.readLine()) != null;) {
					String reply = line.startsWith("DATA") ? "354 go" : line.startsWith("QUIT") ? "221 bye" : "250 ok";
					if (line.startsWith("DATA")) {
						out.print(reply + "\r\n");
						out.flush();
						while (!(line = in.readLine()).equals(".")) {
							mail.append(line).append('\n');
						}
						reply = "250 ok";
					}
					out.print(reply + "\r\n");
					out.flush();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return mail.toString();
		});
	}

	@Test
	void shortSendUsesRecipientFromSetter() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			CompletableFuture<String> empfangen = smtp(server);
			EMail mail = new EMail();
			mail.setSmtphost("127.0.0.1");
			mail.setSmtpport(server.getLocalPort());
			mail.setFrom("sender@mail.example");
			mail.setTo("recipient@mail.example");
			assertTrue(mail.send("Betreff", "Hallo"));
			String text = empfangen.get();
			assertTrue(text.contains("To: recipient@mail.example") && text.contains("Hallo"), text);
		}
	}
}
