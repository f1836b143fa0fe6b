package de.belnevex.base.ui.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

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
		assertEquals(2, later.getItemCount());
		assertEquals("Meier", later.getItemAt(1));

		field.getEditor().setItem("nix"); // cancelled by the handler
		field.search();
		field.getEditor().setItem("gamma");
		field.search();
		assertEquals(List.of("Meier", "nix", "gamma"), searched);
		assertEquals("Treffer gamma", field.getSelectedItem());
	}
}
