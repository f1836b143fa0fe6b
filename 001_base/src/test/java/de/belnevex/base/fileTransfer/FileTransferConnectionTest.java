package de.belnevex.base.fileTransfer;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import de.belnevex.base.fileTransfer.ftp.FileTransferConnectionFTP;
import de.belnevex.base.fileTransfer.local.FileTransferConnectionLocal;
import de.belnevex.base.fileTransfer.samba.FileTransferConnectionSMB;
import de.belnevex.base.fileTransfer.scp.FileTransferConnectionSCP;
import de.belnevex.base.fileTransfer.sftp.FileTransferConnectionSFTP;
import de.belnevex.base.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.pubkey.AcceptAllPublickeyAuthenticator;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Each connection against its own server on 127.0.0.1 (SMB: the samba that .ci/run starts). */
class FileTransferConnectionTest {
	private static final Logger log = LoggerFactory.getLogger(FileTransferConnectionTest.class);
	private static final String USER = "tester", PASSWORD = "Geheim1!";
	private final String userHome = System.getProperty("user.home");

	@TempDir
	Path tmp;

	@AfterEach
	void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	@Test
	void local() throws Exception {
		final File root = dir("server");
		scenario(new FileTransferConnectionLocal(root), root);
	}

	@Test
	void ftp() throws Exception {
		final File root = dir("server");
		final FtpServerFactory factory = new FtpServerFactory();
		final ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		final BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(root.getPath());
		user.setAuthorities(List.of(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		final FtpServer server = factory.createServer();
		server.start();
		try {
			scenario(new FileTransferConnectionFTP("127.0.0.1", USER, PASSWORD, factory.getListener("default").getPort(), "/"), root);

			// a folder missing in the source is removed on the server (FileCopy hands it as "dir/deep/")
			final File src = dir("quelle");
			write(new File(src, "dir/a.txt"), "a");
			write(new File(root, "dir/deep/b.txt"), "b");
			final FileTransferConnection conn = new FileTransferConnectionFTP("127.0.0.1", USER, PASSWORD, factory.getListener("default").getPort(), "/");
			FileCopy.synchronize(new FileTransferConnectionLocal(src), conn, true, new Monitor(), log, true, null);
			conn.shutdown();
			assertEquals(tree(src), tree(root));
			assertFalse(new File(root, "dir/deep").exists());
		} finally {
			server.stop();
		}
	}

	@Test
	void sftp() throws Exception {
		final File root = dir("server");
		final SshServer sshd = startSsh(root);
		try {
			scenario(new FileTransferConnectionSFTP("127.0.0.1", USER, PASSWORD, sshd.getPort(), "/"), root);

			// main lists the login directory (1.txt, 2.txt, sub) of "rollout", who logs in with the key under ~/.ssh
			final com.jcraft.jsch.KeyPair key = com.jcraft.jsch.KeyPair.genKeyPair(new com.jcraft.jsch.JSch(), com.jcraft.jsch.KeyPair.ECDSA, 256);
			final String id = System.getProperty("user.home") + "/.ssh/id_ecdsa";
			key.writePrivateKey(id);
			key.writePublicKey(id + ".pub", "test");
			write(new File(root, "1.txt"), "1");
			write(new File(root, "2.txt"), "2");
			System.setProperty("sftp.host", "127.0.0.1");
			System.setProperty("sftp.port", "" + sshd.getPort());
			final PrintStream err = System.err;
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			System.setErr(new PrintStream(out, true));
			try {
				FileTransferConnectionSFTP.main(new String[0]);
			} finally {
				System.setErr(err);
				System.clearProperty("sftp.host");
				System.clearProperty("sftp.port");
			}
			assertTrue(out.toString().contains("Anzahl Dateien: 3") && out.toString().contains(" - 2.txt"), out.toString());
		} finally {
			sshd.stop(true);
		}
	}

	@Test
	void scp() throws Exception {
		final File root = dir("server");
		final SshServer sshd = startSsh(root);
		try {
			scenario(new FileTransferConnectionSCP("127.0.0.1", USER, PASSWORD, sshd.getPort(), root.getAbsolutePath()), root);
		} finally {
			sshd.stop(true);
		}
	}

	/** SMB_TEST_URL (smb://user:password@host/share) and SMB_TEST_DIR (the share's folder) are set by .ci/run. */
	@Test
	void smb() throws Exception {
		final String url = System.getenv("SMB_TEST_URL");
		assumeTrue(url != null, "no samba set up (see .ci/run)");
		final AscURL smb = new AscURL(url);
		final File root = new File(System.getenv("SMB_TEST_DIR"));
		for (final File f : root.listFiles()) {
			new FileTransferConnectionLocal(root).delete(f.getName());
		}
		scenario(new FileTransferConnectionSMB(smb.getHost(), smb.getDomain(), smb.getUser(), smb.getPassword(), StringUtils.trim(smb.getPath(), "/")), root);
	}

	/** The server holds the files under serverRoot on this machine. */
	private void scenario(final FileTransferConnection conn, final File serverRoot) throws Exception {
		try {
			final File a = write(new File(dir("work"), "a.txt"), "Hallo");
			conn.uploadFile(a, "a.txt", true);
			assertEquals("Hallo", Files.readString(new File(serverRoot, "a.txt").toPath()));
			assertEquals(List.of("a.txt"), conn.getFileList(""));
			assertEquals(5, conn.getFileAttributes("a.txt").getSize());
			assertFalse(conn.getFileAttributes("a.txt").isDirectory());
			assertNull(conn.getFileAttributes("fehlt.txt"));

			final Date stamp = new Date((System.currentTimeMillis() / 60000 - 90) * 60000);
			conn.setTimestamp("a.txt", stamp);
			assertEquals(stamp.getTime(), new File(serverRoot, "a.txt").lastModified());
			assertEquals(stamp, conn.getFileAttributes("a.txt").getChangedDate());

			final File b = new File(a.getParentFile(), "b.txt");
			conn.downloadFile(b, "a.txt");
			assertEquals("Hallo", Files.readString(b.toPath()));

			// a missing source leaves the target as it was
			assertThrows(IOException.class, () -> conn.downloadFile(b, "fehlt.txt"));
			assertEquals("Hallo", Files.readString(b.toPath()));
			assertThrows(IOException.class, () -> conn.uploadFile(new File(a.getParentFile(), "fehlt.txt"), "a.txt", false));
			assertEquals("Hallo", Files.readString(new File(serverRoot, "a.txt").toPath()));

			conn.createDirectory("d");
			assertTrue(conn.getFileAttributes("d").isDirectory());
			conn.delete("d");
			conn.delete("a.txt");
			assertEquals(List.of(), conn.getFileList(""));

			// a small tree from a local folder to the server and back
			final File src = dir("src");
			write(new File(src, "x.txt"), "x");
			write(new File(src, "sub/y.txt"), "y");
			// a file in the target where the source has a folder of that name gives way to the folder (copy and synchronize)
			conn.uploadFile(a, "sub", false);
			final Monitor monitor = new Monitor();
			assertEquals(Set.of("x.txt", "sub/y.txt"), FileCopy.copy(new FileTransferConnectionLocal(src), conn, true, null, true, false, monitor, log, true, null));
			assertEquals(100, monitor.progress);
			assertEquals(tree(src), tree(serverRoot));

			new File(src, "x.txt").delete();
			write(new File(src, "sub/z.txt"), "z");
			assertTrue(FileCopy.synchronize(new FileTransferConnectionLocal(src), conn, true, monitor, log, true, null).contains("sub/z.txt"));
			assertEquals(tree(src), tree(serverRoot));
			assertEquals(Set.of(), FileCopy.synchronize(new FileTransferConnectionLocal(src), conn, true, monitor, log, true, null));

			final File back = dir("back");
			write(new File(back, "sub"), "alt");
			FileCopy.synchronize(conn, new FileTransferConnectionLocal(back), true, monitor, log, false, null);
			assertEquals(tree(src), tree(back));
		} finally {
			conn.shutdown();
		}
	}

	private SshServer startSsh(final File root) throws Exception {
		final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(256);
		final KeyPair hostKey = generator.generateKeyPair();
		final SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(0);
		sshd.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
		sshd.setPasswordAuthenticator((user, password, session) -> USER.equals(user) && PASSWORD.equals(password));
		sshd.setPublickeyAuthenticator(AcceptAllPublickeyAuthenticator.INSTANCE);
		sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
		sshd.setCommandFactory((channel, command) -> new ShellCommand(command));
		sshd.start();

		final File home = dir("home");
		write(new File(home, ".ssh/known_hosts"), "[127.0.0.1]:" + sshd.getPort() + " " + PublicKeyEntry.toString(hostKey.getPublic()) + "\n");
		System.setProperty("user.home", home.getPath());
		return sshd;
	}

	private File dir(final String name) {
		final File dir = tmp.resolve(name).toFile();
		dir.mkdirs();
		return dir;
	}

	private static File write(final File file, final String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	/** relative path to content of every file below dir */
	private static Map<String, String> tree(final File dir) throws IOException {
		final Map<String, String> tree = new TreeMap<>();
		try (var files = Files.walk(dir.toPath())) {
			for (final Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				tree.put(dir.toPath().relativize(p).toString(), Files.readString(p));
			}
		}
		return tree;
	}

	/** An exec request run by /bin/sh, as on a Unix host (MINA's ProcessShellFactory drops the output of commands that end at once). */
	private static class ShellCommand implements Command {
		private final String command;
		private InputStream in;
		private OutputStream out;
		private ExitCallback exit;

		ShellCommand(final String command) {
			this.command = command;
		}

		@Override
		public void start(final ChannelSession channel, final Environment env) throws IOException {
			final Process process = new ProcessBuilder("/bin/sh", "-c", command).redirectErrorStream(true).start();
			final Thread input = new Thread(() -> pump(in, process.getOutputStream()));
			input.setDaemon(true);
			input.start();
			new Thread(() -> {
				pump(process.getInputStream(), out);
				try {
					exit.onExit(process.waitFor());
				} catch (final InterruptedException e) {
					exit.onExit(1);
				}
			}).start();
		}

		private static void pump(final InputStream from, final OutputStream to) {
			final byte[] buf = new byte[8192];
			try {
				for (int n; (n = from.read(buf)) >= 0;) {
					to.write(buf, 0, n);
					to.flush();
				}
			} catch (final IOException e) {
				// the other side has ended
			}
		}

		@Override
		public void destroy(final ChannelSession channel) {
		}

		@Override
		public void setInputStream(final InputStream in) {
			this.in = in;
		}

		@Override
		public void setOutputStream(final OutputStream out) {
			this.out = out;
		}

		@Override
		public void setErrorStream(final OutputStream err) {
		}

		@Override
		public void setExitCallback(final ExitCallback exit) {
			this.exit = exit;
		}
	}

	private static class Monitor implements ProgressMonitor {
		int progress;

		@Override
		public boolean isCancelled() {
			return false;
		}

		@Override
		public void setProgress(final int progress) {
			this.progress = progress;
		}
	}
}
