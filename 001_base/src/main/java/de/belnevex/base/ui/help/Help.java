/*
 * Keeps the settings for opening help in a browser and runs a "what is this" mode in which the
 * user clicks a component to open its context help. openWasIstDasHilfe swaps the cursor and lays a
 * transparent glass pane over the active window. A SwingWorker then polls a shared MousePressed
 * flag until a click or a ten-second timer sets it. On the event thread, done maps the click point
 * to an id through LogMabIdOfFocusedComponent and resolves a link with getKontextHelpLink from a
 * semicolon-separated mapping file. FileOpenerWithSystem.openURL opens that link. The link base
 * and file path must be set through their setters before a click is resolved.
 */
package de.belnevex.base.ui.help;

import de.belnevex.base.ui.JxImageIcon;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Help {

	public static final String LINK_SINGUS = "http://help.example";
	public static final String ADMILEO_HILFEWEBSEITE_ = "admileo.hilfewebseite.";

	private final static Logger log = LoggerFactory.getLogger(Help.class);

	/**
	 * Base URL; a matched help topic is appended to it as a query string.
	 */
	private String browserHilfeLink;
	/**
	 * Path of the mapping file read on each click; it is not cached.
	 */
	private String helpIdToMabIdFilePath;
	private String tempFolderPath;
	private boolean isDeveloper;
	private boolean isSystemAdministrator;
	private String languageIso2;

	public String getBrowserHilfeLink() {
		return browserHilfeLink;
	}

	public void setBrowserHilfeLink(String browserHilfeLink) {
		this.browserHilfeLink = browserHilfeLink;
	}


	public String getHelpIdToMabIdFilePath() {
		return helpIdToMabIdFilePath;
	}

	public void setHelpIdToMabIdFilePath(String helpIdToMabIdFilePath) {
		this.helpIdToMabIdFilePath = helpIdToMabIdFilePath;
	}



	public void setTempFolderPath(String tempFolderPath) {
		this.tempFolderPath = tempFolderPath;
	}

	public String getTempFolderPath() {
		return tempFolderPath;
	}

	public boolean isDeveloperMode() {
		return isDeveloper;
	}

	public void setDeveloperMode(boolean isDeveloper) {
		this.isDeveloper = isDeveloper;
	}

	public boolean isSystemAdministrator() {
		return isSystemAdministrator;
	}

	/**
	 * A null Boolean is stored as false.
	 */
	public void setSystemAdministrator(Boolean isSystemAdministrator) {
		if (isSystemAdministrator == null) {
			this.isSystemAdministrator = false;
		} else {
			this.isSystemAdministrator = isSystemAdministrator;
		}
	}

	public String getLanguageIso2() {
		return languageIso2;
	}

	public void setLanguageIso2(String iso2) {
		this.languageIso2 = iso2;
	}

	public void openWasIstDasHilfe(final JxImageIcon cursorWasIstDasImage) {

		Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		// Only Swing windows with a root pane can host the glass pane; for any other active window
		// the method does nothing.
		if (activeWindow instanceof RootPaneContainer) {

			// Zeigt das übergebene Bild als Cursor an
			activeWindow.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(cursorWasIstDasImage.getImage(),
					new Point(0, 0), "cursorWasIstDasImage"));

			// Erzeugt ein Panel welches transparent ist.
			// Dieses Panel wird über die aktuelle Oberfläche gelegt und wartet
			// auf einen
			// Maus Klick
			final RootPaneContainer rootPaneContainer = (RootPaneContainer) activeWindow;
			// A transparent pane over the whole content catches the one click without letting it
			// reach the components below.
			JPanel glassPane = new JPanel();
			glassPane.setOpaque(false);
			final MousePressed mousePressed = new MousePressed();
			glassPane.addMouseListener(mousePressed);
			rootPaneContainer.setGlassPane(glassPane);
			rootPaneContainer.getGlassPane().setVisible(true);

			// Erzeugt einen Worker welcher pollt ob bereits ein Maus
			// Klick stattgefunden hat; nach 10 Sekunden wird abgebrochen
			SwingWorker<Point, Void> worker = new SwingWorker<Point, Void>() {
				private boolean canceled = false;

				@Override
				protected Point doInBackground() throws Exception {
					// The timer runs on the event thread; after 10000 ms it marks the run canceled
					// and forces the flag so the polling loop ends.
					final Timer timer = new Timer(10000, new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							canceled = true;
							mousePressed.setMousePressed(true);
						}
					});
					timer.start();

					Point location = null;
					// Checks every 100 ms off the event thread, so the window keeps painting while
					// it waits.
					while (!mousePressed.isMousePressed()) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							log.error("Caught Exception", e1);
						}
					}
					timer.stop();
					location = mousePressed.getLocation();

					// A timeout returns null, which done treats as "no component chosen".
					if (!canceled)
						return location;
					else
						return null;

				}

				@Override
				protected void done() {
					// done runs on the event thread, so removing the pane and reading the result
					// here is allowed.
					rootPaneContainer.getGlassPane().setVisible(false);

					Point location = null;
					try {
						location = get();
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}

					// Das Panel wurde durch einen Maus Klick
					// geschlossen,
					// deshalb wird jetzt die Komponente über die Position der
					// Maus
					// bestimmt, und anschließend das Hilfe Modul geladen
					if (location != null) {
						// The location comes from MouseInfo and is in screen coordinates, not
						// relative to the glass pane.
						String mabIdOfComponentByMousePosition = LogMabIdOfFocusedComponent
								.getMabIdOfComponentByMousePosition(
										location, activeWindow);
						String link = getKontextHelpLink(mabIdOfComponentByMousePosition);
						// ::ML:: Ruft den Webbrowser auf mit dem angegebenen
						// Link
						FileOpenerWithSystem.openURL(link);
					}

					// Render the original window
					rootPaneContainer.getGlassPane().setVisible(false);
					// Restores the normal cursor on both the click path and the timeout path.
					activeWindow.setCursor(Cursor.getDefaultCursor());
					super.done();
				}
			};
			worker.execute();
		}
	}

	private class MousePressed extends MouseAdapter {
		/**
		 * volatile because the event thread writes it and the worker thread reads it; location is
		 * written before the flag, so the worker sees it once the flag reads true.
		 */
		private volatile boolean mousePressed;
		private Point location;

		public MousePressed() {
			this.mousePressed = false;
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// Takes the pointer position on screen rather than the event's component-relative
			// point.
			this.setLocation(MouseInfo.getPointerInfo().getLocation());
			this.mousePressed = true;
		}

		public boolean isMousePressed() {
			return this.mousePressed;
		}

		public void setMousePressed(boolean mousePressed) {
			this.mousePressed = mousePressed;
		}

		public Point getLocation() {
			return location;
		}

		private void setLocation(Point location) {
			this.location = location;
		}
	}

	/**
	 * With the line "a;topic7;x;y;btnSave" and mabId btnSave, the result is browserHilfeLink +
	 * "?topic7"; with no match, a blank id, or a read error, the bare base link is returned.
	 */
	private String getKontextHelpLink(String mabId) {
		String link = this.getBrowserHilfeLink();

		if (mabId != null && !mabId.isEmpty()) {
			// Liest alle Zeilen aus der Datei ein

			File file = new File(this.getHelpIdToMabIdFilePath());

			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(new FileReader(file));
				String readLine = bufferedReader.readLine();
				while (readLine != null) {
					String[] split = readLine.split(";");
					// Lines with any other field count are skipped; String.split drops trailing
					// empty fields, so "a;b;c;d;" has only 4.
					if (split.length == 5) {
						// wenn die Position 4 des Array´s der mabId
						// entspricht, dann handelt es sich um die richtige
						// Zeile
						if (split[4].equals(mabId)) {
							link += "?" + split[1];
							// The first matching line wins; later duplicates are ignored.
							break;
						}
					}
					readLine = bufferedReader.readLine();
				}
			} catch (FileNotFoundException e) {
				log.error("Caught Exception", e);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			} finally {
				// Closing in finally releases the file whether the loop matched, ended, or threw.
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
		}

		return link;
	}

}
