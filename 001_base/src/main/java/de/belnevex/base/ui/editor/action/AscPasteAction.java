/*
 * Pastes the system clipboard into an AscTextPaneHtml, using either the first text/html flavor or
 * the plain string flavor. Text that looks like it holds tags goes through insertHTML. Other text
 * has tabs, spaces, angle brackets and newlines swapped for marker strings, is inserted as a
 * literal string, and then the pane's whole HTML is rewritten with the markers turned into
 * entities and paragraph breaks. Every path first asks the MaxZeichenInterface whether the text
 * may be inserted, then replaces the current selection. If the clipboard or document fails, a
 * fallback inserts the raw string flavor, and finally the caret is moved behind the pasted text.
 */
package de.belnevex.base.ui.editor.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.editor.util.MaxZeichenInterface;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.NotSerializableException;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;

import net.atlanticbb.tantlinger.ui.text.actions.PasteAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Die Klasse {@link AscPasteAction} kapselt die Methoden zum einfuegen von Text
 */
public class AscPasteAction extends PasteAction {

	private static final long serialVersionUID = -5798003791414122069L;

	private static final Logger log = LoggerFactory.getLogger(AscPasteAction.class);

	/**
	 * Consulted before every insertion; a refusal aborts the paste and returns focus to the pane.
	 */
	private final MaxZeichenInterface maxZeichenInterface;

	/**
	 * The pane that is always pasted into; the JEditorPane passed to wysiwygEditPerformed is
	 * ignored.
	 */
	private final AscTextPaneHtml editor;

	// Einfuegen ohne HTML-Formatierung
	private boolean plainTextInsert;

	private final MeisGraphic meisGraphic;

	public AscPasteAction(final AscTextPaneHtml editor, final Translator translator,
			final MaxZeichenInterface maxZeichenInterface, final MeisGraphic meisGraphic) {
		super();

		this.editor = editor;
		this.maxZeichenInterface = maxZeichenInterface;
		this.meisGraphic = meisGraphic;

		TranslatorTexteEditor.createAndGetInstance(translator);

		putValue(Action.NAME, TranslatorTexteEditor.EINFUEGEN(true));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		putValue(Action.SMALL_ICON, meisGraphic.getIconsForEditor().getIEditorPaste());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEditor.EINFUEGEN(true));
	}

	public MeisGraphic getGraphic() {
		return meisGraphic;
	}

	// Einfuegen ohne HTML-Formatierung
	public boolean isPlainTextInsert() {
		return plainTextInsert;
	}

	/**
	 * Only true changes the Action properties, to the no-formatting name, an Alt+V accelerator and
	 * an icon overlaid with the no-HTML icon; false leaves whatever name, key and icon were set
	 * before.
	 */
	public void setPlainTextInsert(boolean plainTextInsert) {
		this.plainTextInsert = plainTextInsert;

		if (plainTextInsert) {
			putValue(Action.NAME, TranslatorTexteEditor.EINFUEGEN_OHNE_FORMATIERUNG(true));
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.ALT_MASK));
			putValue(Action.SMALL_ICON, getGraphic().getIconsForEditor().getIEditorPaste().getAddImageYellow(getGraphic().getIconsForEditor().getIEditorNoHTML(), false));
			putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEditor.EINFUEGEN_OHNE_FORMATIERUNG(true));
		}
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane doNotUse) {
		if (! (editor instanceof AscTextPaneHtml)) {
			throw new IllegalArgumentException("Das Einf\u00fcgen mit dieser Action kann nur bei der Komponente AscTextPaneHtml durchgef\u00fchrt werden.");
		}

		final AscTextPaneHtml textPane = editor;

		// In a read-only pane the paste does nothing at all, not even the caret update.
		if (! textPane.getReadWriteState().isWriteable()) {
			return;
		}

		final int startSel = textPane.getSelectionStart();
		final int endSel = textPane.getSelectionEnd();
		// Zero when nothing is selected, so the later remove calls delete nothing and text is
		// inserted at the caret.
		final int lengthSel = (endSel - startSel);
		String content = null;
		String newHTMLText = "";

		boolean doFinally = false;
		boolean selectionRemoved = false;

		//Länge des Dokuments bevor eingefügt wurde
		final int textLength = textPane.getDocument().getLength();

		final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		try {
			DataFlavor htmlFlavor = DataFlavor.stringFlavor;
			boolean isHtmlFlavor = false;

			// Falls back to DataFlavor.stringFlavor when no text/html flavor is offered.
			for(DataFlavor flavor: clipboard.getAvailableDataFlavors()) {
				//es gibt mehr als nur einen Flavor mit text/html Mimetype, der erste wird genommen
				if(flavor.getMimeType().startsWith("text/html")) {
					htmlFlavor = flavor;
					isHtmlFlavor = true;    //wird nur unten benutzt
					break;
				}
			}

			// Plain-text mode overrides any HTML flavor found above, so the content is always
			// handled as plain text.
			if(isPlainTextInsert()) {
				htmlFlavor = DataFlavor.stringFlavor;
				isHtmlFlavor = false;
			}

			final Object clipboardData = clipboard.getData(htmlFlavor);
			if(clipboardData instanceof InputStreamReader) {
				//Der InputStreamReader wird in ein Stringobjekt eingelesen, welches sich dann mehrfach benutzen laesst
				final InputStreamReader inputStreamReader = (InputStreamReader) clipboardData;
				final StringBuilder builder = new StringBuilder();
				char[] buf = new char[1000];
				int read = 0;
				try {
					// Reads in chunks of 1000 chars until read returns -1 at end of stream,
					// closing the reader even on failure.
					while ((read = inputStreamReader.read(buf, 0, 1000)) > 0) {
						builder.append(new String(buf, 0, read));
					}
				} finally {
					inputStreamReader.close();
				}
				content = builder.toString();

				if ((content != null && content.contains("MsoNormal")) || content.contains("o:p")) { //WORD!!!
					content = String.valueOf(clipboardData);
				}
			} else {

				content = String.valueOf(clipboard.getData(htmlFlavor));
			}

			if (! isHtmlFlavor) { //-->der zurueckgegebene Inhalt ist Plaintext
				// Once angle brackets are replaced by markers, the tag test below finds no tags,
				// so plain clipboard text always takes the plain branch.
				content = content.replace("\t", "~Q-_Q-_Q-_Q-_~").replace(" ", "~Q-_~").replace("<", "~Q-_Q-_~").replace(">", "~Q-_Q-_Q-_~");
			}

			// Tag heuristic: content counts as HTML if stripping every <...> run shortens it,
			// unless it contains xmlns.
			if (content.replaceAll("<[^<]*>", "").length() < content.length() && ! content.contains("xmlns")) {
				//HTML-Kram mit drin

				if(! maxZeichenInterface.getDarfTextEingefuegtWerden(content, textPane)) {
					textPane.requestFocusInWindow();
					return;
				}

				// The selection is removed only after permission is granted; the flag stops the
				// fallback from removing it a second time.
				textPane.getDocument().remove(startSel, lengthSel);
				selectionRemoved = true;

				content = StringUtils.replaceAllStartAndEndTag("img", content);
				textPane.insertHTML(textPane, content, startSel);

			} else { //Kein HTML-Kram mit drin


				final DataFlavor stringFlavor = DataFlavor.stringFlavor;
				//TODO eigentlich ein String
				content = String.valueOf(clipboard.getData(stringFlavor));
				if(content == null) {
					content = "";
				}

				if (! isHtmlFlavor) {
					content = content.replace("\t", "~Q-_Q-_Q-_Q-_~").replace(" ", "~Q-_~").replace("<", "~Q-_Q-_~").replace(">", "~Q-_Q-_Q-_~");
				} else {
					content = StringUtils.replaceAllStartAndEndTag("img", content);
				}

				// Newlines get their own marker, which later becomes a paragraph break.
				content = content.replaceAll("\n", "~Q-_Q-_Q-_Q-_Q-_~");

				if(! maxZeichenInterface.getDarfTextEingefuegtWerden(content, textPane)) {
					textPane.requestFocusInWindow();
					return;
				}

				final HTMLDocument document = (HTMLDocument) textPane.getDocument();

				document.remove(startSel, lengthSel);
				selectionRemoved = true;
				// The markers are inserted as ordinary characters, so the document keeps them
				// unchanged as text.
				document.insertString(startSel, content, null);

				// The HTML is serialized, markers replaced, and the result loaded again via
				// setText; for example "a b" becomes a~Q-_~b, then a&#32;b, and "x\ny" splits into
				// two paragraphs through </p><p>.
				newHTMLText = textPane.getText();

				if (newHTMLText != null) {
					textPane.setText(
							newHTMLText.replace("~Q-_Q-_Q-_Q-_~", "&#32;&#32;&#32;&#32;")
									.replace("~Q-_~", "&#32;")
									.replace("~Q-_Q-_~", "&#60;")
									.replace("~Q-_Q-_Q-_~", "&#62;")
									.replaceAll("~Q-_Q-_Q-_Q-_Q-_~", "</p><p>")
							);
				}

			}

		} catch (final UnsupportedFlavorException uffException) {
			log.error("EXCEPTION: E_EinfuegenAction.java ---> actionPerformed(ActionEvent):\n\tUnsupportedFlavorException", uffException);
			doFinally = true;
		} catch (final NotSerializableException nsException) {
			log.error(
					"Die Klasse ist nicht serialisiert und kann daher nicht eingef\u00fcgt werden: {}",
					nsException.getMessage());
		} catch (final IOException ioException) {
			log.error("EXCEPTION: E_EinfuegenAction.java ---> actionPerformed(ActionEvent):\n\tIOException", ioException);
			doFinally = true;
		} catch (final BadLocationException blException) {
			log.error("EXCEPTION: E_EinfuegenAction.java ---> actionPerformed(ActionEvent):\n\tBadLocationException", blException);
			doFinally = true;
		} finally {
			// The fallback inserts the raw string flavor with no markers or entity conversion; if
			// it is refused, the return also skips the caret update below.
			if (doFinally) {
				final DataFlavor stringFlavor = DataFlavor.stringFlavor;

				try {
					//TODO eigentlich ein String
					content = String.valueOf(clipboard.getData(stringFlavor));

					if(! maxZeichenInterface.getDarfTextEingefuegtWerden(content, textPane)) {
						textPane.requestFocusInWindow();
						return;
					}

					if (! selectionRemoved) {
						textPane.getDocument().remove(startSel, lengthSel);
					}
					textPane.getDocument().insertString(startSel, content, null);

					newHTMLText = textPane.getText();

				} catch (final UnsupportedFlavorException e1) {
					log.error("Unsupported Flavor Exception", e1);
				} catch (final IOException e1) {
					log.error("IO Exception", e1);
				} catch (final BadLocationException ble) {
					log.error("Bad Location Exception", ble);
				}
			}
		}

		try {
			// x is the document length minus the replaced selection, and its difference from the
			// new length is the number of characters inserted. Example: length 100, selection
			// 10..15, new length 110, so x = 95, diff = -15 and the caret goes to 25.
			final int x = textLength - (endSel - startSel);
			final int diff = x - textPane.getDocument().getLength();
			final int y = Math.abs(diff);
			textPane.setCaretPosition(y + startSel);
		} catch (Exception ex) {
			log.error("AscPasteAction: Caret konnte nicht an die richtige Position gesetzt werden.");
		}

	}
}
