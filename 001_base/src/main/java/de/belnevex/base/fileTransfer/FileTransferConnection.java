/*
 * One side of a file transfer (local folder, FTP, SFTP, SCP, SMB). Paths are relative to the
 * connection's start directory; FileCopy copies and synchronizes between two of them.
 */
package de.belnevex.base.fileTransfer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FileTransferConnection {

	void downloadFile(File localFile, String remoteFile) throws IOException;

	/**
	 * @param useTMPFiles write to "name.tmp" first and rename it when the transfer is complete
	 */
	void uploadFile(File localFile, String remoteFile, boolean useTMPFiles) throws IOException;

	/**
	 * @return the bare names in the directory
	 */
	List<String> getFileList(String remoteDir) throws IOException;

	/**
	 * @return null if the file does not exist
	 */
	FileAttributes getFileAttributes(String remoteFile) throws IOException;

	/**
	 * @return the attributes keyed by the given path; absent files are left out
	 */
	default Map<String, FileAttributes> getFileAttributes(List<String> remoteFiles) throws IOException {
		final Map<String, FileAttributes> ret = new HashMap<>();
		for (final String remoteFile : remoteFiles) {
			final FileAttributes attributes = getFileAttributes(remoteFile);
			if (attributes != null) {
				ret.put(remoteFile, attributes);
			}
		}
		return ret;
	}

	void shutdown() throws IOException;

	void delete(String fileOrDirectoryPath) throws IOException;

	void createDirectory(String pathName) throws IOException;

	void setTimestamp(String pathName, Date changedDate) throws IOException;
}
