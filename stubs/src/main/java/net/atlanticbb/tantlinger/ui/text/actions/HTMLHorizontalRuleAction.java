/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): inserts a horizontal rule
 * (hr) at the caret through the InsertHR action of Swing's HTMLEditorKit.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JEditorPane;

public class HTMLHorizontalRuleAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public HTMLHorizontalRuleAction() {
		super("Horizontale Linie", "HR");
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		for (Action action : editor.getEditorKit().getActions()) {
			if ("InsertHR".equals(action.getValue(NAME))) {
				action.actionPerformed(event(editor));
			}
		}
	}
}
