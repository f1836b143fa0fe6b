/*
 * Checks the logging utilities on temporary files. LogFileWriter writes lines, and LogFileManager
 * removes old dated files and appends prefixed entries. LogPrintStreamWrapper catches printed text
 * and redirects System.out. Tail follows a growing file in a window and stops its watcher thread
 * when closed.
 */
package de.belnevex.base.util.logFileWriter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.belnevex.base.logging.LogPrintStreamWrapper;
import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.util.LogFileManager;
import de.belnevex.base.util.tail.Tail;
import de.belnevex.base.util.tail.TailSourceFile;

class LogFileWriterTest {

	@Test
	void logsToFilesStreamsAndTail(@TempDir Path dir) throws Exception {
		LogFileWriter writer = new LogFileWriter(dir.toString(), "app.log");
		writer.getPrintStream().println("erste");
		writer.writeLogfile("zweite");
		writer.close();
		// Text from the print stream and from writeLogfile both reach app.log in call order once
		// the writer is closed.
		assertEquals(List.of("erste", "zweite"), Files.readAllLines(dir.resolve("app.log")));

		Path gestern = Files.createFile(dir.resolve(LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + ".txt"));
		Path vorgestern = Files.createFile(dir.resolve(LocalDate.now().minusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE) + ".txt"));
		// Log files are named by date in yyyyMMdd form. With a count of 2, create keeps the file
		// from one day back and deletes the one from two days back.
		LogFileManager manager = LogFileManager.create(dir.toFile(), ".txt", 2);
		assertTrue(Files.exists(gestern) && !Files.exists(vorgestern));
		manager.println();
		manager.println("Hallo");
		manager.flush();
		String zeile = Files.readString(manager.createFileObject().toPath());
		// Each entry follows a prefix that ends in a tab, so the file ends with a tab, Hallo and a
		// newline.
		assertTrue(zeile.endsWith("\tHallo\n"), zeile);

		List<String> geloggt = new ArrayList<>();
		// logString is overridden to collect what gets logged; printf and println(boolean) each
		// yield one string without a line end.
		PrintStream wrapper = new LogPrintStreamWrapper(System.out) {
			protected void logString(String s) {
				geloggt.add(s);
			}
		};
		wrapper.printf("%d Zeilen", 2);
		wrapper.println(true);
		assertEquals(List.of("2 Zeilen", "true"), geloggt);
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream konsole = new ByteArrayOutputStream();
		try {
			// System.err is sent to a buffer so the wrapped output can be read, and both streams
			// are restored in finally.
			System.setErr(new PrintStream(konsole, true));
			LogPrintStreamWrapper.wrapSysOutUndErrFuerLogging();
			System.out.println("x");
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// A line printed on System.out must show up on the error stream as an INFO entry of the
		// SysOut logger, with nothing logged for SysErr.
		assertTrue(konsole.toString().contains("] INFO SysOut - x") && !konsole.toString().contains("SysErr"), konsole.toString());

		File datei = dir.resolve("tail.txt").toFile();
		Files.writeString(datei.toPath(), "eins\nzwei\n");
		JFrame fenster = (JFrame) Tail.create(null, new NullTranslator(), new TailSourceFile(datei));
		Files.writeString(datei.toPath(), "drei\n", StandardOpenOption.APPEND);
		JTextComponent text = (JTextComponent) ((JScrollPane) fenster.getContentPane().getComponent(0)).getViewport().getView();
		long ende = System.currentTimeMillis() + 5000;
		// The window picks up appended text asynchronously, so the test polls every 50 ms for up
		// to five seconds.
		while (!text.getText().equals("eins\nzwei\ndrei\n") && System.currentTimeMillis() < ende) {
			Thread.sleep(50);
		}
		assertEquals("eins\nzwei\ndrei\n", text.getText());
		fenster.dispose();
	}

	@Test
	void tailThreadEndsAfterCloseOnPartialLine(@TempDir Path dir) throws Exception {
		File datei = dir.resolve("teil.txt").toFile();
		// The file ends in a partial line with no newline.
		Files.writeString(datei.toPath(), "eins\nteil");
		TailSourceFile quelle = new TailSourceFile(datei);
		quelle.setDocument(null);
		Thread.sleep(500); // the watcher now waits for the rest of "teil"
		// The watcher thread is found by its name, which is built from the file's absolute path.
		Thread watcher = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().equals("TailSource File: " + datei.getAbsolutePath())).findFirst().get();
		quelle.close();
		watcher.join(2000);
		assertFalse(watcher.isAlive());
	}
}
