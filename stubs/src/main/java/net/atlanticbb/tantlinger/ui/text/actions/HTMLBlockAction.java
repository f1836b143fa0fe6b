/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): makes the paragraphs of the
 * selection a numbered (10) or bulleted (11) list, turns a list of the other kind into this kind,
 * and turns a list of this kind back into paragraphs. The inline markup of the items is kept. It
 * shows as selected while the caret stands in a list of this kind.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import net.atlanticbb.tantlinger.ui.text.HTMLUtils;

public class HTMLBlockAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public static final int ORDERED_LIST = 10;
	public static final int UNORDERED_LIST = 11;

	private final HTML.Tag listTag;

	public HTMLBlockAction(int type) {
		super(type == ORDERED_LIST ? "Nummerierung" : "Aufzählungszeichen", type == ORDERED_LIST ? "1." : "•");
		if (type != ORDERED_LIST && type != UNORDERED_LIST) {
			throw new IllegalArgumentException("Unbekannter Blocktyp " + type);
		}
		this.listTag = type == ORDERED_LIST ? HTML.Tag.OL : HTML.Tag.UL;
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		HTMLDocument document = (HTMLDocument) editor.getDocument();
		int start = editor.getSelectionStart();
		Element list = getList(document, start);
		int end = editor.getSelectionEnd();
		try {
			if (list != null) {
				// a list of this kind becomes paragraphs again, one of the other kind changes its kind
				boolean unwrap = listTag.toString().equals(list.getName());
				StringBuilder html = new StringBuilder(unwrap ? "" : "<" + listTag + ">");
				for (int i = 0; i < list.getElementCount(); i++) {
					Element item = list.getElement(i);
					String content = HTMLUtils.getInnerHTML(document, item, item.getStartOffset(), item.getEndOffset());
					html.append(unwrap ? "<p>" + content + "</p>" : "<li>" + content + "</li>");
				}
				html.append(unwrap ? "" : "</" + listTag + ">");
				document.setOuterHTML(list, html.toString());
			} else {
				List<Integer> paragraphEnds = new ArrayList<>();
				StringBuilder html = new StringBuilder("<" + listTag + ">");
				for (int pos = start; pos <= Math.max(start, end - 1);) {
					Element paragraph = document.getParagraphElement(pos);
					html.append("<li>").append(HTMLUtils.getInnerHTML(document, paragraph,
							paragraph.getStartOffset(), paragraph.getEndOffset())).append("</li>");
					pos = paragraph.getEndOffset();
					paragraphEnds.add(pos);
				}
				html.append("</" + listTag + ">");
				// the later paragraphs go, each with the line end before it, so the first keeps its place
				for (int i = paragraphEnds.size() - 1; i > 0; i--) {
					document.remove(paragraphEnds.get(i - 1) - 1, paragraphEnds.get(i) - paragraphEnds.get(i - 1));
				}
				document.setOuterHTML(document.getParagraphElement(start), html.toString());
			}
			// each paragraph became one item or back, so the text keeps its offsets
			editor.select(start, end);
		} catch (Exception ex) {
			throw new IllegalStateException("Liste konnte nicht gesetzt werden", ex);
		}
	}

	@Override
	protected void updateWysiwygContextState(JEditorPane editor) {
		Element list = getList((HTMLDocument) editor.getDocument(), editor.getCaretPosition());
		setSelected(list != null && listTag.toString().equals(list.getName()));
	}

	/** The innermost ul or ol around the position, or null. */
	private static Element getList(HTMLDocument document, int pos) {
		for (Element e = document.getParagraphElement(pos); e != null; e = e.getParentElement()) {
			if (HTML.Tag.UL.toString().equals(e.getName()) || HTML.Tag.OL.toString().equals(e.getName())) {
				return e;
			}
		}
		return null;
	}
}
