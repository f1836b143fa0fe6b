/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): asks for a font family from
 * the fonts of this machine and sets it on the selection or on what is typed next, through Swing's
 * StyledEditorKit.FontFamilyAction.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

public class HTMLFontAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public HTMLFontAction() {
		super("Schriftart...", "Sa");
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		String current = StyleConstants.getFontFamily(((StyledEditorKit) editor.getEditorKit()).getInputAttributes());
		Object family = JOptionPane.showInputDialog(editor, getValue(NAME), (String) getValue(NAME),
				JOptionPane.PLAIN_MESSAGE, null, families, current);
		if (family != null) {
			new StyledEditorKit.FontFamilyAction((String) getValue(NAME), family.toString()).actionPerformed(event(editor));
		}
	}
}
