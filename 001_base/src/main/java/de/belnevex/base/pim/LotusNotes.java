/*
 * Bridges to a Notes installation on Windows through two paths. openEmailClient writes a mail memo
 * into a mail database through the Domingo API, using the mailServer and mailUser fields, which
 * must be set beforehand. The static helpers read the installation path from HKEY_LOCAL_MACHINE,
 * and the mail server and mail file from the client's ini file. holeLotusEinstellungenAusIni
 * returns a server name and a mail file path, the same two arguments openEmailClient passes to
 * getDatabase. getValueString reads registry values as raw bytes and strips surrounding quotes,
 * and main is a small Swing demo that creates one memo on a button click.
 */
package de.belnevex.base.pim;

import com.ice.jni.registry.NoSuchKeyException;
import com.ice.jni.registry.NoSuchValueException;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryException;
import com.ice.jni.registry.RegistryKey;
import com.ice.jni.registry.RegistryValue;

import de.bea.domingo.DDatabase;
import de.bea.domingo.DDocument;
import de.bea.domingo.DNotesException;
import de.bea.domingo.DNotesFactory;
import de.bea.domingo.DRichTextItem;
import de.bea.domingo.DSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LotusNotes {
	private final static Logger log = LoggerFactory.getLogger(LotusNotes.class);

	/**
	 * Both must be non-empty for openEmailClient to do anything; mailUser is passed to getDatabase
	 * as the database file.
	 */
	private String mailServer = null;
	private String mailUser = null;

	public String getMailServer() {
		return mailServer;
	}

	public void setMailServer(String mailServer) {
		this.mailServer = mailServer;
	}

	public String getMailUser() {
		return mailUser;
	}

	public void setMailUser(String mailUser) {
		this.mailUser = mailUser;
	}

	/**
	 * Erstellt ein Memo in der Mail-Datenbank von Lotus Notes und speichert es.
	 * 
	 * @param absender
	 * @param an
	 * @param betreff
	 * @param attachments
	 * @param inhalt
	 * @return <code>true</code>, wenn das Dokument gespeichert wurde
	 * @throws DNotesException
	 */
	public boolean openEmailClient(String absender, Set<String> an, String betreff, Set<File> attachments, String inhalt)
			throws DNotesException {
		// Stays false when server or user is missing, so false means either not configured or
		// save() reported failure.
		boolean documentSave = false;

		// A null attachment set is treated as empty, so the loop below needs no null check.
		if (attachments == null) {
			attachments = new HashSet<File>();
		}

		if (mailServer != null && !mailServer.isEmpty() && mailUser != null && !mailUser.isEmpty()) {
			final DNotesFactory factory = DNotesFactory.getInstance();
			final DSession session = factory.getSession();

			// Mail Server und User müssen vorher schon richtig gesetzt sein
			DDatabase database = session.getDatabase(mailServer, mailUser);

			// The memo is created and saved in the database named by mailServer and mailUser; this
			// method never calls any send operation.
			final DDocument document = database.createDocument();

			document.replaceItemValue("Form", "Memo");

			if (absender != null) {
				document.replaceItemValue("From", absender);
			}

			if (betreff != null) {
				document.replaceItemValue("Subject", betreff);
			}

			if (an != null && !an.isEmpty()) {
				// Recipients are copied into a list so SendTo gets a multi-value item; a null or
				// empty set leaves SendTo unset.
				document.replaceItemValue("SendTo", new LinkedList<String>(an));
			}
			DRichTextItem rItem = document.createRichTextItem("Body");
			if (inhalt != null) {
				//
				// Innerer Text
				//
				rItem.appendText(inhalt);
				// Three line breaks separate the text from the attachments that follow in the same
				// Body item; when inhalt is null, the attachments start the body directly.
				rItem.addNewLine(3, true);
			}

			//
			// Anhänge
			//
			for (final File file : attachments) {
				// Each file is embedded by absolute path, so relative File objects are resolved
				// against the working directory.
				rItem.embedAttachment(file.getAbsolutePath());
			}

			// Mail speichern und das Ergebnis zurückgeben
			documentSave = document.save();
		} else {
			log.warn("Mailserver und User sind nicht richtig konfiguriert");
		}
		return documentSave;
	}

	public static String[] holeLotusEinstellungenAusIni() {
		// Returns {mailServer, mailFile}, or null when a registry value, the ini file or one of
		// the two ini keys is missing or reading fails; exceptions are logged, not rethrown.
		RegistryKey registryKey = Registry.getTopLevelKey("HKEY_LOCAL_MACHINE");

		try {
			//
			// Pfade des Lotus Notes holen
			//
			RegistryKey key = registryKey.openSubKey("SOFTWARE\\Lotus\\Notes");
			// Only Path is used further; DataPath is read only to require that it exists.
			String path = getValueString(key, "Path");
			String dataPath = getValueString(key, "DataPath");
			if (path == null || dataPath == null) {
				return null;
			}

			//
			// Datei des Lotus Notes holen
			//
			String configFileName = path + "notes.ini";
			// Path is concatenated without adding a separator, so the registry value must already
			// end with one for the ini file to be found inside that directory.
			File configFile = new File(configFileName);
			FileReader fileReader = new FileReader(configFile);
			BufferedReader bufferedReader = new BufferedReader(fileReader);

			// Es wird nun geschaut, ob in der Datei in einer Zeile ein Gleichheitszeichen ist
			// Ist ein Gleichheitszeichen in der Zeile vorhandem,
			// so wird als Key alles bis zum Gleichheitszeichen genommen
			// und alles dahinter als Value
			String zeile = "";
			int posGleich = -1;
			int nextLine = 0;
			HashMap<String, String> schluesselListe = new HashMap<String, String>();
			// Each line is split at its first '=', so values may contain more '=' signs; lines
			// without '=' are skipped, keys are not trimmed, and a repeated key keeps its last
			// value. Example: MailFile=mail\x.nsf gives key MailFile and value mail\x.nsf.
			try {
				while ((zeile = bufferedReader.readLine()) != null) {
					posGleich = zeile.indexOf("=");
					if (posGleich != -1) {
						final String keyWord = zeile.substring(0, posGleich);
						final String value = zeile.substring(posGleich + 1);

						schluesselListe.put(keyWord, value);
					}

					nextLine++;
				}
			} finally {
				bufferedReader.close();
				fileReader.close();
			}

			//
			// MailServer und Mail Verzeichnis holen
			//
			String mailServerTmp = schluesselListe.get("MailServer");
			String mailFileTmp = schluesselListe.get("MailFile");
			if (mailServerTmp == null || mailFileTmp == null) {
				return null;
			}

			// Every CN= and O= marker is removed, e.g. CN=Srv/O=Org becomes Srv/Org; backslashes
			// in the mail file become slashes, e.g. mail\x.nsf becomes mail/x.nsf.
			String mailServer = mailServerTmp.replaceAll("CN=", "").replaceAll("O=", "");
			String mailFile = mailFileTmp.replaceAll("\\\\", "/");

			return new String[] { mailServer, mailFile };
		} catch (NoSuchKeyException e) {
			log.error("No Such Key Exception", e);
		} catch (NoSuchValueException e) {
			log.error("No Such Value Exception", e);
		} catch (RegistryException e) {
			log.error("Registry Exception", e);
		} catch (IOException e) {
			log.error("IO Exception", e);
		}

		return null;
	}

	public static void main(String[] args) {
		// Demo entry point: one button creates a memo with fixed test values; the fields are set
		// directly because main belongs to the class.
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		final JButton button = new JButton("Mail");

		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				//
				// Mail versenden
				//
				LotusNotes lotusNotes = new LotusNotes();
				lotusNotes.mailServer = "NOTES-SRV1/EXAMPLE";
				lotusNotes.mailUser = "mail/benutzer.nsf";

				Set<String> an = new HashSet<String>();
				an.add("empfaenger@mail.example");

				Set<File> attachments = new HashSet<File>();
				File attach = new File("c:\\test.txt");
				attachments.add(attach);
				try {
					lotusNotes.openEmailClient("absender@mail.example", an, "betreff", attachments, "nachricht");
				} catch (DNotesException e1) {
					log.error("DNotes Exception", e1);
				}

			}
		});
		frame.getContentPane().add(button);
		frame.pack();
		frame.setVisible(true);
	}

	// Liest einen Registry-Wert als String ohne umschließende Anführungszeichen
	private static String getValueString(RegistryKey rk, String valueName) throws NoSuchValueException, RegistryException {
		// The raw bytes are decoded with the platform default charset, and at most one quote is
		// removed from each end, e.g. "abc" becomes abc.
		String value = null;
		RegistryValue rv = rk.getValue(valueName);
		byte[] bytes = rv.getByteData(); // String mit byte-array erstellen
		value = new String(bytes);
		// Anführungszeichen entfernen am Anfang
		if (value.substring(0, 1).equals("\"")) {
			value = value.substring(1);
		}
		// Anführungszeichen entfernen am Ende
		int length = value.length(); // Neue Länge
		if (value.substring(length - 1, length).equals("\"")) {
			value = value.substring(0, length - 1);
		}
		return value;
	}

	/**
	 * Gibt <code>TRUE</code> zurück, wenn der in der Lotus Konfiguration eingetragene Pfad in der
	 * Umgebungsvariable PATH enthalten ist
	 */
	public static boolean testPfadAufLotusEintrag() {
		// Registry key HKEY_LOCAL_MACHINE
		RegistryKey registryKey = Registry.getTopLevelKey("HKEY_LOCAL_MACHINE");

		try {
			//
			// Pfad des Lotus Notes holen
			//
			RegistryKey key = registryKey.openSubKey("SOFTWARE\\Lotus\\Notes");
			// A trailing separator is removed from both the registry path and each PATH entry
			// before an exact, case-sensitive comparison, so a\b\ and a\b match but A\B does not.
			String lotusPath = getValueString(key, "Path");

			if (lotusPath.charAt(lotusPath.length() - 1) == File.separatorChar) {
				lotusPath = lotusPath.substring(0, lotusPath.length() - 1);
			}

			//
			// PATH der Umgebungsvariablen holen
			//
			String path = System.getenv("PATH");
			// PATH is split on the platform path separator; the first matching entry returns true,
			// and a registry error yields false after logging.
			String[] allPathEntrys = path.split("" + File.pathSeparatorChar);

			for (int i = 0; i < allPathEntrys.length; i++) {
				String pathEntry = allPathEntrys[i];

				if (pathEntry.length() > 0 && pathEntry.charAt(pathEntry.length() - 1) == File.separatorChar) {
					pathEntry = pathEntry.substring(0, pathEntry.length() - 1);
				}

				if (pathEntry.equals(lotusPath)) {
					return true;
				}
			}
		} catch (NoSuchKeyException e) {
			log.error("No Such Key Exception", e);
		} catch (RegistryException e) {
			log.error("Registry Exception", e);
		}

		return false;
	}

	/**
	 * Gibt den aus den Windows-Einstellungen ausgelesenen Pfad zurück
	 */
	public static String getLotusNotesPath() {
		// Registry key HKEY_LOCAL_MACHINE
		RegistryKey registryKey = Registry.getTopLevelKey("HKEY_LOCAL_MACHINE");

		try {
			//
			// Pfad des Lotus Notes holen
			//
			RegistryKey key = registryKey.openSubKey("SOFTWARE\\Lotus\\Notes");
			// Same trailing-separator removal as testPfadAufLotusEintrag; null is returned when
			// the key or value cannot be read.
			String lotusPath = getValueString(key, "Path");

			if (lotusPath.charAt(lotusPath.length() - 1) == File.separatorChar) {
				lotusPath = lotusPath.substring(0, lotusPath.length() - 1);
			}

			return lotusPath;
		} catch (NoSuchKeyException e) {
			log.error("No Such Key Exception", e);
		} catch (RegistryException e) {
			log.error("Registry Exception", e);
		}

		return null;
	}

}
