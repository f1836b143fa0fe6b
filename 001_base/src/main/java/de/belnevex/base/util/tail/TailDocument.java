/*
 * Receives lines from a TailSource, one call per line.
 */
package de.belnevex.base.util.tail;

public interface TailDocument
{
	void appendLine(String line);
}
