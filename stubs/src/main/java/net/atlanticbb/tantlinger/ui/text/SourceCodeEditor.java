/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): the text pane of the source
 * view, plain text in a fixed-width font.
 */
package net.atlanticbb.tantlinger.ui.text;

import java.awt.Font;

import javax.swing.JEditorPane;

public class SourceCodeEditor extends JEditorPane {
	private static final long serialVersionUID = 1L;

	public SourceCodeEditor() {
		setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
	}
}
