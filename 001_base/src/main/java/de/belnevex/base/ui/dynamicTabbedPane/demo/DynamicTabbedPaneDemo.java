/*
 * Runs a standalone demo. It loads reka.properties from the working directory and builds a
 * DynamicTabbedPane around a DynamicTabbedPaneDemoModel that saves under the key "dynamicTab". It
 * then shows the pane in a dialog. When the window closes, every settings entry is written back
 * through the model. The model serializes into the same Properties object, which is then stored to
 * the file again.
 */
package de.belnevex.base.ui.dynamicTabbedPane.demo;

import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.AbstractDynamicTabbedPaneModel;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicTabbedPaneDemo {

	private static final Logger log = LoggerFactory.getLogger(DynamicTabbedPaneDemo.class);

	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// The dialog is created modal with a null owner; setModal(false) below makes setVisible
		// return instead of blocking main.
		JDialog dlg = new JDialog((JDialog) null, "Test", true);
		dlg.setLayout(new BorderLayout());
		AbstractDynamicTabbedPaneModel<String> model = null;
		final Properties properties = new Properties();

		try (FileReader reader = new FileReader("reka.properties")) {
			properties.load(reader);
		}
		catch (Exception e) {
			// A missing or unreadable file is only logged, and the model then starts from whatever
			// the properties hold.
			log.error("Caught Exception", e);
		}
		if (model == null) {
			model = new DynamicTabbedPaneDemoModel(properties, "dynamicTab");
		}
		DynamicTabbedPane comp = new DynamicTabbedPane(new NullRRMHandler(), TranslatorFactory.createTranslator(null), model);
		comp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		dlg.add(comp, BorderLayout.CENTER);
		final AbstractDynamicTabbedPaneModel<String> finalModel = model;
		dlg.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// the model saves under its own key; getSettingsData takes the shown tab's edits from the view
					for (int i = 0; i < finalModel.getSettingsCount(); i++) {
						// Passing false leaves the view alone while the dialog is closing; each
						// call still triggers the model's save into properties.
						finalModel.setSettingsData(i, finalModel.getSettingsData(i), false);
					}
					try (FileWriter writer = new FileWriter("reka.properties")) {
						properties.store(writer, "No comment");
					}
				}
				catch (Exception e1) {
					log.error("Caught Exception", e1);
				}
			}
		});
		// JDialog runs the window listeners before applying this close operation, so the save
		// above happens before disposal.
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dlg.pack();
		// Called after pack, this replaces the packed size with a fixed 600 by 400.
		dlg.setSize(600, 400);
		dlg.setModal(false);
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);
	}

}
