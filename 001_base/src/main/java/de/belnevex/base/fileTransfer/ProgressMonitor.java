/*
 * Lets FileCopy report its progress and be cancelled between two files.
 */
package de.belnevex.base.fileTransfer;

public interface ProgressMonitor {

	boolean isCancelled();

	/**
	 * @param progress 0-100
	 */
	void setProgress(int progress);
}
