/*
 * Builds a JSch instance from the user's .ssh directory under user.home, falling back to the
 * current directory if that property is null. It ensures the directory exists, registers
 * known_hosts (creating an empty file if needed), and adds one identity for each key found through
 * its .pub file. Failures are logged, and the instance is returned anyway.
 */
package de.belnevex.base.fileTransfer;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSHUtils {
	private static final Logger log = LoggerFactory.getLogger(SSHUtils.class);

	public static JSch createJSch() {
		final JSch jSch = new JSch();
		boolean hostsFile = false;
		String homeDir = System.getProperty("user.home");
		if (homeDir == null) {
			homeDir = ".";
		}
		final File sshDir = new File(homeDir, ".ssh");
		// A plain file named .ssh is removed so that a directory can be created in its place.
		if (sshDir.exists() && !sshDir.isDirectory()) {
			sshDir.delete();
		}
		if (!sshDir.exists()) {
			sshDir.mkdirs();
		}

		try {
			final File knownHostsFile = new File(sshDir, "known_hosts");
			knownHostsFile.createNewFile();
			final String f = knownHostsFile.getAbsolutePath();
			jSch.setKnownHosts(f);
			log.info("JSch: set known_hosts file to \"{}\"", f);
			hostsFile = true;
		} catch (final JSchException e) {
			log.error("JSch Exception", e);
		} catch (final IOException e) {
			log.error("IO Exception", e);
		} finally {
			// hostsFile stays false if either createNewFile or setKnownHosts threw.
			if (!hostsFile) {
				log.warn("Failed to set known_hosts file");
			}
		}

		for (final File file : sshDir.listFiles()) {
			if (file.getName().endsWith(".pub")) {
				final String f = file.getAbsolutePath();
				try {
					// Dropping the four-character ".pub" suffix gives the private key path, so
					// id_rsa.pub becomes id_rsa.
					jSch.addIdentity(f.substring(0, f.length() - 4));
				} catch (final JSchException e) {
					log.error("JSch Exception", e);
				}
			}
		}

		return jSch;
	}

}
