/*
 * A no-op SFTP progress monitor: it ignores every callback, and because count always returns true
 * it never cancels a transfer.
 */
package de.belnevex.base.fileTransfer.sftp;

import com.jcraft.jsch.SftpProgressMonitor;

final class MySftpProgressMonitor implements SftpProgressMonitor {
	@Override
	public void init(int op, String src, String dest, long max) {
	}
	@Override
	public void end() {
	}
	@Override
	public boolean count(long count) {
		return true;
	}
}
