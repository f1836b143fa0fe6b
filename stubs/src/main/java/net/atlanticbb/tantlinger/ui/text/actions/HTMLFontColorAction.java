/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): asks for a colour with a
 * JColorChooser and sets it on the selection or on what is typed next, through Swing's
 * StyledEditorKit.ForegroundAction.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JColorChooser;
import javax.swing.JEditorPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

public class HTMLFontColorAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public HTMLFontColorAction() {
		super("Schriftfarbe...", "Fa");
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		Color current = StyleConstants.getForeground(((StyledEditorKit) editor.getEditorKit()).getInputAttributes());
		Color color = JColorChooser.showDialog(editor, (String) getValue(NAME), current);
		if (color != null) {
			// with the editor as source, Swing's action reads the colour from the command
			new StyledEditorKit.ForegroundAction((String) getValue(NAME), color).actionPerformed(
					new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, String.format("#%06x", color.getRGB() & 0xffffff)));
		}
	}
}
