/*
 * Stand-in for the novaworx syntax highlighting library (not on Maven Central): a plain text
 * document that keeps the Syntax it is given; this stand-in shows the text without colours.
 */
package novaworx.textpane;

import javax.swing.text.PlainDocument;

import novaworx.syntax.Syntax;

public class SyntaxDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

	private Syntax syntax;

	public Syntax getSyntax() {
		return syntax;
	}

	public void setSyntax(Syntax syntax) {
		this.syntax = syntax;
	}
}
