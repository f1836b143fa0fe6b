/*
 * Stand-in for the novaworx syntax highlighting library (not on Maven Central): names the language
 * of a SyntaxDocument. This stand-in does not colour the text.
 */
package novaworx.syntax;

public class Syntax {
	private final String name;

	Syntax(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
