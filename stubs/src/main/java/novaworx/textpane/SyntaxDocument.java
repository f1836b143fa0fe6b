/*
 * Stand-in for the novaworx syntax highlighting library (not on Maven Central): a plain text
 * document; this stand-in shows the text without colours, so the Syntax it is given is not kept.
 */
package novaworx.textpane;

import javax.swing.text.PlainDocument;

import novaworx.syntax.Syntax;

public class SyntaxDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

	public void setSyntax(Syntax syntax) {
	}
}
