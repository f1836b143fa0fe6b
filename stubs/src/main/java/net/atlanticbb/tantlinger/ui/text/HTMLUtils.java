/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): helpers for Swing's HTML
 * documents. jEditorPaneizeHTML turns XHTML forms Swing's HTML 3.2 parser does not know into plain
 * HTML, insertHTML puts HTML in at the caret, and getInnerHTML writes out the content of one element
 * with its inline markup (used by the list and Enter handling).
 */
package net.atlanticbb.tantlinger.ui.text;

import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HTMLUtils {
	private static final Logger log = LoggerFactory.getLogger(HTMLUtils.class);

	private HTMLUtils() {
	}

	/** XHTML empty tags (br, hr, img, ...) lose their slash, and &amp;apos; becomes a numeric reference. */
	public static String jEditorPaneizeHTML(String html) {
		if (html == null) {
			return null;
		}
		return html.replaceAll("<([a-zA-Z][^<>]*?)\\s*/>", "<$1>").replace("&apos;", "&#39;");
	}

	/** Inserts the HTML at the caret; tag is the first tag of the HTML, e.g. HTML.Tag.A for a link. */
	public static void insertHTML(String html, HTML.Tag tag, JEditorPane editor) {
		HTMLEditorKit kit = (HTMLEditorKit) editor.getEditorKit();
		HTMLDocument document = (HTMLDocument) editor.getDocument();
		try {
			kit.insertHTML(document, editor.getCaretPosition(), jEditorPaneizeHTML(html), 0, 0, tag);
		} catch (BadLocationException | IOException e) {
			log.error("HTML konnte nicht eingefügt werden: {}", html, e);
		}
	}

	/** The content of element from start to end (within it) as HTML, without the element's own tag. */
	public static String getInnerHTML(HTMLDocument document, Element element, int start, int end) {
		end = Math.min(end, document.getLength());
		if (end <= start) {
			return "";
		}
		StringWriter writer = new StringWriter();
		try {
			new HTMLEditorKit().write(writer, document, start, end - start);
		} catch (IOException | BadLocationException e) {
			log.error("HTML konnte nicht geschrieben werden", e);
			return "";
		}
		String html = writer.toString();
		int bodyStart = html.indexOf('>', html.indexOf("<body")) + 1;
		html = html.substring(bodyStart, html.lastIndexOf("</body>"));
		// the writer puts out every tag from below the body down to the element: take them off again
		for (Element e = element; e != null && !HTML.Tag.BODY.toString().equals(e.getName()); e = e.getParentElement()) {
			if (!HTML.Tag.IMPLIED.toString().equals(e.getName())) {
				html = html.trim();
				html = html.substring(html.indexOf('>') + 1, html.lastIndexOf("</"));
			}
		}
		return html.trim();
	}
}
