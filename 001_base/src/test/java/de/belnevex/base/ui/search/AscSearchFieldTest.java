/*
 * Checks that AscSearchField passes the editor text to its search handler, shows the handler's
 * answer as the selected item and keeps its history in the given Properties under a key. A second
 * field built on the same Properties and key reads that history back. A handler result of null
 * counts as cancelled and leaves the selected item alone, as the later assertion on "Treffer
 * gamma" shows.
 */
package de.belnevex.base.ui.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboPopup;

import org.junit.jupiter.api.Test;

class AscSearchFieldTest {

	@Test
	void searchRunsHandlerAndKeepsHistoryInProperties() {
		Properties properties = new Properties();
		List<String> searched = new ArrayList<>();
		AscSearchField field = new AscSearchField(new NullRRMHandler(), properties, "history", new NullTranslator());
		field.setSearchFieldHandler((value, source) -> {
			searched.add(value);
			return value.startsWith("n") ? null : "Treffer " + value;
		});
		field.getEditor().setItem("Meier");
		field.search();
		assertEquals(List.of("Meier"), searched);
		assertEquals("Treffer Meier", field.getSelectedItem());

		AscSearchField later = new AscSearchField(new NullRRMHandler(), properties, "history", new NullTranslator());
		// The new field sees the stored history: "Meier" sits at index 1 of its two items.
		assertEquals(2, later.getItemCount());
		assertEquals("Meier", later.getItemAt(1));

		field.getEditor().setItem("nix"); // cancelled by the handler
		field.search();
		field.getEditor().setItem("gamma");
		field.search();
		assertEquals(List.of("Meier", "nix", "gamma"), searched);
		assertEquals("Treffer gamma", field.getSelectedItem());

		// a value picked from the history list is searched, unless other text is typed over it
		JList<?> list = ((BasicComboPopup) field.getUI().getAccessibleChild(field, 0)).getList();
		list.setSelectedIndex(2);
		field.setText((String) list.getSelectedValue());
		field.setLastContentReminder(null);
		field.getEditor().setItem("Zahlung");
		field.search();
		list.setSelectedIndex(1);
		field.setText((String) list.getSelectedValue());
		field.setLastContentReminder(null);
		field.search();
		// Traced: the first pick from the list was overwritten by typed text, so "Zahlung" was
		// searched. The second pick was left as it was, so "gamma", the entry at index 1, was
		// searched again.
		assertEquals(List.of("Meier", "nix", "gamma", "Zahlung", "gamma"), searched);
	}
}
