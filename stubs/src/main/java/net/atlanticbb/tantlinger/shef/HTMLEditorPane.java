/*
 * Stand-in for the HTMLEditorPane of the SHEF HTML editor (not on Maven Central): a panel holding a
 * scrolled editor pane that edits HTML with the WysiwygHTMLEditorKit.
 */
package net.atlanticbb.tantlinger.shef;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.atlanticbb.tantlinger.ui.text.WysiwygHTMLEditorKit;

public class HTMLEditorPane extends JPanel {
	private static final long serialVersionUID = 1L;

	public HTMLEditorPane() {
		super(new BorderLayout());
		JEditorPane editor = new JEditorPane();
		editor.setEditorKit(new WysiwygHTMLEditorKit());
		add(new JScrollPane(editor), BorderLayout.CENTER);
	}
}
