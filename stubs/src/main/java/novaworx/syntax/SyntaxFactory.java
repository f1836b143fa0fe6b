/*
 * Stand-in for the novaworx syntax highlighting library (not on Maven Central): hands out the Syntax
 * for a language name.
 */
package novaworx.syntax;

public class SyntaxFactory {

	private SyntaxFactory() {
	}

	public static Syntax getSyntax(String name) {
		return new Syntax();
	}
}
