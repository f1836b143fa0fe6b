/*
 * Builds the help menu with three items for everyone: one opens the browser help link, one opens a
 * portal address and is built on the passed RRMHandler with a module id, and one launches a
 * remote-maintenance executable. A submenu with two extra tools is added only when help is
 * non-null and reports developer mode or system administrator. One tool logs the ids of components
 * under the mouse, and the other opens an assignment window.
 */
package de.belnevex.base.ui.help;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelpJMenue extends JMenu {

	private static final Logger log = LoggerFactory.getLogger(HelpJMenue.class);

	public HelpJMenue(final RRMHandler rrmHandler, final MeisGraphic graphic, final Translator translator, final Help help) {

		super(translator.translate("Hilfe"));
		super.setMnemonic('?');

		final JMenuItem browserMenuItem = new JMenuItem(new AbstractAction() {
			public void actionPerformed(final ActionEvent e) {
				// Clicking does nothing when help or its link is null.
				if (help != null && help.getBrowserHilfeLink() != null) {
					FileOpenerWithSystem.openURL(help.getBrowserHilfeLink());
				}
			}
		});
		// The keys "Name" and "SmallIcon" are the values of Action.NAME and Action.SMALL_ICON, so
		// this sets the item's label and icon after the anonymous action has been created.
		browserMenuItem.getAction().putValue("Name", translator.translate("Anwender-Hilfe"));
		browserMenuItem.getAction().putValue("SmallIcon", graphic.getIconsForNavigation().getHelp());

		final JMABMenuItem singusMenu = new JMABMenuItem(rrmHandler, new AbstractAction(translator.translate("Kundenportal singus"), graphic.getIconsForAnything().getSingusLogo()) {
			public void actionPerformed(final ActionEvent e) {
				FileOpenerWithSystem.openURL("http://portal.example");
			}
		});
		singusMenu.setEMPSModulAbbildId("M_SINGUS");

		final JMenuItem fernwartungItem = new JMenuItem(new AbstractAction(translator.translate("Fernwartung")) {
			public void actionPerformed(final ActionEvent e) {
				// This relative path is used when no matching file is found in system/service/.
				String exeName = "system/service/service.exe";
				// listFiles returns null when the directory is missing or cannot be read, which is
				// why the result is checked for null below.
				final File[] matchingFiles = new File("system/service/").listFiles(new FileFilter() {
					@Override
					public boolean accept(final File pathname) {
						// Only "ger" selects the German file; any other language, a null language
						// or a null help selects the English one. For example,
						// "TeamViewerQS_de_v2.exe" is lowercased and matches the German pattern.
						if (help != null && help.getLanguageIso2() != null && help.getLanguageIso2().equals("ger")) {
							return pathname.getName().toLowerCase().matches("teamviewerqs_de.*[.]exe");
						}
						return pathname.getName().toLowerCase().matches("teamviewerqs_en.*[.]exe");
					}
				});
				if (matchingFiles != null && matchingFiles.length > 0) {
					// If several files match, the first one is taken, and listFiles gives no fixed
					// order.
					exeName = matchingFiles[0].getAbsolutePath();
				}

				final ProcessBuilder builder = new ProcessBuilder(exeName);
				try {
					// If the start fails, for example because the file is missing, the error is
					// logged and shown in a dialog instead of being propagated.
					builder.start();
				}
				catch (final IOException ex) {
					log.error("Caught Exception", ex);
					JOptionPane.showMessageDialog(HelpJMenue.this,
							translator.translate("Die Fernwartung konnte nicht gestartet werden."),
							translator.translate("Fehler"),
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		// This string serves as both the checkbox label and the title of the logging window, and
		// it is not translated.
		final String TITEL_ANZEIGEN = "MAB-IDs der Komponenten anzeigen (nur Developer/Administratoren)";
		final JCheckBoxMenuItem componentIdsAnzeigen = new JCheckBoxMenuItem(TITEL_ANZEIGEN);

		componentIdsAnzeigen.setForeground(UIKonstanten.ADMIN_FOREGROUNG);


		componentIdsAnzeigen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// A worker is started only when the box is switched on. Switching it off ends that
				// worker, because its loop polls isSelected.
				if (componentIdsAnzeigen.isSelected()) {
					new LogMabIdOfFocusedComponent(componentIdsAnzeigen, TITEL_ANZEIGEN).execute();
				}
			}
		});

		final String TITEL_ZUORDNEN = "MAB-IDs den Hilfe-Webseiten zuordnen (nur Developer/Administratoren)";

		final JMenuItem componentIdsDerHilfeZuordnen = new JMenuItem(new AbstractAction() {

			@Override
			public void actionPerformed(final ActionEvent e) {

				// Each click creates and shows a new window.
				final MabIdsDenHilfeWebseitenZuordnen mabIdsDenHilfeWebseitenZuordnen = new MabIdsDenHilfeWebseitenZuordnen(rrmHandler, translator, help, TITEL_ZUORDNEN);
				mabIdsDenHilfeWebseitenZuordnen.setVisible(true);
			}
		});
		componentIdsDerHilfeZuordnen.setForeground(UIKonstanten.ADMIN_FOREGROUNG);
		componentIdsDerHilfeZuordnen.getAction().putValue("Name", translator.translate(TITEL_ZUORDNEN));
		componentIdsDerHilfeZuordnen.getAction().putValue("SmallIcon", graphic.getIconsForAnything().getTable());


		add(browserMenuItem);
		add(singusMenu);
		add(fernwartungItem);
		// Without this condition the admin items are still built but never added to the menu.
		if (help != null && (help.isDeveloperMode() || help.isSystemAdministrator())) {
			final JMenu adminMenu = new JMenu("Entwickler/Admin (nur Developer/Administratoren)");
			adminMenu.setForeground(UIKonstanten.ADMIN_FOREGROUNG);
			add(adminMenu);
			adminMenu.add(componentIdsAnzeigen);
			adminMenu.add(componentIdsDerHilfeZuordnen);
		}
	}
}
