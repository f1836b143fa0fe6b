/*
 * Implements FileTransferConnection over SFTP with the JSch library. The constructor opens one
 * password-authenticated session and a single sftp channel, and can change into a start directory.
 * Every later operation runs on that shared channel, so relative paths resolve against that
 * directory. SftpException and JSchException are wrapped in IOException, except in
 * getFileAttributes, which reports any failure as null. uploadFile and delete build on
 * getFileAttributes and getFileList. shutdown disconnects the channel and the session, so it
 * belongs at the end of use.
 */
package de.belnevex.base.fileTransfer.sftp;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelSftp.LsEntry;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.fileTransfer.SSHUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see FileTransferConnection
 */
public class FileTransferConnectionSFTP implements FileTransferConnection {

	private Session session;
	private ChannelSftp channel;

	/**
	 * A null or blank path leaves the channel in the server's login directory. Failures while
	 * connecting or changing directory surface as IOException wrapping the JSch exception.
	 */
	public FileTransferConnectionSFTP(String host, String user, String password, int port, String path) throws IOException {
		JSch jSch = SSHUtils.createJSch();
		try {
			session = jSch.getSession(user, host, port);
			session.setPassword(password);
			session.connect();

			channel = (ChannelSftp)session.openChannel("sftp");
			channel.connect();
			if(path != null && !path.trim().isEmpty()) {
				channel.cd(path);
			}
		}
		catch(JSchException e) {
			shutdown();
			throw new IOException(e);
		}
		catch(SftpException e) {
			shutdown();
			throw new IOException(e);
		}
	}

	@Override
	public void downloadFile(File localFile, String remoteFile) throws IOException {
		try {
			// OVERWRITE replaces an existing local file. The monitor never cancels the transfer,
			// because its count method always returns true.
			channel.get(remoteFile, localFile.getAbsolutePath(), new MySftpProgressMonitor(), ChannelSftp.OVERWRITE);
		}
		catch(SftpException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void uploadFile(File localFile, String remoteFile, boolean useTMPFiles) throws IOException {
		try {
			String oldFileName = remoteFile;
			// With temporary files the data is first written to the name plus ".tmp", e.g.
			// data.csv.tmp. It is renamed to data.csv only after the put has finished, so the real
			// name never holds a partial transfer.
			if(useTMPFiles) {
			     remoteFile += ".tmp";
			}

			channel.put(localFile.getAbsolutePath(), remoteFile, ChannelSftp.OVERWRITE);

			if(useTMPFiles) {
				// An existing target is removed before the rename so the temporary file can take
				// its name. getFileAttributes returns null when the target is absent.
				if(getFileAttributes(oldFileName) != null) {
					channel.rm(oldFileName);
				}
				channel.rename(remoteFile, oldFileName);
			}
		}
		catch(SftpException e) {
			throw new IOException(e);
		}
	}

	@Override
	public List<String> getFileList(String remoteDir) throws IOException {
		try {
			// Only a blank, non-null directory is mapped to the current directory "."; a null
			// value is passed to ls unchanged.
			if(remoteDir != null && remoteDir.trim().isEmpty()) {
				remoteDir = ".";
			}
			Vector<LsEntry> ls = channel.ls(remoteDir);
			List<String> files = new ArrayList<String>();
			for(LsEntry entry : ls) {
				// The self and parent entries are dropped, so the recursive delete never descends
				// into "." or "..".
				if(!entry.getFilename().equals(".") && !entry.getFilename().equals("..")) {
					files.add(entry.getFilename());
				}
			}
			return files;
		}
		catch(SftpException e) {
			throw new IOException(e);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public FileAttributes getFileAttributes(String remoteFile) throws IOException {
		try {
			// lstat does not follow symbolic links, so a link reports its own size and type rather
			// than those of its target.
			SftpATTRS lstat = channel.lstat(remoteFile);
			long size = lstat.getSize();
			boolean isDirectory = lstat.isDir();
			// The calendar is reset to the Unix epoch in UTC and the modification time in seconds
			// is added. For example, an mtime of 86400 gives exactly one day after the epoch.
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone("UTC"));
			cal.set(Calendar.YEAR, 1970);
			cal.set(Calendar.DAY_OF_YEAR, 1);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.SECOND, lstat.getMTime());
			Date changedDate = cal.getTime();
			return new FileAttributes(size, changedDate, isDirectory, true);
		}
		catch(Exception e) {
			return null;
		}
	}

	@Override
	public void delete(String fileOrDirectoryPath) throws IOException {
		try {
			// A path that does not exist is ignored without error.
			FileAttributes fileAttributes = getFileAttributes(fileOrDirectoryPath);
			if(fileAttributes != null) {
				if(fileAttributes.isDirectory()) {
					// Directory contents are deleted depth-first before the rmdir, because rmdir
					// only removes empty directories.
					for(String filename : getFileList(fileOrDirectoryPath)) {
						delete(fileOrDirectoryPath + "/" + filename);
					}
					channel.rmdir(fileOrDirectoryPath);
				}
				else {
					channel.rm(fileOrDirectoryPath);
				}
			}
		}
		catch(SftpException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void createDirectory(String pathName) throws IOException {
		try {
			channel.mkdir(pathName);
		}
		catch(SftpException e) {
			throw new IOException(e);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setTimestamp(String pathName, Date changedDate) throws IOException {
		try {
			SftpATTRS stat = channel.stat(pathName);
			// Both the access time and the modification time are set to the given date, truncated
			// to whole seconds since the epoch.
			stat.setACMODTIME((int)(changedDate.getTime()/1000), (int)(changedDate.getTime()/1000));
			channel.setStat(pathName, stat);
		}
		catch(SftpException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void shutdown() throws IOException {
		// The channel is closed before the session it runs on.
		if(channel != null) {
			channel.disconnect();
		}
		if(session != null) {
			session.disconnect();
			session = null;
		}
	}

	/**
	 * Stand-alone check: it connects to the host and port given by the system properties sftp.host
	 * and sftp.port (default sftp-host.example:22), lists the entries matching * in the login
	 * directory, and logs their count and names.
	 */
	public static void main(String[] args) {
		String hostname = System.getProperty("sftp.host", "sftp-host.example");
		Logger log = LoggerFactory.getLogger("de.belnevex.emps.server.jobs.codeAusfuehren.CodeAusfuehren");

		JSch jsch = SSHUtils.createJSch();

		Session session = null;
		try {
			session = jsch.getSession("rollout", hostname, Integer.getInteger("sftp.port", 22));
			session.setPassword((String)null);

			session.connect();

			log.info("Session Connected: " + session.isConnected());

			ChannelSftp channel = (ChannelSftp)session.openChannel("sftp");
			log.info("channel open");

			log.info("channel Host: " + channel.getSession().getHost());
			log.info("channel Port: " + channel.getSession().getPort());


			channel.connect();

			log.info("channel Connected");

			Vector<LsEntry> list = channel.ls("*");

			log.info("Anzahl Dateien: " + list.size());
			for(LsEntry entry : list) {
				log.info(entry.getFilename());
			}
		}
		catch(Exception e) {
			log.error("Exception", e);
		}
		finally {
			session.disconnect();
			log.info("Disconnected");
		}
	}
}
