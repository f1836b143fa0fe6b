/*
 * Exercises the HTML editor panel through its toolbar actions: formatting, colour, alignment,
 * lists, links, undo and redo, pasting HTML and plain text, and a character limit. showPanel
 * builds the panel off the event thread and shows it in a frame; each later step runs on the event
 * thread through edt(), which rethrows checked exceptions on the test thread. Actions are fetched
 * by id from the panel's action list; those that open a modal dialog go through withDialog, which
 * starts them with invokeLater, answers the dialog and waits until it closes. Text is typed as
 * synthetic key events and selected by searching the document's plain text, and results are
 * checked against the HTML with white space collapsed.
 */
package de.belnevex.base.ui.editor;

import static de.belnevex.base.ui.SwingTestSupport.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.editor.gui.HyperlinkEinfuegenPanel;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.atlanticbb.tantlinger.ui.text.CompoundUndoManager;
import net.atlanticbb.tantlinger.ui.text.SourceCodeEditor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Job F4: the HTML editor panel edits text through its toolbar actions and hands out the HTML. */
class AscEditorPanelTest {

	/**
	 * Set by showPanel; each test builds a new one.
	 */
	private AscEditorPanel panel;
	/**
	 * The panel's text pane, target of typed keys, selections and the action events.
	 */
	private AscTextPaneHtml editor;

	/** Builds the panel outside the event thread, as its main does, and shows it in a frame. */
	private JFrame showPanel(int maxZeichen) throws Exception {
		panel = new AscEditorPanel(new NullRRMHandler(), new NullTranslator(), MeisGraphic.createGraphic(null));
		// The first test uses 60: with more than 20 characters already in the text, adding 40 more
		// would go over it.
		panel.setMaxZeichen(maxZeichen);
		editor = panel.getEditor();
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(panel);
			frame.setSize(600, 400);
			frame.setVisible(true);
		});
		// Waits until events queued by showing the frame are handled.
		edt(() -> { });
		return frame;
	}

	@Test
	@Timeout(60)
	void editsFormatsLinksUndoesAndPastesHtml() throws Exception {
		JFrame frame = showPanel(60);

		// The newline becomes an Enter press, so "Punkt" goes into its own paragraph, which the
		// list action later turns into a list item.
		type("Hallo schoene Welt\nPunkt");
		select("schoene");
		act(AscEditorPanel.BOLD);
		act(AscEditorPanel.ITALIC);
		act(AscEditorPanel.UNDERLINE);
		act(AscEditorPanel.LARGE);
		withDialog(AscEditorPanel.COLOR, d -> {
			find(d, JColorChooser.class).setColor(Color.RED);
			click(d, "OK");
		});
		select("Hallo");
		act(AscEditorPanel.CENTER);
		select("Punkt");
		act(AscEditorPanel.UNORDERED_LIST);
		// LARGE gives font size 5 and the red chosen in the colour dialog appears as #ff0000 on
		// the same font tag.
		assertTrue(html().contains("<p align=\"center\"> Hallo <b><i><u><font size=\"5\" color=\"#ff0000\">schoene</font></u></i></b> Welt </p>"), html());
		assertTrue(html().contains("<ul> <li> Punkt </li> </ul>"), html());

		select("Welt");
		withDialog(AscEditorPanel.INSERT_EDIT_HYPERLINK, d -> {
			HyperlinkEinfuegenPanel link = find(d, HyperlinkEinfuegenPanel.class);
			link.setDocumentType("https://example.org");
			link.setDocumentPath("https://example.org");
			click(d, "Ok");
		});
		assertTrue(panel.getText().contains("<a href=\"https://example.org\">Welt</a>"), panel.getText());
		// A selection inside the link text is enough; the whole link goes while its text "Welt"
		// stays.
		select("Wel");
		withDialog(AscEditorPanel.DELETE_HYPERLINK, d -> find(d, JOptionPane.class).setValue(JOptionPane.YES_OPTION));
		assertFalse(panel.getText().contains("<a "), panel.getText());
		assertTrue(panel.getText().contains("Welt"));

		// One UNDO restores the complete link and one REDO removes it again.
		edt(() -> CompoundUndoManager.UNDO.actionPerformed(null));
		assertTrue(panel.getText().contains("<a href=\"https://example.org\">Welt</a>"), panel.getText());
		edt(() -> CompoundUndoManager.REDO.actionPerformed(null));
		assertFalse(panel.getText().contains("<a "), panel.getText());

		select("Punkt");
		// HtmlSelection offers text/html, so PASTE inserts the markup as bold text, while the
		// plain-text paste below inserts the same kind of markup escaped.
		clipboard(new HtmlSelection("<b>fett</b>"));
		act(AscEditorPanel.PASTE);
		assertTrue(html().contains("<li> <b>fett</b> </li>"), html());
		select("fett");
		clipboard(new StringSelection("<i>roh</i>"));
		act(AscEditorPanel.PASTE_PLAIN_TEXT_ONLY);
		assertTrue(panel.getText().contains("&lt;i&gt;roh&lt;/i&gt;"), panel.getText());
		String before = panel.getText();
		clipboard(new StringSelection("x".repeat(40)));
		act(AscEditorPanel.PASTE_PLAIN_TEXT_ONLY);
		// The paste would exceed maxZeichen, so the text stays exactly as before.
		assertEquals(before, panel.getText());

		// Tab 1 of the panel's tabbed pane holds the source editor, which must show the same HTML
		// as getText().
		edt(() -> find(panel, JTabbedPane.class).setSelectedIndex(1));
		edt(() -> assertEquals(panel.getText(), find(panel, SourceCodeEditor.class).getText()));
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	@Timeout(60)
	void umlauteZaehlenAlsEinZeichenUndObjektlinkLaeuftDurch() throws Exception {
		JFrame frame = showPanel(5);

		// getText() schreibt ü und ß als &#252; und &#223;; gezählt wird jedes als ein Zeichen
		type("Müßig");
		edt(() -> assertEquals("Müßig", editor.getDocument().getText(0, editor.getDocument().getLength()).trim()));
		assertEquals(5, panel.getAnzahlSichtbarerZeichen());

		// ein Objektlink ohne eigene Behandlung tut nichts (vorher: Endlosrekursion)
		edt(() -> editor.objectLinkPressed("admileo://objekt/1"));
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/** The editor's HTML with each run of white space as one blank. */
	private String html() {
		return panel.getText().replaceAll("\\s+", " ");
	}

	/**
	 * Like Runnable but may throw checked exceptions such as those from Document.getText.
	 */
	private interface EdtTask {
		void run() throws Exception;
	}

	private static void edt(EdtTask task) throws Exception {
		// A lambda cannot assign a local, so the one-element array carries the exception out;
		// errors such as failed assertions reach the caller wrapped by invokeAndWait.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				task.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/**
	 * The second, empty task waits for events the action queued.
	 */
	private void act(String id) throws Exception {
		edt(() -> panel.getActionList().getActionById(id).actionPerformed(new ActionEvent(editor, 0, null)));
		edt(() -> { });
	}

	/**
	 * Characters are inserted by KEY_TYPED events; a newline goes as a VK_ENTER press instead.
	 */
	private void type(String text) throws Exception {
		edt(() -> {
			for (char c : text.toCharArray()) {
				if (c == '\n') {
					editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, c));
				} else {
					editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				}
			}
		});
	}

	private void select(String word) throws Exception {
		edt(() -> {
			// Offsets come from the document's own text, so they are model positions; only the
			// first occurrence of the word is selected.
			int start = editor.getDocument().getText(0, editor.getDocument().getLength()).indexOf(word);
			editor.select(start, start + word.length());
		});
	}

	/** Runs the action, whose modal dialog the answer fills and closes. */
	private void withDialog(String id, Consumer<Window> answer) throws Exception {
		// invokeAndWait would block here until the modal dialog closed, so the action is queued
		// and the dialog found by polling; the last showing JDialog listed is taken and the
		// @Timeout bounds the wait.
		SwingUtilities.invokeLater(() -> panel.getActionList().getActionById(id).actionPerformed(new ActionEvent(editor, 0, null)));
		JDialog dialog = null;
		while (dialog == null) {
			Thread.sleep(20);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					dialog = (JDialog) window;
				}
			}
		}
		JDialog shown = dialog;
		edt(() -> answer.accept(shown));
		while (shown.isShowing()) {
			Thread.sleep(20);
		}
		// Two empty rounds let the events the closed dialog queued, and those they queue in turn,
		// be handled before the next check.
		edt(() -> { });
		edt(() -> { });
	}

	/**
	 * Clicks the first button, searched depth first, whose text matches exactly; fails the test if
	 * none exists.
	 */
	private static void click(Container container, String text) {
		for (AbstractButton button : findAll(container, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				button.doClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Depth-first search that also collects matches nested inside matching containers.
	 */
	private static <T> java.util.List<T> findAll(Container container, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(findAll((Container) c, type));
			}
		}
		return found;
	}

	private static void clipboard(Transferable content) {
		// A null owner means no notice when another program takes the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
	}

	/**
	 * Offers one markup string as both text/html and plain string; getTransferData returns it
	 * whatever flavor is asked for.
	 */
	private static class HtmlSelection implements Transferable {
		private final String html;
		private final DataFlavor flavor;

		HtmlSelection(String html) throws ClassNotFoundException {
			this.html = html;
			// The class parameter in the MIME type is resolved here, which is why the constructor
			// can throw ClassNotFoundException.
			this.flavor = new DataFlavor("text/html;class=java.lang.String");
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { flavor, DataFlavor.stringFlavor };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor f) {
			return flavor.equals(f) || DataFlavor.stringFlavor.equals(f);
		}

		@Override
		public Object getTransferData(DataFlavor f) {
			return html;
		}
	}
}
