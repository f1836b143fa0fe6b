package de.belnevex.base.ui.table;

/**
 * Listener für Klicks auf Hyperlinks in Tabellenzellen.
 */
public interface HyperlinkClickListener {
	void hyperlinkClicked(String hyperlink);
}
