/*
 * Stand-in for the novaworx syntax highlighting library (not on Maven Central): names the language
 * of a SyntaxDocument. This stand-in does not colour the text, so a Syntax carries nothing.
 */
package novaworx.syntax;

public class Syntax {

	Syntax() {
	}
}
