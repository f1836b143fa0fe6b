/*
 * Routes activated hyperlinks from an HTML text pane to the right handler. The address comes from
 * the event's URL, or from its description when no URL could be formed. It is then checked in a
 * fixed order: object links go to the AscObjectLinkInterface, addresses containing "@" open the
 * mail client, file links are checked and may be rewritten, and the rest open either inside the
 * pane (target "_self") or with the system. Every opening step runs on its own thread inside a
 * WaitingDialogThread, so the event thread is not blocked while a page, mail client or program
 * starts.
 */
package de.belnevex.base.ui.ascTextPanHtml;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.util.FileErrorHandler;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscHyperlinkController implements HyperlinkListener {
	
	private static final Logger log = LoggerFactory.getLogger(AscHyperlinkController.class);
	
	private final Translator translator;
	/**
	 * Not final because getAscObjectLinkInterface replaces a null value with a no-op handler on
	 * first use.
	 */
	private AscObjectLinkInterface ascObjectLinkInterface;
	private final JTextPane textPane;	
	
	public AscHyperlinkController(Translator translator, AscObjectLinkInterface ascObjectLinkInterface, JTextPane textPane) {
		this.translator = translator;
		this.ascObjectLinkInterface = ascObjectLinkInterface;
		this.textPane = textPane;
	}

	private Translator getTranslator() {
		return translator;
	}
	
	private AscObjectLinkInterface getAscObjectLinkInterface() {
		// Lazy default: a null handler given to the constructor becomes a no-op, so object links
		// are then ignored instead of causing a NullPointerException.
		if(ascObjectLinkInterface == null) {
			ascObjectLinkInterface = new AscObjectLinkInterface() {
				
				@Override
				public void objectLinkPressed(String source) {
				}
			};
		}
		return ascObjectLinkInterface;
	}
	
	private JTextPane getTextPane() {
		return textPane;
	}

	public void hyperlinkUpdate(String url) {
		try {
			hyperlinkUpdate(new HyperlinkEvent(url, HyperlinkEvent.EventType.ACTIVATED, new URL(url)));
		} catch (MalformedURLException e) {
			/**
			 * Kein Link, nur String, dann lieber interpretieren ob Obejektlink
			 */
			if (url.startsWith("objectLink://")) {
				getAscObjectLinkInterface().objectLinkPressed(url);
			} else {
				log.error("Caught Exception", e);
			}
		}
	}
	
	@Override
	public void hyperlinkUpdate(HyperlinkEvent hyperlinkEvent) {
		
		if (hyperlinkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			
			String address = null;
			
			URL url = hyperlinkEvent.getURL();
			// Swing leaves the URL null when the href could not be turned into a URL; the
			// description then holds the raw href text.
			if (url == null) {
				address = hyperlinkEvent.getDescription();
			} else {
				address = hyperlinkEvent.getURL().toString();
			}
			
			if (address == null) {
				return;
			}
			
			// Checked before the target, mail and file checks, so object links never reach the
			// file or browser handling.
			if (address.startsWith("objectLink://")) {				
				getAscObjectLinkInterface().objectLinkPressed(address);
				return;
			}
			
			String target = null;
			
			//target aus sourcelement holen, um zu sehen ob im Infofenster mit Frame geöffnet werden soll, z.B. bei Anleitungen
			target = getErweiterungFuersInfoFenster(hyperlinkEvent);
			// Mail detection runs before the file check, so any address containing "@", even a
			// file path, opens the mail client and ends handling here.
			if (handleEMail(address)) {
				return;
			}
			//Prüfung auf File-Link
			Object checkFileLink = checkFileLink(address, target);
			// checkFileLink returns three kinds of result: false stops handling, a String replaces
			// the address, and null leaves the address unchanged.
			if (checkFileLink instanceof Boolean) {
				if (!(Boolean)checkFileLink) {
					return;
				}
			}
			if (checkFileLink instanceof String) {
				address = (String)checkFileLink;
			}
			// Only target "_self" loads the address into this pane; no target or any other target
			// hands it to the system.
			if (target != null && target.equals("_self")) {
				openInInfoFenster(address);
			} else {
				openProgrammOrBrowser(address);
			}
		}
	}
	
	
	/**
	 * Reads the target attribute of the anchor tag stored on the clicked run element; returns null
	 * when the source is not a RunElement, has no anchor attribute set, or has no target.
	 */
	private String getErweiterungFuersInfoFenster(HyperlinkEvent hyperlinkEvent) {
		if (hyperlinkEvent.getSourceElement() instanceof HTMLDocument.RunElement) {
			HTMLDocument.RunElement runElement = (HTMLDocument.RunElement)hyperlinkEvent.getSourceElement();
			Object attribute = runElement.getAttribute(HTML.Tag.A);
			if (attribute instanceof SimpleAttributeSet) {
				SimpleAttributeSet simpleAttributeSet = (SimpleAttributeSet)attribute;
				Object object = simpleAttributeSet.getAttribute(HTML.Attribute.TARGET);
				if (object != null) {
					return object.toString();
				}
			}
		}
		return null;
	}

	private boolean handleEMail(String address) {
		if (address.contains("@")) {
			final String adresse = address.replace("file://", "").replace("http://", "");
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					Set<String> set = new HashSet<>();
					set.add(adresse);
					FileOpenerWithSystem.openMailClient(set, null, null, null, null);	
				}
			});
			WaitingDialogThread wdt = new WaitingDialogThread((JFrame) null, getTranslator(), thread);
			wdt.start();
			return true;
		}
		return false;
	}
	
	/**
	 * Prüft ob ein File-Link vorliegt und lässt die Datei über den FileErrorHandler prüfen.
	 * Bei target=_self wird ein ./ am Anfang durch das Verzeichnis der aktuellen Seite ersetzt.
	 * Ist der Rückgabewert false, so wurde die Prüfung abgebrochen.
	 * Ist der Rückgabewert String, so liegt ein geprüfter (ggf. veränderter) File-Link vor.
	 * Ist der Rückgabewert null, so liegt kein File-Link vor.
	 */
	private Object checkFileLink(String address, String target) {
		// Without a text pane there is no current page to resolve against, so no file check
		// happens and the address is used as it is.
		if (getTextPane() == null) {
			return null;
		}
		URL oldPageUrl = getTextPane().getPage();
		String addressClone = address.startsWith("file://")?address:null;
		if (addressClone != null) {
			String file = addressClone.replace("file://", "");
			if (target != null && target.equals("_self") && file.startsWith("./") && oldPageUrl != null) {
				file = file.replaceFirst("./","");
				String path = oldPageUrl.getPath();
				// Resolves "./" against the folder of the current page: page path /help/index.html
				// and link ./img/a.pdf give /help/img/a.pdf.
				file = path.substring(0, path.lastIndexOf("/")+1) + file;
			}
			int i = FileErrorHandler.checkFileLink(null, file, getTranslator());		
			// A result of 1 from FileErrorHandler makes this method return false, which stops
			// hyperlinkUpdate; any other result keeps the checked path.
			if (i == 1) {
				//kein File oder nicht gewählt
				return false;
			}
			// Rebuilds the URL form from the possibly rewritten path, which hyperlinkUpdate then
			// opens.
			addressClone = "file://" + file;
		} else {
			//keine Überprüfung auf File-Link
			return null;
		}
		return addressClone;
	}
	
	private void openInInfoFenster(final String adress) {
		if (getTextPane() == null) {
			return;
		}
		
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// setPage loads the address into this same pane and replaces the page shown;
					// load errors are only logged.
					getTextPane().setPage(new URL(adress));
				} catch (IOException e) {					
					log.error("Caught Exception", e);
				}
			}
		});		
		
		WaitingDialogThread wdt = new WaitingDialogThread((JFrame) null, getTranslator(), thread);
		wdt.start();
	}
	
	/** 
	 * Öffnet die Adresse mit dem zugehörigen Programm bzw. im Browser
	 */
	private void openProgrammOrBrowser(final String address) {		
		Thread thread = new Thread(new Runnable() {
			public void run() {
				if (address.contains("https://")) {
					FileOpenerWithSystem.openURL(address.replace("http://", ""));
				} else {
					FileOpenerWithSystem.openURL(address);
				}
			}
		});
		
		WaitingDialogThread wdt = new WaitingDialogThread((JFrame) null, getTranslator(), thread);
		wdt.start();
	}
	
	public interface AscObjectLinkInterface {		
		void objectLinkPressed(String source);		
	}	
}
