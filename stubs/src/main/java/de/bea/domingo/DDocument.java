/*
 * Stand-in for a Lotus Notes document reached through Domingo: named items (text, lists or rich
 * text) that save() stores into its database.
 */
package de.bea.domingo;

import java.util.LinkedHashMap;
import java.util.Map;

public class DDocument {
	private final DDatabase database;
	private final Map<String, Object> items = new LinkedHashMap<String, Object>();

	DDocument(DDatabase database) {
		this.database = database;
	}

	public void replaceItemValue(String name, Object value) {
		items.put(name, value);
	}

	public DRichTextItem createRichTextItem(String name) {
		DRichTextItem item = new DRichTextItem();
		items.put(name, item);
		return item;
	}

	public Object getItemValue(String name) {
		return items.get(name);
	}

	public boolean save() {
		return database.save(this);
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
