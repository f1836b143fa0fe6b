/*
 * Opens an always-on-top window and polls the mouse every 500 ms on a worker thread. For the
 * component under the pointer it finds the nearest enclosing component that carries a module id,
 * translates the id through its RRMHandler if one is set, and appends it to the text. Polling
 * stops when the checkbox is deselected.
 */
package de.belnevex.base.ui.help;

import de.belnevex.base.util.ImageUtils;
import de.belnevex.base.util.rrm.components.MabInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs MAB-IDs of focused/hovered components, until the specified checkbox is deselected.
 *
 */
public class LogMabIdOfFocusedComponent extends SwingWorker<Void, Void> {
	private static final Logger log = LoggerFactory.getLogger(LogMabIdOfFocusedComponent.class);

	private final JCheckBoxMenuItem checkBoxMenuItem;
	private final String title;

	/**
	 * @param checkBoxMenuItem MAB-IDs werden angezeigt, solange das CheckBoxMenuItem ausgewählt ist. Sobald dieses nicht mehr ausgewählt
	 * ist, wird das Logging beendet.
	 */
	public LogMabIdOfFocusedComponent(final JCheckBoxMenuItem checkBoxMenuItem, final String title) {
		this.checkBoxMenuItem = checkBoxMenuItem;
		this.title = title;
	}

	@Override
	protected Void doInBackground() throws Exception {
		final JFrame dialog = new JFrame();
		dialog.setAlwaysOnTop(true);
		dialog.setIconImage(ImageUtils.toImage(UIManager.getIcon("OptionPane.informationIcon")));
		dialog.setTitle(title);
		// Closing the window only disposes it; the loop notices this through isVisible.
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setPreferredSize(new Dimension(1024, 350));


		final JTextArea textArea = new JTextArea();
		dialog.add(new JScrollPane(textArea));
		dialog.pack();

		dialog.setVisible(true);
		// This reads the checkbox state from the background thread on every pass and is the loop's
		// only exit.
		while (checkBoxMenuItem.isSelected()) {
			try {
				Thread.sleep(500);
			}
			catch (final InterruptedException e1) {
				// An interruption is logged and polling carries on.
				log.error("Interrupted Exception", e1);
			}
			final Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
			// The active window is null while no window of this application has focus.
			if (activeWindow == null) {
				continue;
			}
			final String mabId = getMabIdOfComponentByMousePosition(MouseInfo.getPointerInfo().getLocation(), activeWindow);
			if (mabId == null) {
				continue;
			}

			textArea.append("ID: " + mabId + "\n");
			// The text has just been appended, so the length is at least 1, and length-1 moves the
			// caret onto the last line, which scrolls the view down.
			textArea.setCaretPosition(textArea.getText().length()-1);

			// This check is reached only in passes that found an id, so a closed window ends the
			// loop on the next pass that finds one.
			if (!dialog.isVisible()) {
				checkBoxMenuItem.setSelected(false);
			}
		}
		// The box is also deselected when the loop ends, so the menu state matches the closed
		// window.
		checkBoxMenuItem.setSelected(false);
		dialog.setVisible(false);
		dialog.dispose();
		return null;
	}


	public static final synchronized String getMabIdOfComponentByMousePosition(Point location, final Window activeWindow) {
		// The caller's Point is converted in place from screen to window coordinates.
		SwingUtilities.convertPointFromScreen(location, activeWindow);



		// findComponentAt returns the deepest component at the point, or null outside the window,
		// in which case null is returned.
		Component component = activeWindow.findComponentAt(location);
		boolean richtigeEmpsComponentGefunden = false;
		Component empsComponent = component; // richtigeEmpsComponentGefunden ist false, wenn nötig wird empsComponent aktualisiert
		// Walks outward through the parents. For a plain label inside a MabInterface panel with id
		// "X", the result comes from the panel, and MabInterface components with a null id are
		// skipped.
		while (!richtigeEmpsComponentGefunden && empsComponent != null) {
			if (empsComponent instanceof MabInterface) {
				String empsModulAbbildId = null;
				final MabInterface mabInterface = (MabInterface) empsComponent;
				if (mabInterface.getEMPSModulAbbildId() != null) {
					richtigeEmpsComponentGefunden = true;
					empsModulAbbildId = mabInterface.getEMPSModulAbbildId();
				}

				if (empsModulAbbildId != null) {
					if (mabInterface.getRRMHandler() != null) {
						try {
							return mabInterface.getRRMHandler().translateModulabbildID(empsModulAbbildId);
						}
						catch (final Exception e) {
							// After an exception the found flag is already true, so the loop stops
							// and null is returned.
							log.error("Exception bei der folgenden Komponente aufgetreten: {}", mabInterface.getClass(), e);
						}
					}
					else {
						// Without a handler the raw id is returned untranslated.
						return empsModulAbbildId;
					}
				}
			}
			empsComponent = empsComponent.getParent();
		}
		return null;
	}

}
