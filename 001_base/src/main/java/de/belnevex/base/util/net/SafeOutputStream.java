/*
 * Output stream base whose single-byte write does nothing. Subclasses report whether more event
 * data can be handled.
 */
package de.belnevex.base.util.net;

import java.io.IOException;
import java.io.OutputStream;

public abstract class SafeOutputStream extends OutputStream {
	public abstract boolean canHandleMoreEventData();
	@Override
	public void write(int b) throws IOException {
	}
}
