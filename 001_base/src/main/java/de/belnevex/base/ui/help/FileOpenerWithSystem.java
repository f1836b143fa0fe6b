/*
 * Hands URLs and mail requests to programs of the operating system from static helpers only, since
 * the private constructor blocks instances. openURL picks a launch command through
 * isWindowsPlatform, and openMailClient builds a mailto URI and passes it to the desktop mail
 * client. Failures are logged, and the mail path also shows a message dialog; no state is kept
 * between calls.
 */
package de.belnevex.base.ui.help;

import de.belnevex.base.util.StringUtils;

import java.awt.Desktop;
import java.awt.KeyboardFocusManager;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileOpenerWithSystem {

	private final static Logger log = LoggerFactory.getLogger(FileOpenerWithSystem.class);
	/**
	 * Matched as a prefix of the os.name system property.
	 */
	private static final String WIN_ID = "Windows";
	/**
	 * On Windows, rundll32 with url.dll,FileProtocolHandler passes the URL to the shell's
	 * registered handler.
	 */
	private static final String WIN_PATH = "rundll32";
	private static final String WIN_FLAG = "url.dll,FileProtocolHandler";
	private static final String UNIX_PATH = "netscape";
	private static final String UNIX_FLAG = "-remote openURL";

	public static void openURL(String url) {

		// The Windows branch fires the command and returns without waiting; the other branch waits
		// for the remote command's exit code.
		boolean windows = isWindowsPlatform();
		String cmd = null;
		try {

			if (windows) {
				cmd = WIN_PATH + " " + WIN_FLAG + " " + url;
				Runtime.getRuntime().exec(cmd);
			} else {
				// Befehl um den Browser zu starten
				cmd = UNIX_PATH + " " + UNIX_FLAG + "(" + url + ")";
				Process p = Runtime.getRuntime().exec(cmd);
				try {
					// Befehl wird ausgeführt, wenn der Exit-Code von 0
					// zurückgegeben wird
					int exitCode = p.waitFor();
					// A nonzero exit means the remote openURL request failed, so a fresh browser
					// process is started with the URL as its argument.
					if (exitCode != 0) {
						// falls nicht gleich ausgeführt werden kann wird ein
						// neuer Browser gestartet
						cmd = UNIX_PATH + " " + url;
						p = Runtime.getRuntime().exec(cmd);
					}
				} catch (InterruptedException x) {
					log.error("Error:", x);

				}
			}

		} catch (IOException x) {
			log.error("Error:", x);
		}
	}

	public static boolean isWindowsPlatform() {
		String os = System.getProperty("os.name");
		// Any os.name beginning with Windows counts; a missing property yields false.
		if (os != null && os.startsWith(WIN_ID))
			return true;
		else
			return false;
	}

	private FileOpenerWithSystem() {

	}

	/**
	 * ::ML:: Ruft das Mail KlientenModul des OS auf mit den vorgegeben
	 * Parameteren
	 * 
	 * @param an
	 * @param subject
	 * @param cc
	 * @param bc
	 * @param inhalt
	 */
	public static void openMailClient(Set<String> an, String subject,
			List<String> cc, List<String> bc, String inhalt) {
		// Each list starts empty so that an absent part adds nothing to the URI.
		String anListe = "";
		String ccListe = "";
		String bccListe = "";

		// Erstellt die AN Liste
		if (an != null) {
			for (String string : an) {
				if (string != null) {
					string = string.trim();
					anListe += string + ",";
				}
			}
			// Drops the trailing comma; the length check keeps an empty or all-null recipient set
			// at an empty string.
			if (anListe.length() > 0)
				anListe = anListe.substring(0, anListe.length() - 1);
		}

		// Erstellt die CC Liste
		if (cc != null) {
			ccListe = "&cc=";
			for (String string : cc) {
				string = string.trim();
				ccListe += string + ",";
			}
			ccListe = ccListe.substring(0, ccListe.length() - 1);
		}

		// Erstellt die BCC Liste
		if (bc != null) {
			bccListe = "&bcc=";
			for (String string : bc) {
				string = string.trim();
				bccListe += string + ",";
			}
			bccListe = bccListe.substring(0, bccListe.length() - 1);
		}

		subject = StringUtils.parseText4Email(subject);
		if (!subject.equals("")) {
			subject = "?subject=" + subject;
		} else {
			subject = "?subject=";
		}
		inhalt = StringUtils.parseText4Email(inhalt);
		// With an = {a@x}, cc = [b@x], bc = null, and S and B being what parseText4Email returned,
		// this gives mailto:a@x?subject=S&cc=b@x&body=B.
		String uri = "mailto:" + anListe + subject + ccListe + bccListe + "&body="
				+ inhalt;
		try {
			// Desktop.mail throws for a malformed URI or an unsupported mail action; both land in
			// the catch below.
			Desktop.getDesktop().mail(new URI(uri));
		} catch (Exception e) {
			log.error("Fehler beim Laden des E-Mail Programms", e);
			// The dialog is parented to the focused window; with none focused, Swing centres it on
			// the screen.
			JOptionPane.showMessageDialog(KeyboardFocusManager
					.getCurrentKeyboardFocusManager().getFocusedWindow(),
					"Fehler beim Laden des E-Mail Programms", "Nachricht",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

}
