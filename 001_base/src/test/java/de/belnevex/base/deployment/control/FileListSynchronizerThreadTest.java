package de.belnevex.base.deployment.control;

import static org.junit.jupiter.api.Assertions.*;

import de.belnevex.base.deployment.data.FileList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileListSynchronizerThreadTest {

	@Test
	void writesFileListOfChangedBundle(@TempDir Path source) throws Exception {
		final File bundle = source.resolve("bundle").toFile();
		Files.createDirectories(bundle.toPath().resolve("lib"));
		Files.writeString(bundle.toPath().resolve("a.txt"), "a");
		Files.writeString(bundle.toPath().resolve("lib/b.jar"), "bb");
		final File list = new File(bundle, FileList.FILE_LIST_NAME);

		final LinkedBlockingQueue<File> changed = new LinkedBlockingQueue<>();
		final FileListSynchronizerThread thread = new FileListSynchronizerThread(source.toFile(), FileList.FILE_LIST_NAME, 100);
		thread.addBundleChangedListener(changed::add);
		thread.start();
		try {
			assertEquals(source.toFile(), changed.poll(10, TimeUnit.SECONDS));
			assertEquals(List.of(FileList.FILE_LIST_NAME, "a.txt", "lib\\b.jar"), paths(list));
			assertEquals(2, FileList.createFromFile(list).getFile("lib\\b.jar").getSize());
			assertFalse(new File(source.toFile(), ".transfering").exists());

			Files.writeString(bundle.toPath().resolve("c.txt"), "c");
			assertEquals(source.toFile(), changed.poll(10, TimeUnit.SECONDS));
			assertEquals(List.of(FileList.FILE_LIST_NAME, "a.txt", "c.txt", "lib\\b.jar"), paths(list));
			assertNull(changed.poll(500, TimeUnit.MILLISECONDS), "an unchanged bundle is not reported again");
		} finally {
			thread.interrupt();
			thread.join();
		}
	}

	private static List<String> paths(final File list) throws Exception {
		return FileList.createFromFile(list).getFiles().stream().map(f -> f.getPath()).sorted().toList();
	}
}
