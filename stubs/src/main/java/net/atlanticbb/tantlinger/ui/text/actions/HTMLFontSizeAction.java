/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): sets one of the seven HTML
 * font sizes (0 = xx-small ... 6 = xx-large) on the selection or on what is typed next, through
 * Swing's StyledEditorKit.FontSizeAction; it shows as selected while the text at the caret has
 * that size.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

public class HTMLFontSizeAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public static final int XXSMALL = 0;
	public static final int XSMALL = 1;
	public static final int SMALL = 2;
	public static final int MEDIUM = 3;
	public static final int LARGE = 4;
	public static final int XLARGE = 5;
	public static final int XXLARGE = 6;

	/** Point sizes Swing's style sheet gives the HTML font sizes 1 to 7. */
	private static final int[] FONT_SIZES = { 8, 10, 12, 14, 18, 24, 36 };
	private static final String[] NAMES = { "Winzig", "Sehr klein", "Klein", "Mittel", "Groß", "Sehr groß", "Riesig" };

	private final int size;

	public HTMLFontSizeAction(int size) {
		super(NAMES[size], null);
		this.size = size;
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		new StyledEditorKit.FontSizeAction(NAMES[size], FONT_SIZES[size]).actionPerformed(event(editor));
		setSelected(true);
	}

	@Override
	protected void updateWysiwygContextState(JEditorPane editor) {
		setSelected(StyleConstants.getFontSize(((StyledEditorKit) editor.getEditorKit()).getInputAttributes()) == FONT_SIZES[size]);
	}
}
