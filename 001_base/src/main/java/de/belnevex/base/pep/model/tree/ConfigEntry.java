package de.belnevex.base.pep.model.tree;

/**
 * Nutzdaten eines Knotens im PEP-Konfigurationsbaum: eine Person, eine Aktivität, beides (die
 * Aktivität dieser Person) oder keins (Kategorie- und Sammelknoten).
 */
public class ConfigEntry {

	private final String person;
	private final String activity;

	public ConfigEntry(String person, String activity) {
		this.person = person;
		this.activity = activity;
	}

	public String getPerson() {
		return person;
	}

	public String getActivity() {
		return activity;
	}
}
