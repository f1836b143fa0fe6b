/*
 * Shows a standalone, always-on-top waiting dialog with an animated label and no worker thread of
 * its own; the caller shows, updates and disposes it. Each constructor stores the owner, the
 * translator and either a loaded name or a custom title and message. initialize then builds the
 * window: it picks the title, sets the label text through updateInfoText and lays the label out
 * centred. The text is either shown as given or inserted into a translated loading pattern, and
 * every text change recomputes the size. pack is overridden to do nothing, so only handleSize
 * decides the window size.
 */
package de.belnevex.base.ui.waitingDialog;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Anzeigen von Warte-Statusdialogen.
 */
public class WaitingDialog extends JDialog implements UIKonstanten {
	private static final Logger log = LoggerFactory.getLogger(WaitingDialog.class);
	private WaitingLabel aniLabel;
	/**
	 * Custom title; when it is null, initialize uses the translated "Bitte warten".
	 */
	private String eigenerTitel;

	private Translator dict;
	/**
	 * Custom message shown as given; when it is null, the loaded name is inserted into the loading
	 * pattern instead.
	 */
	private String eigenerText;
	/**
	 * Used only to position the dialog. The JDialog-owner constructors and the title/message
	 * constructors leave it null and position against their owner after initialize.
	 */
	private Window gui;

	private JPanel jContentPane;

	private String loadedName;


	/**
	 * Created without an owner; the frame only serves for positioning.
	 */
	public WaitingDialog(Frame g, Translator dict) {
		super();
		this.dict = dict;
		this.gui = g;
		initialize();
	}

	public WaitingDialog(final Window gui, final Translator dict, final String loadedName) {
		super();
		this.dict = dict;
		this.loadedName = loadedName;
		this.gui = gui;
		initialize();
	}

	public WaitingDialog(JDialog gui, Translator dict) {
		super(gui, false);
		this.dict = dict;
		initialize();
		setLocationRelativeTo(gui);
	}

	public WaitingDialog(final JDialog gui, final Translator dict, final String loadedName) {
		super(gui, false);
		this.dict = dict;
		this.loadedName = loadedName;
		initialize();
		setLocationRelativeTo(gui);
	}

	/**
	 * Es wird ein Fenster mit dem Text message angezeigt
	 */
	public WaitingDialog(final Window gui, final String title, final String message) {
		super(gui);
		if (gui instanceof JDialog) {
			super.setModalityType(Dialog.ModalityType.MODELESS);
		}
		this.eigenerText = message;
		this.eigenerTitel = title;
		// Gives initialize a translator for the title lookup when no custom title is passed.
		this.dict = new NullTranslator();
		initialize();
		setLocationRelativeTo(gui);
	}

	/**
	 * Es wird ein Fenster mit dem Text message angezeigt
	 */
	public WaitingDialog(final Window gui, final Translator dict, final String title, final String message) {
		super(gui);
		if (gui instanceof JDialog) {
			super.setModalityType(Dialog.ModalityType.MODELESS);
		}
		this.eigenerText = message;
		this.eigenerTitel = title;
		this.dict = dict;
		initialize();
		setLocationRelativeTo(gui);
	}


	public WaitingDialog(Translator dict, String text) {
		this.eigenerText = text;
		this.dict = dict;
		this.gui = null;
		initialize();
	}

	/**
	 * Setzt den angezeigten Text, entweder direkt oder als uebersetzte Lade-Meldung.
	 */
	public void updateInfoText(String text, final boolean isIndividualText) {
		// Before initialize creates the label, only the size is updated.
		if (aniLabel != null) {
			if (isIndividualText) {
				aniLabel.setText(text);
			} else {
				// The text fills the %1$s slot of the translated pattern. For example, with an
				// unchanged translation "Kunden" becomes "... Kunden werden geladen".
				aniLabel.setText(String.format(dict.translate("... %1$s werden geladen"), text));
			}
		}
		handleSize();
	}

	/**
	 * Translates the name and shows it as it is, without the loading pattern.
	 */
	@Deprecated
	public void setLoadedName(String s) {
		this.loadedName = dict.translate(s);
		aniLabel.setText(this.loadedName);
		handleSize();
	}

	/**
	 * Same rule as for the text: width is the label's preferred width with 200 as the floor, and
	 * height is 200.
	 */
	private void handleSize() {
		final int h = 200;
		int w = 200;
		if (aniLabel != null) {
			w = aniLabel.getPreferredSize().width;
		}
		if (w < 200) {
			w = 200;
		}
		this.setSize(new Dimension(w, h));
	}


	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// Closing the window disposes it; no thread is notified.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		toFront();
		setAlwaysOnTop(true);
		this.getContentPane().setBackground(Color.WHITE);
		if (eigenerTitel != null) {
			this.setTitle(eigenerTitel);
		} else {
			this.setTitle(dict.translate("Bitte warten"));
		}
		setResizable(false);

		// Must exist before updateInfoText runs, because that method skips the text when the label
		// is null.
		aniLabel = new WaitingLabel();

		// Text und Groesse abhaenging vom Text setzen
		if (eigenerText == null) {
			updateInfoText(loadedName, false);
		} else {
			updateInfoText(eigenerText, true);
		}

		// A 3x3 grid with filling outer cells keeps the label centred.
		setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } }));
		add(aniLabel, "1,1"); //$NON-NLS-1$

		handleSize();
		// gui may be null here, which is why several constructors call setLocationRelativeTo with
		// their owner again after initialize.
		setLocationRelativeTo(gui);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Empty, so a pack call cannot replace the size set by handleSize.
	 */
	@Override
	public void pack() {
	}

	/**
	 * Demo: applies the system look and feel and loads graphics from res/icons.jar under the
	 * working directory when that file exists. It then shows the dialog for about ten seconds (100
	 * steps of 100 ms). At step 33 it switches to pattern text and at step 66 to text shown as
	 * given, then exits.
	 */
	public static void main(String[] args) {
		String plaf = UIManager.getSystemLookAndFeelClassName();
		try {
			UIManager.setLookAndFeel(plaf);

		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		} catch (InstantiationException e) {
			log.error("Caught Exception", e);
		} catch (IllegalAccessException e) {
			log.error("Caught Exception", e);
		} catch (UnsupportedLookAndFeelException e) {
			log.error("Caught Exception", e);
		}

		JFrame frame = new JFrame("WaitingDialog Test-Frame");
		frame.setLocation(100, 100);

		frame.setVisible(true);

		final File file = new File(System.getProperties().getProperty("user.dir") //$NON-NLS-1$
				+ System.getProperties().getProperty("file.separator") + "res" //$NON-NLS-1$ //$NON-NLS-2$
				+ System.getProperties().getProperty("file.separator") + "icons.jar"); //$NON-NLS-1$ //$NON-NLS-2$

		if (file.exists()) {
			MeisGraphic.createGraphic(file);
		} else {
			MeisGraphic.createGraphic(null);

		}

		WaitingDialog waitingDialog = new WaitingDialog(frame, new NullTranslator(), "WaitingDialog", "WaitingDialog");

		waitingDialog.setVisible(true);

		int i = 0;
		while (i++ < 100) {

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
			if (i == 33) {
				waitingDialog.updateInfoText("Neuer Tefsdkjgujdf hgfdsjg hfdskg hfdjkghfkdskjhg fdxt", false);

			}
			if (i == 66) {
				waitingDialog.updateInfoText("Das ... * 2 / 3 ;-)", true); //$NON-NLS-1$
			}

		}
		waitingDialog.setVisible(false);
		waitingDialog.pack();
		frame.setVisible(false);

		System.exit(0);

	}
}
