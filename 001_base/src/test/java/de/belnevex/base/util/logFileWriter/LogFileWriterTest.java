package de.belnevex.base.util.logFileWriter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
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
		assertEquals(List.of("erste", "zweite"), Files.readAllLines(dir.resolve("app.log")));

		LogFileManager manager = LogFileManager.create(dir.toFile(), ".txt", 2);
		manager.println("Hallo");
		manager.flush();
		String zeile = Files.readString(manager.createFileObject().toPath());
		assertTrue(zeile.endsWith("\tHallo\n"), zeile);

		List<String> geloggt = new ArrayList<>();
		PrintStream wrapper = new LogPrintStreamWrapper(System.out) {
			protected void logString(String s) {
				geloggt.add(s);
			}
		};
		wrapper.printf("%d Zeilen", 2);
		wrapper.println(true);
		assertEquals(List.of("2 Zeilen", "true"), geloggt);

		File datei = dir.resolve("tail.txt").toFile();
		Files.writeString(datei.toPath(), "eins\nzwei\n");
		JFrame fenster = (JFrame) Tail.create(null, new NullTranslator(), new TailSourceFile(datei));
		Files.writeString(datei.toPath(), "drei\n", StandardOpenOption.APPEND);
		JTextComponent text = (JTextComponent) ((JScrollPane) fenster.getContentPane().getComponent(0)).getViewport().getView();
		long ende = System.currentTimeMillis() + 5000;
		while (!text.getText().equals("eins\nzwei\ndrei\n") && System.currentTimeMillis() < ende) {
			Thread.sleep(50);
		}
		assertEquals("eins\nzwei\ndrei\n", text.getText());
		fenster.dispose();
	}
}
