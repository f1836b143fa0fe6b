/*
 * Byte sink under LogFileManager's PrintStream: each byte goes to the target's doWrite, and bytes
 * are dropped while no target is set.
 */
package de.belnevex.base.util;

import java.io.IOException;
import java.io.OutputStream;

// package private
class LogFileOutputStream extends OutputStream {
	private LogFileManager target;

	public void write(int b) throws IOException {
		if (getTarget() != null) {
			getTarget().doWrite(b);
		}
	}

	public LogFileManager getTarget() {
		return target;
	}

	public void setTarget(LogFileManager target) {
		this.target = target;
	}

}
