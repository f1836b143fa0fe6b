/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): Swing's HTMLEditorKit for
 * editing, with two changes. Enter in a list item starts a new list item (Swing alone would only
 * break the line inside the item, which is lost when the HTML is read again). HTML read into the
 * middle of a document goes in at that place as formatted text, its paragraphs as line ends (Swing
 * alone would put it in as blocks of its own and split the paragraph around it).
 */
package net.atlanticbb.tantlinger.ui.text;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WysiwygHTMLEditorKit extends HTMLEditorKit {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(WysiwygHTMLEditorKit.class);

	@Override
	public void read(Reader in, Document doc, int pos) throws IOException, BadLocationException {
		if (pos == 0 || doc.getLength() == 0 || !(doc instanceof HTMLDocument)) {
			super.read(in, doc, pos);
			return;
		}
		Document read = createDefaultDocument();
		super.read(in, read, 0);
		List<Element> runs = new ArrayList<>();
		collectRuns(((HTMLDocument) read).getDefaultRootElement(), runs);
		for (int i = 0; i < runs.size(); i++) {
			Element run = runs.get(i);
			String text = read.getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset());
			if (i == runs.size() - 1 && text.endsWith("\n")) {
				text = text.substring(0, text.length() - 1);
			}
			doc.insertString(pos, text, run.getAttributes().copyAttributes());
			pos += text.length();
		}
	}

	/** The text runs below the body, in order. */
	private static void collectRuns(Element element, List<Element> runs) {
		if (element.isLeaf()) {
			runs.add(element);
			return;
		}
		for (int i = 0; i < element.getElementCount(); i++) {
			if (!HTML.Tag.HEAD.toString().equals(element.getElement(i).getName())) {
				collectRuns(element.getElement(i), runs);
			}
		}
	}

	@Override
	public Action[] getActions() {
		return TextAction.augmentList(super.getActions(), new Action[] { new ListItemBreakAction() });
	}

	private static class ListItemBreakAction extends StyledEditorKit.StyledTextAction {
		private static final long serialVersionUID = 1L;
		private final Action swingBreak = findBreak(new StyledEditorKit().getActions());

		ListItemBreakAction() {
			super(DefaultEditorKit.insertBreakAction);
		}

		private static Action findBreak(Action[] actions) {
			for (Action action : actions) {
				if (DefaultEditorKit.insertBreakAction.equals(action.getValue(NAME))) {
					return action;
				}
			}
			return null;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			JEditorPane editor = getEditor(e);
			if (editor == null || !editor.isEditable() || !(editor.getDocument() instanceof HTMLDocument)) {
				swingBreak.actionPerformed(e);
				return;
			}
			HTMLDocument document = (HTMLDocument) editor.getDocument();
			int caret = editor.getSelectionStart();
			Element item = document.getParagraphElement(caret);
			while (item != null && !HTML.Tag.LI.toString().equals(item.getName())) {
				item = item.getParentElement();
			}
			if (item == null) {
				swingBreak.actionPerformed(e);
				return;
			}
			try {
				editor.replaceSelection("");
				String head = HTMLUtils.getInnerHTML(document, item, item.getStartOffset(), caret);
				String tail = HTMLUtils.getInnerHTML(document, item, caret, item.getEndOffset());
				int itemStart = item.getStartOffset();
				document.setOuterHTML(item, "<li>" + head + "</li><li>" + tail + "</li>");
				editor.setCaretPosition(document.getParagraphElement(itemStart).getEndOffset());
			} catch (Exception ex) {
				log.error("Listenpunkt konnte nicht geteilt werden", ex);
			}
		}
	}
}
