/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): aligns the paragraphs of the
 * selection left, centred, right or justified (0 to 3) through Swing's
 * StyledEditorKit.AlignmentAction, which writes the align attribute; it shows as selected while the
 * paragraph at the caret has that alignment.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class HTMLAlignAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	public static final int JUSTIFY = 3;

	private static final String[] NAMES = { "Linksbündig", "Zentriert", "Rechtsbündig", "Blocksatz" };
	private static final String[] SYMBOLS = { "[=", "=", "=]", "[=]" };
	private static final String[] HTML_VALUES = { "left", "center", "right", "justify" };
	private static final int[] ALIGNMENTS = { StyleConstants.ALIGN_LEFT, StyleConstants.ALIGN_CENTER,
			StyleConstants.ALIGN_RIGHT, StyleConstants.ALIGN_JUSTIFIED };

	private final int align;

	public HTMLAlignAction(int align) {
		super(NAMES[align], SYMBOLS[align]);
		this.align = align;
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		new StyledEditorKit.AlignmentAction(NAMES[align], ALIGNMENTS[align]).actionPerformed(event(editor));
		setSelected(true);
	}

	@Override
	protected void updateWysiwygContextState(JEditorPane editor) {
		HTMLDocument document = (HTMLDocument) editor.getDocument();
		AttributeSet attributes = document.getParagraphElement(editor.getCaretPosition()).getAttributes();
		Object htmlAlign = attributes.getAttribute(HTML.Attribute.ALIGN);
		if (htmlAlign != null) {
			setSelected(HTML_VALUES[align].equals(htmlAlign.toString()));
		} else {
			setSelected(StyleConstants.getAlignment(attributes) == ALIGNMENTS[align]);
		}
	}
}
