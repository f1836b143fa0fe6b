/*
 * Keeps the font-size behaviour of the library action and only replaces its display name with a
 * translation.
 */
package de.belnevex.base.ui.editor.action;

import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;

import javax.swing.Action;

import net.atlanticbb.tantlinger.ui.text.actions.HTMLFontSizeAction;

/**
 * Schriftgr&ouml;&szlig;e 0 (winzig) bis 6 (riesig) f&uuml;r den Editor, mit &uuml;bersetztem Namen.
 */
public class AscHTMLFontSizeAction extends HTMLFontSizeAction {

	private static final long serialVersionUID = 1L;

	public AscHTMLFontSizeAction(int size) {
		super(size);

		putValue(Action.NAME, TranslatorTexteEditor.translate((String) getValue(Action.NAME), true));
		// The tooltip copies the already translated name, so this line must follow the NAME
		// replacement.
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
	}
}
