/*
 * Tracks where the caret sits in the editor's HTMLDocument. On every caret move, caretUpdate
 * classifies the character before the caret. It then climbs the element tree from the leaf at the
 * caret up to the html element, storing tag names, list-item, paragraph and hyperlink facts in
 * fields. The query methods only read those fields, so they report the state as of the last caret
 * event; during the climb the panel's DELETE_HYPERLINK action is switched to match.
 * findCaretPositionInHtmlCode uses none of that state: it maps a visible-text caret offset to an
 * offset in raw HTML markup.
 */
package de.belnevex.base.ui.editor.listener;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.editor.AscEditorPanel;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WoBinIchCaretListener implements CaretListener {

	private static final Logger log = LoggerFactory.getLogger(WoBinIchCaretListener.class);

	/**
	 * Descriptions that getZeichenBeschreibung returns for the character before the caret.
	 */
	public static final String TEXTANFANG = "Textanfang";
	public static final String TEXTENDE = "Textende";
	public static final String UNBEKANNT = "Unbekannt";
	public static final String ZEILENUMBRUCH = "Zeilenumbruch";
	public static final String TABULATOR = "Tabulator";
	public static final String BACKSLASH_R = "Backslash r";
	public static final String LEERZEICHEN = "Leerzeichen";
	public static final String ALPHANUMERISCH = "Alphanumerisch";

	/**
	 * Innermost element with a known HTML tag name found by the last climb; it keeps its old value
	 * when a climb finds none.
	 */
	private Element currentElement;
	/**
	 * Holds the character before the caret when it fits none of the known classes, otherwise an
	 * empty string.
	 */
	private String unbekanntesZeichen;
	/**
	 * This flag and the two after it are only written when the climb passes an li element, so
	 * outside a list they keep their last values.
	 */
	private boolean isCaretInOberstesListItem;
	private boolean isCaretImErstenPTagImOberstenListItem;
	private boolean hasListOnlyOneListItem;
	private boolean isCaretAtA;
	private boolean isFirstCharacterOfATag;
	private boolean isLastCharacterOfATag;
	private boolean isCaretInP;

	/**
	 * Tag names collected innermost first by caretUpdate, plus "content" and b/i/u markers; it is
	 * cleared on each update and read by the isCaretIn…Tag checks.
	 */
	private final List<String> tagList;
	/**
	 * Link target and whole link-run text found at or just before the caret; both are reset to
	 * empty whenever a content leaf is visited.
	 */
	private String href;
	private String content;

	private final AscEditorPanel editorPanel;

	/**
	 * Der Konstruktor.
	 * 
	 * @param editorPanel
	 *            das Editor-Panel
	 */
	public WoBinIchCaretListener(final AscEditorPanel editorPanel) {
		this.editorPanel = editorPanel;

		tagList = new LinkedList<>();
	}

	private AscEditorPanel getEditorPanel() {
		return editorPanel;
	}

	private AscTextPaneHtml getTextPane() {
		return getEditorPanel().getEditor();
	}

	private HTMLDocument getDocument() {
		return ((HTMLDocument) getTextPane().getDocument());
	}
	@Override
	public void caretUpdate(final CaretEvent e) {
		// hole die Position des Cursors im JTextPane
		final int caretPosition = getTextPane().getCaretPosition();

		// Wir versuchen, vor dem Cursor ein Zeichen zu finden. Schlaegt dies fehl, so stehen wir wohl am Anfang des Textes. Hole Beschreibung.
		try {
			// At caret position 0 the offset -1 is invalid and the exception path passes null,
			// which only resets the unknown-character field.
			final String text = getTextPane().getText(caretPosition - 1, 1);
			getZeichenBeschreibung(text);
		} catch (Exception et) {
			getZeichenBeschreibung(null);
		}

		// Element an der Position des Cursors
		Element coreElement = getDocument().getCharacterElement(getTextPane().getCaretPosition());
		// Starts at the leaf for the character at the caret and climbs with getParentElement, so
		// tags are met innermost first.
		Element iterElement = coreElement;

		// Hole die Struktur der aktuellen Position. Wir iterieren von hinten ueber die Hierarchie der Elemente.
		// Pro Iteration schauen wir in den aktuellen Ast und sammeln alle Tags auf in eine Liste.
		tagList.clear();// leere liste

		// Ensures only the first, innermost tagged element becomes currentElement.
		boolean coreElementSet = false;
		isCaretInP = false;
		isCaretAtA = false;
		content = "";
		href = "";
		List<String> attributeList = new LinkedList<>();

		// bis zum html-Element aufsteigen
		while (iterElement.getName() != HTML.Tag.HTML.toString()) {
			// Tag der Struktur
			if (HTML.getTag(iterElement.getName()) != null) {
				// das erste gefundene Tag ist das aktuelle Element
				if (!coreElementSet) {
					currentElement = iterElement;
					coreElement = iterElement;
					coreElementSet = true;
				}
				// Example: in a ul with three li elements and the caret in the second,
				// isCaretInOberstesListItem and hasListOnlyOneListItem both become false.
				if (HTML.Tag.LI.toString().equals(iterElement.getName())) {
					Element parentElement = iterElement.getParentElement();
					if (parentElement.getElement(0).equals(iterElement)) {
						isCaretInOberstesListItem = true;
					} else {
						isCaretInOberstesListItem = false;
					}
					if (parentElement.getElementCount() == 1) {
						hasListOnlyOneListItem = true;
					} else {
						hasListOnlyOneListItem = false;
					}
					// Compares against currentElement, the innermost tagged element set earlier in
					// this climb.
					if (iterElement.getElement(0).equals(currentElement)) {
						isCaretImErstenPTagImOberstenListItem = true;
					} else {
						isCaretImErstenPTagImOberstenListItem = false;
					}
				}
				if (HTML.Tag.P.toString().equals(iterElement.getName())) {
					isCaretInP = true;
				}
				tagList.add(iterElement.getName());
			} else if (iterElement.getName().equals("content")) {
				// Die Attribute des content-Elements liefern Formatierungen und Links
				tagList.add("content");
				// Link state and the delete action are reset before the attributes are read; the
				// call after the loop enables the action again if a link was found.
				isCaretAtA = false;
				content = "";
				href = "";
				setActionEnabled("DELETE_HYPERLINK", false);
				AttributeSet attributes = iterElement.getAttributes();
				Enumeration<?> attributeNames = attributes.getAttributeNames();
				while (attributeNames.hasMoreElements()) {
					Object nextElement = attributeNames.nextElement();
					// The name and CR attributes carry no formatting or link, so they are skipped
					// here and in both loops below.
					if (nextElement.toString().equalsIgnoreCase("name")) {
						continue;
					} else if (nextElement.toString().equalsIgnoreCase("CR")) {
						continue;
					}
					Object attribute = attributes.getAttribute(nextElement);
					String attr = attribute.toString();
					attributeList.add(nextElement.toString() + ":" + attribute.toString());

					// Attribute values bold, italic and underline add the markers b, i and u to
					// tagList.
					if (attr.equals("bold")) {
						tagList.add("b");
					} else if (attr.equals("italic")) {
						tagList.add("i");
					} else if (attr.equals("underline")) {
						tagList.add("u");
					}

					// Finde einen definierten Link!
					if ((nextElement instanceof HTML.Tag) && HTML.Tag.A.toString().equalsIgnoreCase(((HTML.Tag) nextElement).toString())) {
						SimpleAttributeSet simp = (SimpleAttributeSet) attribute;
						href = (String) simp.getAttribute(HTML.Attribute.HREF);
						try {
							content = getTextPane().getDocument().getText(iterElement.getStartOffset(),
									(iterElement.getEndOffset() - iterElement.getStartOffset()));
						} catch (BadLocationException e1) {
							log.error("Caught Exception", e1);
						}
						isCaretAtA = true;
					}
				}

				// Pruefe das Zeichen vor dem Cursor, um Anfang und Ende eines Links zu erkennen
				isFirstCharacterOfATag = false;
				isLastCharacterOfATag = false;
				// If the leaf at the caret is not a link, the character before the caret is
				// checked. Example: a link over offsets 2 to 5 and the caret at 6 means the leaf
				// at 6 has no link, but offset 5 does. That gives isLastCharacterOfATag and
				// isCaretAtA, with href taken from that earlier run.
				if (!isCaretAtA) {
					// Liegt das Zeichen vor dem Cursor in einem Link, steht der Cursor am Ende des Links
					Element characterElement = getDocument().getCharacterElement(caretPosition - 1);
					attributes = characterElement.getAttributes();
					attributeNames = attributes.getAttributeNames();
					while (attributeNames.hasMoreElements()) {
						Object nextElement = attributeNames.nextElement();
						Object attribute = attributes.getAttribute(nextElement);
						if (nextElement.toString().equalsIgnoreCase("name")) {
							continue;
						} else if (nextElement.toString().equalsIgnoreCase("CR")) {
							continue;
						}

						if ((nextElement instanceof HTML.Tag) && HTML.Tag.A.toString().equalsIgnoreCase(((HTML.Tag) nextElement).toString())) {
							SimpleAttributeSet simp = (SimpleAttributeSet) attribute;
							href = (String) simp.getAttribute(HTML.Attribute.HREF);
							try {
								content = getTextPane().getDocument().getText(characterElement.getStartOffset(),
										(characterElement.getEndOffset() - characterElement.getStartOffset()));
							} catch (BadLocationException e1) {
								log.error("Caught Exception", e1);
							}
							isLastCharacterOfATag = true;
							isCaretAtA = true;
						}
					}
				} else {
					// Liegt das Zeichen vor dem Cursor nicht im Link, steht der Cursor am Anfang des Links
					isFirstCharacterOfATag = true;
					Element characterElement = getDocument().getCharacterElement(caretPosition - 1);
					attributes = characterElement.getAttributes();
					attributeNames = attributes.getAttributeNames();
					while (attributeNames.hasMoreElements()) {
						Object nextElement = attributeNames.nextElement();
						if (nextElement.toString().equalsIgnoreCase("name")) {
							continue;
						} else if (nextElement.toString().equalsIgnoreCase("CR")) {
							continue;
						}
						if ((nextElement instanceof HTML.Tag) && HTML.Tag.A.toString().equalsIgnoreCase(((HTML.Tag) nextElement).toString())) {
							isFirstCharacterOfATag = false;
						}
					}
				}
			}
			// gehe eine Ebene hoeher
			iterElement = iterElement.getParentElement();
		}
		// Enables deletion exactly when the last content leaf visited ended with isCaretAtA set.
		setActionEnabled("DELETE_HYPERLINK", isCaretAtA);
	}

	/**
	 * Classifies one character; the result string is built, but caretUpdate only uses the side
	 * effect on unbekanntesZeichen.
	 */
	private String getZeichenBeschreibung(final String zeichen) {
		String result = "";
		// Reset first so a stale unknown character never survives a later call.
		setUnbekanntesZeichen("");

		if (zeichen == null) {
			return result;
		}

		if (zeichen.equals("\n")) {
			result += ZEILENUMBRUCH;
		} else if (zeichen.equals("\t")) {
			result += TABULATOR;
		} else if (zeichen.equals("\r")) {
			result += BACKSLASH_R;
		} else if (zeichen.equals(" ")) {
			result += LEERZEICHEN;
		} else if (zeichen.replaceAll("[a-zA-Z0-9äüöÄÜÖß]", ALPHANUMERISCH).equals(ALPHANUMERISCH)) {
			result += ALPHANUMERISCH;
		} else {
			result += UNBEKANNT;
			setUnbekanntesZeichen(zeichen);
		}

		return result;
	}

	public String getUnbekanntesZeichen() {
		return unbekanntesZeichen;
	}

	public void setUnbekanntesZeichen(final String unbekanntesZeichen) {
		this.unbekanntesZeichen = unbekanntesZeichen;
	}

	/**
	 * Liefert true, wenn der Curser in einem Listitem steht.
	 * 
	 * @return true, wenn der Curser in einem Listitem steht
	 */
	public boolean isCaretInListItem() {
		// Before the first caret update tagList is empty, so this and the ul/ol checks return
		// false.
		if (tagList.contains("li")) {
			return true;
		}
		return false;
	}

	public boolean isCaretInUlTag() {
		if (tagList.contains("ul")) {
			return true;
		}
		return false;
	}

	public boolean isCaretInOlTag() {
		if (tagList.contains("ol")) {
			return true;
		}
		return false;
	}

	public boolean isCaretInOberstesListItem() {
		return isCaretInOberstesListItem;
	}

	public boolean hasListOnlyOneListItem() {
		return hasListOnlyOneListItem;
	}

	public Element getCurrentElement() {
		return currentElement;
	}

	public boolean isCaretImErstenPTagImOberstenListItem() {
		return isCaretImErstenPTagImOberstenListItem;
	}

	public boolean isCaretAtA() {
		return this.isCaretAtA;
	}

	public String getHref() {
		return this.href;
	}

	/**
	 * Returns the text of the link run recorded at the last update, not an alt attribute.
	 */
	public String getAlt() {
		return this.content;
	}

	public boolean isFirstCharacterOfATag() {
		return this.isFirstCharacterOfATag;
	}

	public boolean isLastCharacterOfATag() {
		return this.isLastCharacterOfATag;
	}

	public boolean isCaretInP() {
		return isCaretInP;
	}

	/**
	 * Diese Methode berechnet die korrekte Position im HTML-Code, die der Caret im TextPane hat.
	 * 
	 * @param text
	 *            Text aus dem TextPane
	 * @param index
	 *            Postition des Cursors im TextPane
	 * @return gibt Positon des Cursors im HTML-Code zurueck
	 */
	public synchronized int findCaretPositionInHtmlCode(final String text, final int index) {
		// realIndex counts raw characters scanned and becomes the result. rIndex counts down once
		// per visible character (outside tags and entities, not < > or line breaks) and once per
		// completed "</p>". The scan stops when rIndex reaches 1 outside a tag. Example:
		// "<p>ab</p>" with index 3 counts 'a' and 'b' and returns 5, the offset just after 'b'.
		int realIndex = 0;
		boolean insideTag = false;
		boolean insideSonderzeichen = false;
		boolean indexIsEins = false;
		int endPTagCounter = 0;
		int endBodyTagCounter = 0;

		int rIndex = index;
		// Index 1 is raised to 2 so the loop stops after the first visible character; subtracting
		// 1 at the end gives the offset before it. Example: "<p>ab</p>" returns 3.
		if (rIndex == 1) {
			rIndex++;
			indexIsEins = true;
		}
		for (char c : text.toCharArray()) {
			realIndex++;
			if (c == '<') {
				insideTag = true;
			} else if (c == '>') {
				insideTag = false;
			}
			if (c == '&') {
				insideSonderzeichen = true;
			} else if ((insideSonderzeichen) && (c == ';')) {
				insideSonderzeichen = false;
			}

			// Counts the consecutive characters '/', 'p', '>' of a "</p>"; a count of 3 means a
			// paragraph end, which uses up one caret position. The '>' is matched without
			// insideTag because that flag was just cleared.
			if ((insideTag) && (endPTagCounter == 0) && (c == '/') || (((insideTag) && (endPTagCounter == 1) && (c == 'p'))) || ((endPTagCounter == 2) && (c == '>'))) {
				endPTagCounter++;
			} else {
				endPTagCounter = 0;
			}

			if ((insideTag) && (endBodyTagCounter == 0) && (c == '/') || ((insideTag) && (endBodyTagCounter == 1) && (c == 'b'))
					|| ((insideTag) && (endBodyTagCounter == 2) && (c == 'o')) || ((insideTag) && (endBodyTagCounter == 3) && (c == 'd'))
					|| ((insideTag) && (endBodyTagCounter == 4) && (c == 'y')) || ((endBodyTagCounter == 5) && (c == '>'))) {
				endBodyTagCounter++;
			} else {
				endBodyTagCounter = 0;
			}

			// After the '>' of "</body>", realIndex is 7 past that tag's '<', so subtracting 7
			// maps positions past the text to just before "</body>".
			if (endBodyTagCounter == 6) {
				realIndex -= 7;
				break;// sind wir am Ende des HTML-Codes dann gib die Position zurück und überspringe die nachfolgenden Tags etc.
			}

			if (((c != '<')// nur sichtbare Zeichen und Absatzenden zaehlen
					&& (c != '>') && (!insideTag) && (c != '\n') && (c != '\r') && (c != '\t') && (!insideSonderzeichen)) || (endPTagCounter == 3)) {
				rIndex--;
			}

			// The '>' of a "</p>" cannot stop the scan, so the loop goes at least one character
			// past the paragraph end before returning.
			if ((rIndex == 1) && (!insideTag) && (endPTagCounter != 3)) {
				break;// Position des Cursors erreicht
			}
		}

		if (indexIsEins) {
			return realIndex - 1;// für den spezialfall caretposition=1 wird der resultierende realindex um 1 vermindert
		} else {
			return realIndex;
		}
	}

	/**
	 * Delegates to the editor panel, which owns the actions.
	 */
	public void setActionEnabled(final String actionId, final boolean enabled) {
		getEditorPanel().setActionEnabled(actionId, enabled);
	}
}
