package de.belnevex.base.ui.dynamicTabbedPane.ui;

import java.io.Serializable;

/**
 * Titel und Einstellungen eines Tabs, die beim Ziehen eines Tabs übertragen werden.
 */
class TabInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final Object data;

	TabInfo(String title, Object data) {
		this.title = title;
		this.data = data;
	}

	public String getTitle() {
		return title;
	}

	public Object getData() {
		return data;
	}
}
