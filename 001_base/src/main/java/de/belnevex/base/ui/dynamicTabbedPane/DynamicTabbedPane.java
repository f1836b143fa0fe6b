/*
 * Shows one tab for each settings entry of the model, plus a trailing tab with an add icon. Only
 * the selected tab holds the model's single shared view; every other tab holds an empty panel.
 * Each selection change runs updateState, which does one of three things. It moves an empty
 * selection to the first tab, or it turns a selection of the trailing tab into a call to
 * addNewTab. Otherwise it moves the shared view into the selected tab and asks the model to show
 * that entry.
 */
package de.belnevex.base.ui.dynamicTabbedPane;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModel;
import de.belnevex.base.ui.dynamicTabbedPane.ui.DynamicTabbedPaneComponent;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DynamicTabbedPane extends JComponent {

	private final DynamicTabbedPaneModel model;
	private final DynamicTabbedPaneComponent theTabbedPane;

	public DynamicTabbedPane(RRMHandler rrmHandler, Translator translator, DynamicTabbedPaneModel model) {
		this.model = model;
		theTabbedPane = new DynamicTabbedPaneComponent(rrmHandler, translator, model);
		setLayout(new BorderLayout());
		add(theTabbedPane, BorderLayout.CENTER);

		/*
		 * configure theTabbedPane
		 */

		//create initial tabs
		if (model.getSettingsCount() > 0) {
			for (int i = 0; i < model.getSettingsCount(); i++) {
				// Tab i mirrors settings entry i; its placeholder panel is replaced by the shared
				// view only while the tab is selected.
				theTabbedPane.insertTab(model.getSettingsName(i), null, new JPanel(), null, i);
			}
		} else {
			theTabbedPane.addNewTab();
		}

		//create "plus" tab
		theTabbedPane.addTab("", MeisGraphic.createGraphic(null).getIconsForNavigation().getAdd(), new JPanel());

		theTabbedPane.addChangeListener(e -> updateState());

		// Runs once after construction, so the tab selected at start receives the shared view.
		updateState();
	}

	private void updateState() {
		final int selectedIndex = theTabbedPane.getSelectedIndex();
		int tabCount = theTabbedPane.getTabCount();
		// With no selection, the first tab is selected; the change event this fires runs
		// updateState again.
		if (selectedIndex < 0) {
			theTabbedPane.setSelectedIndex(0);
		}
		else if (selectedIndex == tabCount - 1) {
			try {
				theTabbedPane.setSelectedIndex(-1);
				theTabbedPane.addNewTab();
				theTabbedPane.setSelectedIndex(theTabbedPane.getTabCount()-2);
			} catch (Exception e) {
				theTabbedPane.setSelectedIndex(0);
			}
		}
		else {
			int selected = selectedIndex;
			// The swap happens only when the selected tab does not already hold the view. Giving
			// every tab a fresh panel first removes the view from whichever tab held it.
			if (selected < 0 || theTabbedPane.getComponentAt(selected) != getModel().getView()) {
				for (int i = 0; i < theTabbedPane.getTabCount(); i++) {
					theTabbedPane.setComponentAt(i, new JPanel());
				}
				// The bound keeps the view out of the trailing add tab.
				if (selected >= 0 && selected < theTabbedPane.getTabCount() - 1) {
					theTabbedPane.setComponentAt(selected, getModel().getView());
					getModel().showSettings(selected);
				}
			}
		}
	}

	public DynamicTabbedPaneModel getModel() {
		return model;
	}

	public void setSelectedIndex(int index) {
		theTabbedPane.setSelectedIndex(index);
		updateState();
	}

	public void setTabLayoutPolicy(int tabLayoutPolicy) {
		theTabbedPane.setTabLayoutPolicy(tabLayoutPolicy);
	}

}
