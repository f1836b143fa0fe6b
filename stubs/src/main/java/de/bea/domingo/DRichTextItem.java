/*
 * Stand-in for a Lotus Notes rich text item reached through Domingo: its text and the files
 * embedded into it (name and content).
 */
package de.bea.domingo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class DRichTextItem {
	private final StringBuilder text = new StringBuilder();
	private final Map<String, byte[]> attachments = new LinkedHashMap<String, byte[]>();

	public void appendText(String string) {
		text.append(string);
	}

	public void addNewLine(int count, boolean newParagraph) {
		text.append("\n".repeat(count));
	}

	public void embedAttachment(String path) throws DNotesException {
		File file = new File(path);
		try {
			attachments.put(file.getName(), Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			throw new DNotesException("Anhang nicht lesbar: " + path, e);
		}
	}

	public String getText() {
		return text.toString();
	}

	public Map<String, byte[]> getAttachments() {
		return attachments;
	}

	@Override
	public String toString() {
		return text + " " + attachments.keySet();
	}
}
