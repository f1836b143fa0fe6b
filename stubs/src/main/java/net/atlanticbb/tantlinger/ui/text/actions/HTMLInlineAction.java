/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): switches bold, italic or
 * underline on or off for the selection (or for what is typed next), through Swing's
 * StyledEditorKit actions; it shows as selected while the text at the caret has that style.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

public class HTMLInlineAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public static final int BOLD = 6;
	public static final int ITALIC = 7;
	public static final int UNDERLINE = 8;

	private final int type;

	public HTMLInlineAction(int type) {
		super(type == BOLD ? "Fett" : type == ITALIC ? "Kursiv" : "Unterstrichen",
				type == BOLD ? "B" : type == ITALIC ? "I" : "U");
		if (type != BOLD && type != ITALIC && type != UNDERLINE) {
			throw new IllegalArgumentException("Unbekannte Auszeichnung " + type);
		}
		this.type = type;
		setAccelerator(type == BOLD ? KeyEvent.VK_B : type == ITALIC ? KeyEvent.VK_I : KeyEvent.VK_U);
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		Action swingAction = type == BOLD ? new StyledEditorKit.BoldAction()
				: type == ITALIC ? new StyledEditorKit.ItalicAction() : new StyledEditorKit.UnderlineAction();
		swingAction.actionPerformed(event(editor));
		setSelected(isSet(((StyledEditorKit) editor.getEditorKit()).getInputAttributes()));
	}

	@Override
	protected void updateWysiwygContextState(JEditorPane editor) {
		setSelected(isSet(((StyledEditorKit) editor.getEditorKit()).getInputAttributes()));
	}

	private boolean isSet(AttributeSet attributes) {
		switch (type) {
			case BOLD:
				return StyleConstants.isBold(attributes);
			case ITALIC:
				return StyleConstants.isItalic(attributes);
			default:
				return StyleConstants.isUnderline(attributes);
		}
	}
}
