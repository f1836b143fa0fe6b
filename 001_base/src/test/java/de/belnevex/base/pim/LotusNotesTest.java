/*
 * Writes a notes.ini and a registry file into a temporary folder and points the registry.file
 * system property at that file. It reads the mail server and mail file from the ini, sends a memo
 * with an attachment through LotusNotes, and then opens that database through the Notes factory
 * session to check the saved document's fields.
 */
package de.belnevex.base.pim;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.bea.domingo.DDocument;
import de.bea.domingo.DNotesFactory;
import de.bea.domingo.DRichTextItem;

class LotusNotesTest {

	@Test
	void savesMemoInMailFileFromNotesIni(@TempDir Path dir) throws Exception {
		// The server value is written in canonical form with CN= and O= parts, and the file path
		// uses a backslash.
		Files.writeString(dir.resolve("notes.ini"), "[Notes]\nMailServer=CN=Srv/O=Org\nMailFile=mail\\x.nsf\n");
		// The registry's Notes Path ends with a slash; getLotusNotesPath is expected to return the
		// folder without it.
		Files.writeString(dir.resolve("registry.reg"), "[HKEY_LOCAL_MACHINE\\SOFTWARE\\Lotus\\Notes]\n\"Path\"=\"" + dir + "/\"\n\"DataPath\"=\"" + dir + "/data/\"\n");
		System.setProperty("registry.file", dir.resolve("registry.reg").toString());
		File anhang = Files.writeString(dir.resolve("anhang.txt"), "Anhang").toFile();

		String[] einstellungen = LotusNotes.holeLotusEinstellungenAusIni();
		// "CN=Srv/O=Org" becomes "Srv/Org", and the backslash in "mail\x.nsf" becomes a forward
		// slash.
		assertArrayEquals(new String[] { "Srv/Org", "mail/x.nsf" }, einstellungen);
		assertEquals(dir.toString(), LotusNotes.getLotusNotesPath());

		LotusNotes notes = new LotusNotes();
		notes.setMailServer(einstellungen[0]);
		notes.setMailUser(einstellungen[1]);
		// The parsed server and file become the client's mail server and user before the memo is
		// sent.
		assertTrue(notes.openEmailClient("absender@mail.example", Set.of("an@mail.example"), "Betreff", Set.of(anhang), "Inhalt"));

		// Opens the database named by the same server and file and takes its first document as the
		// saved memo.
		DDocument memo = DNotesFactory.getInstance().getSession().getDatabase("Srv/Org", "mail/x.nsf").getAllDocuments().next();
		assertEquals("Memo", memo.getItemValue("Form"));
		assertEquals("absender@mail.example", memo.getItemValue("From"));
		assertEquals(List.of("an@mail.example"), memo.getItemValue("SendTo"));
		assertEquals("Betreff", memo.getItemValue("Subject"));
		DRichTextItem body = (DRichTextItem) memo.getItemValue("Body");
		// The stored body text is the content followed by three line breaks.
		assertEquals("Inhalt\n\n\n", body.getText());
		// The attachment is stored under its file name with the file's exact bytes.
		assertArrayEquals("Anhang".getBytes(), body.getAttachments().get("anhang.txt"));
	}
}
