/*
 * Stand-in for a Lotus Notes database (e.g. a mail file) reached through Domingo: keeps the
 * documents saved into it, in the order they were saved.
 */
package de.bea.domingo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DDatabase {
	private static final Logger log = LoggerFactory.getLogger(DDatabase.class);

	private final String name;
	private final List<DDocument> documents = new ArrayList<DDocument>();

	DDatabase(String name) {
		this.name = name;
	}

	public DDocument createDocument() {
		return new DDocument(this);
	}

	public synchronized Iterator<DDocument> getAllDocuments() {
		return new ArrayList<DDocument>(documents).iterator();
	}

	synchronized boolean save(DDocument document) {
		if (!documents.contains(document)) {
			documents.add(document);
		}
		log.info("Dokument {} in {} gespeichert: {}", document.getItemValue("Form"), name, document);
		return true;
	}
}
