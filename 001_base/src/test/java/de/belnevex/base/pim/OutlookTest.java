/*
 * Sends a mail with two recipients and an attachment through Outlook and checks the COM mail
 * item's fields and recorded calls. It then simulates an explorer selection containing that item
 * and checks that Outlook.getMail reads sender, subject, body and received time. Finally it
 * creates a second mail with no subject and no attachments and checks that it is a new item.
 */
package de.belnevex.base.pim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;

import de.belnevex.base.util.DateUtil;

class OutlookTest {

	@Test
	void fillsMailItemAndReadsSelectedMail(@TempDir Path dir) throws Exception {
		File anhang = Files.writeString(dir.resolve("anhang.txt"), "Anhang").toFile();
		// A LinkedHashSet keeps the addresses in order, so the joined To field is predictable.
		Set<String> an = new LinkedHashSet<String>(List.of("a@mail.example", "b@mail.example"));
		assertTrue(new Outlook().openEmailClient(an, "Betreff", Set.of(anhang), "Inhalt"));

		Dispatch outlook = ActiveXComponent.getRunning("Outlook.Application");
		// Reading the CreateItem(0) property returns the mail item the client created.
		Dispatch mailItem = (Dispatch) outlook.getProperties().get("CreateItem(0)");
		// Each address is followed by "; ", including the last.
		assertEquals("a@mail.example; b@mail.example; ", mailItem.getProperties().get("To"));
		assertEquals("Betreff", mailItem.getProperties().get("Subject"));
		assertEquals("Inhalt", mailItem.getProperties().get("Body"));
		// Each attachment is added once, by its absolute path.
		assertEquals(List.of("Add(" + anhang.getAbsolutePath() + ")"), ((Dispatch) mailItem.getProperties().get("attachments")).getCalls());
		// The mail is only shown with display(), not sent.
		assertEquals(List.of("display()"), mailItem.getCalls());

		// die Mail kommt an und ist im Explorer als einzige ausgewählt; 45000.5 ist der 15.03.2023 12:00
		Dispatch.put(mailItem, "SenderName", "Absender");
		Dispatch.put(mailItem, "ReceivedTime", 45000.5);
		// Builds a selection with one item in the active explorer, so getMail can read the first
		// selected item.
		Dispatch selection = Dispatch.get(Dispatch.get(outlook, "ActiveExplorer").toDispatch(), "Selection").toDispatch();
		Dispatch.put(selection, "Count", 1);
		Dispatch.put(selection, "Item(1)", mailItem);
		Mail mail = Outlook.getMail();
		assertEquals("Absender", mail.getSenderName());
		assertEquals("Betreff", mail.getSubject());
		assertEquals("Inhalt", mail.getBody());
		// The received time 45000.5 must come out as midnight on 15.03.2023 plus 12 × 3,600,000
		// ms.
		assertEquals(new DateUtil(2023, 3, 15).getTime() + 12 * 3600000L, mail.getReceivedTime().getTime());

		// eine zweite Mail ist ein neues Element, ohne Betreff und Anhang der ersten
		new Outlook().openEmailClient(Set.of("c@mail.example"), null, null, "Zweite");
		// A second read of CreateItem(0) must return a fresh item with no subject and no Add calls
		// on its attachments.
		Dispatch zweite = (Dispatch) outlook.getProperties().get("CreateItem(0)");
		assertNull(zweite.getProperties().get("Subject"));
		assertEquals(List.of(), ((Dispatch) zweite.getProperties().get("attachments")).getCalls());
	}
}
