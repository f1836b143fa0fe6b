/*
 * Sends real mail through EMail to a GreenMail SMTP server, then reads the received messages back.
 * The first message checks subject, recipient, body and attachment with non-ASCII text, and that
 * an attachment path that does not exist is skipped. The second checks that the short send
 * overload uses the recipient given to setTo. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Delivers to GreenMail's SMTP server on 127.0.0.1. */
class EMailTest {

	@Test
	void sendsMailWithAttachment(@TempDir Path dir) throws Exception {
		// Port 0 lets the system choose a free port; the chosen port is read back from getSmtp and
		// handed to EMail.
		final GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			final Path anhang = Files.writeString(dir.resolve("bericht.txt"), "Inhalt");
			final EMail mail = new EMail();
			mail.setSmtphost("127.0.0.1");
			mail.setSmtpport(smtp.getSmtp().getPort());
			mail.setFrom("absender@example.org");
			// a path that does not exist is left out, the other files are sent
			assertTrue(mail.send("empfaenger@example.org", "Betreff ÄÖÜß", "Nachricht ÄÖÜß", List.of(anhang.toString(), dir.resolve("fehlt.pdf").toString())));

			final MimeMessage received = smtp.getReceivedMessages()[0];
			assertEquals("Betreff ÄÖÜß", received.getSubject());
			assertEquals("empfaenger@example.org", received.getAllRecipients()[0].toString());
			// The message is multipart: part 0 holds the text and part 1 the attachment, and a
			// count of 2 shows that the missing file added no part.
			final MimeMultipart parts = (MimeMultipart) received.getContent();
			assertEquals("Nachricht ÄÖÜß", parts.getBodyPart(0).getContent());
			assertEquals("bericht.txt", parts.getBodyPart(1).getFileName());
			assertEquals("Inhalt", new String(parts.getBodyPart(1).getInputStream().readAllBytes()));
			assertEquals(2, parts.getCount());

			// the short overloads send to the recipient set before
			mail.setTo("zweiter@example.org");
			assertTrue(mail.send("Kurz", "Text"));
			assertEquals("zweiter@example.org", smtp.getReceivedMessages()[1].getAllRecipients()[0].toString());
		} finally {
			smtp.stop();
		}
	}
}
