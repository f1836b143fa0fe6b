package de.belnevex.base.ui.editor.util;

import de.belnevex.base.multilingual.Translator;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;

import javax.swing.JOptionPane;

public class FileErrorHandler {

	/**
	 * 
	 * @param window
	 * 			Das {@link Window}, an das die Fehlermeldung angeheftet werden soll.<br>
	 * 			Ist der Wert <b>null</b>, wird die Ausgabe an das Fenster angeheftet, das aktuell
	 * 			den Fokus erh&auml;lt.<br>
	 * 			z.B.: Falls ein {@link java.awt.Dialog} ge&ouml;ffnet ist und der {@link java.awt.Dialog} seinen
	 * 			Fokus nicht erh&auml;lt z.B. durch:
	 * 			<pre>
	 * 			addWindowFocusListener(new WindowFocusListener() {
	 * {@code @}Override
	 * 			public void windowGainedFocus(WindowEvent e) { ... }
	 * {@code @}Override
	 * 			public void windowLostFocus(WindowEvent e) { }
	 * 			});
	 * 			</pre>
	 * 			w&uuml;rde die Fehlermeldung an ein anderes {@link Window} geh&auml;ngt werden.<br>
	 * 			Deshalb muss in solchen F&auml;llen das Fenster explizit &uuml;bergeben werden...
	 * @param address
	 * 			Der Pfad (Speicheradresse) zu der Datei, die auf Leserecht, Schreibrecht, Ausf&uuml;hrrecht
	 * 			gepr&uuml;ft werden soll.
	 * @param translator
	 * 			Der {@link Translator}, der f&uuml;r das Editor-Fenster der aufrufenden Klasse verwendet werden soll.
	 * @return
	 * 			<b>0</b>, falls alles in Ordnung ist<br>
	 * 			<b>1</b>, falls die Datei nicht existiert oder<br>
	 * 			<b>2</b>, falls kein Leserecht auf die Datei besteht oder<br>
	 * 			<b>3</b>, falls kein Schreibrecht auf die Datei besteht oder<br>
	 * 			<b>4</b>, falls kein Ausf&uuml;hrrecht auf die Datei besteht.
	 */
	public static int checkFileLink(Window window, String address, Translator translator) {
		if (address != null && !address.isEmpty()) {
			address = address.replaceAll("%20", " ");
		}

		int result = 0;

		File file = new File(address);
		String fileHandelError = "";
		int messageType = JOptionPane.INFORMATION_MESSAGE;
		if (!file.exists()) {
			fileHandelError = String.format(translator.translate(
					"<html><p>Die Datei kann unter dem angegebenen Pfad nicht gefunden werden.</p>" +
			"<p>Dateipfad: </p><p>%1s</p></html>"), address);
			messageType = JOptionPane.WARNING_MESSAGE;
			result = 1;
		} else if (!file.canRead()) {
			fileHandelError = translator.translate("Sie haben kein Leserecht auf die Datei.");
			result = 2;
		} else if (!file.canWrite()) {
			fileHandelError = translator.translate("Sie haben kein Schreibrecht auf die Datei.");
			result = 3;
		} else if (!file.canExecute()) {
			fileHandelError = translator.translate("Sie haben kein Ausf\u00FChrrecht auf die Datei.");
			result = 4;
		}

		if (!fileHandelError.equals("")) {
			if (window == null) {
				window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
			}
			JOptionPane.showMessageDialog(window,
				fileHandelError,
				translator.translate("Information zur Datei"), messageType);
		}

		return result;
	}
}
