/*
 * Extends a tabbed pane with a Plus-Tab, per-tab settings, renaming, duplication, closing and drag
 * and drop, and keeps each tab's title and settings in a DynamicTabbedPaneModel addressed by tab
 * index. One mouse adapter routes popup triggers to one of two menus, passes close clicks to
 * closeTab, and records the last regular tab the user selected. New tabs are inserted in front of
 * the last tab, the Plus-Tab, and every insert or removal is applied to the pane and to the model
 * at the same index. Renaming opens a borderless dialog over the tab. The
 * TabbedPaneTransferHandler uses the package-private helpers for drag and drop.
 */
package de.belnevex.base.ui.dynamicTabbedPane.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneAdditionalInfoListener;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.RRMHandler;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;
import de.archimeodon.java.legacy.ui.dynamictabbedpane.IDynamicTabbedPaneComponent;
import de.archimeodon.java.legacy.ui.dynamictabbedpane.IDynamicTabbedPaneUI;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * TabbedPane with Plus-Tab, additional information and drag N drop support.
 */
public class DynamicTabbedPaneComponent extends JTabbedPane implements IDynamicTabbedPaneComponent {
	/**
	 * UI class ID returned by getUIClassID, so UIManager resolves it to the UI class registered in
	 * the static block.
	 */
	private static final String uiClassID = "CustomTabbedPaneUI";

	// Registers the UI class for this component's UI class ID
	static {
		UIManager.getDefaults().put(uiClassID, AdmileoJavaLegacyUtils.getDynamicTabbedPaneUIClass());
	}

	private final PopupMenuTabArea tabPopupMenu;
	private final PopupMenuEmptyArea emptySpacePopupMenu;
	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final DynamicTabbedPaneModel model;
	/**
	 * Index of the most recent non-Plus tab selected by click or drag; closeTab uses it to choose
	 * which tab to show after closing.
	 */
	private int lastSelectedIndex = -1;

	/**
	 * Editing state: a non-null editor means a rename is open, and editingTab is the index whose
	 * title it will replace.
	 */
	private JDialog tabTitleEditorDialog;
	private AscTextField<String> tabTitleEditor;
	private int editingTab = -1;

	private final static String SEPARATOR = " - ";


	public DynamicTabbedPaneComponent(RRMHandler rrmHandler, Translator translator, DynamicTabbedPaneModel model) {
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.model = model;
		lastSelectedIndex = 0;

		tabPopupMenu = new PopupMenuTabArea(this, translator);
		emptySpacePopupMenu = new PopupMenuEmptyArea(this, translator);

		// One adapter is registered as both mouse and motion listener, so that mouseDragged also
		// updates lastSelectedIndex.
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// The popup trigger is checked on press, release and click because platforms
				// differ on which event reports it.
				if (e.isPopupTrigger()) {
					handlePopup(e);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					handlePopup(e);
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.isPopupTrigger()) {
					handlePopup(e);
				}
				// The UI reports a tab whose close control was hit; a non-negative index closes
				// that tab after confirmation.
				int tabToClose = getUiInterface().getCloseTabIndex();
				if (tabToClose >= 0) {
					closeTab(tabToClose, true);
				} else if (!getUiInterface().isPlusTab(getSelectedIndex())) {
					lastSelectedIndex = getSelectedIndex();
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (!getUiInterface().isPlusTab(getSelectedIndex())) {
					lastSelectedIndex = getSelectedIndex();
				}
			}

			private void handlePopup(MouseEvent e) {
				// tabForCoordinate gives -1 outside every tab; that case and the Plus-Tab both get
				// the empty-area menu.
				int tabForCoordinate = getUI().tabForCoordinate(DynamicTabbedPaneComponent.this, e.getX(), e.getY());
				if (tabForCoordinate >= 0) {
					if (!getUiInterface().isPlusTab(tabForCoordinate)) {
						// The clicked tab is selected first, so selection-based operations such as
						// duplicateTab and startEditing act on it.
						setSelectedIndex(tabForCoordinate);
						tabPopupMenu.show(DynamicTabbedPaneComponent.this, e.getX(), e.getY());
					} else {
						emptySpacePopupMenu.show(DynamicTabbedPaneComponent.this, e.getX(), e.getY());
					}
				} else {
					emptySpacePopupMenu.show(DynamicTabbedPaneComponent.this, e.getX(), e.getY());
				}
			}
		};
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseAdapter);
		setTransferHandler(new TabbedPaneTransferHandler(this, translator));

		model.addAdditionalInfoListener(new DynamicTabbedPaneAdditionalInfoListener() {
			@Override
			public void additionalInfoUpdated(DynamicTabbedPaneModel model, int index) {
				// The old value -1 differs from any real tab index, so the change event is always
				// delivered; revalidate and repaint then re-lay out the tab titles.
				firePropertyChange("indexForTitle", -1, index);
				revalidate();
				repaint();
			}
		});
	}

	/**
	 * Creates a new tab before the Plus-Tab and returns its index.
	 */
	public int addNewTab() {
		// -1 means no tab has the default name, 0 means only the bare default name exists, and a
		// positive value is the highest numeric suffix.
		int index = -1;
		String defaultTabName = translator.translate("Neue Registerkarte");
		// Look if there are any tabs with a side count, and check the biggest one
		// E.g. if the "New Tab", "New Tab - 5", "New Tab - 6" is present, the index will be 6
		for(int i = 0; i < getTabCount(); i++) {
			if(getTitleAt(i).equals(defaultTabName)) {
				index = Math.max(index, 0);
			} else if(getTitleAt(i).startsWith(defaultTabName + SEPARATOR)) {
				try {
					// The text after the separator is parsed as the suffix; a non-numeric suffix
					// throws and is skipped.
					index = Math.max(index, Integer.valueOf(getTitleAt(i).substring(defaultTabName.length() + SEPARATOR.length())));
				} catch(NumberFormatException e) {
					// ignore
				}
			}
		}
		// Decide which name the new tab will have
		String newTabName;
		// Example: with only "New Tab" present the result is "New Tab - 2"; with "New Tab - 6" it
		// is "New Tab - 7"; with neither it is "New Tab".
		if(index == 0) {
			newTabName = defaultTabName + SEPARATOR + "2";
		} else if(index > 0) {
			newTabName = defaultTabName + SEPARATOR + (index + 1);
		} else {
			newTabName = defaultTabName;
		}
		// Insert the new tab in front of the Plus-Tab
		int newTabIndex = Math.max(0, getTabCount() - 1);
		insertTab(newTabName, null, new JPanel(), null, newTabIndex);
		// The model entry is appended at the model's current count rather than at newTabIndex.
		model.addDefaultSettings(model.getSettingsCount(), newTabName);
		return newTabIndex;
	}

	/**
	 * Duplicates the current selected tab, and selects the newly created tab.
	 */
	public void duplicateTab() {
		int selectedIndex = getSelectedIndex();
		String title = createCopyTitle(getTitleAt(selectedIndex));
		// The copy goes directly after the source; its default model entry is then replaced by a
		// clone of the source settings and shown.
		insertTab(title, null, new JPanel(), null, selectedIndex + 1);
		getTabbedPaneModel().addDefaultSettings(selectedIndex + 1, title);
		getTabbedPaneModel().setSettingsData(selectedIndex + 1, getTabbedPaneModel().cloneSettings(getTabbedPaneModel().getSettingsData(selectedIndex)), true);
		getTabbedPaneModel().showSettings(selectedIndex + 1);
		// Inserting after the selected tab leaves the selection unchanged, so adding one moves it
		// onto the copy.
		setSelectedIndex(getSelectedIndex() + 1);
	}

	/**
	 * Closes a tab and activates the last selected tab.
	 * @param tabToClose The tab that will be closed.
	 * @param userConfirmation If true, a dialog will appear asking to confirm the closure of the tab.
	 */
	public void closeTab(int tabToClose, boolean userConfirmation) {
		// Only more than two tabs (a regular tab besides the one closed, plus the Plus-Tab) allow
		// closing; otherwise lastSelectedIndex is just reset to 0.
		if (getTabCount() > 2) {
			String message = String.format(translator.translate("<html>Sind Sie sicher, dass Sie die ausgewählte Registerkarte <b>%s</b> schließen möchten?</html>"), getTitleAt(tabToClose));
			if (!userConfirmation || JOptionPane.showConfirmDialog(getRootPane(), message, translator.translate("Registerkarte schließen"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// The next selection is chosen before removal: lastSelectedIndex if it is another
				// tab before the last one, else the tab before it, else tab 1. Example: tabs A, B,
				// C, Plus with lastSelectedIndex 0 and A closed selects B, which becomes index 0
				// after removal.
				if (lastSelectedIndex != tabToClose && lastSelectedIndex >= 0 && lastSelectedIndex < getTabCount() - 1) {
					setSelectedIndex(lastSelectedIndex);
				} else if (lastSelectedIndex > 0) {
					setSelectedIndex(lastSelectedIndex - 1);
				} else {
					setSelectedIndex(1);
				}
				// Settings and tab are removed at the same index to stay aligned, then
				// lastSelectedIndex is re-read because removal shifts indices.
				model.removeSettings(tabToClose);
				removeTabAt(tabToClose);
				lastSelectedIndex = getSelectedIndex();
			}
		} else {
			lastSelectedIndex = 0;
		}
	}

	@Override
	public BasicTabbedPaneUI getUI() {
		// The registered UI class must extend BasicTabbedPaneUI and implement
		// IDynamicTabbedPaneUI, or these casts throw ClassCastException.
		return (BasicTabbedPaneUI) super.getUI();

	}

	private IDynamicTabbedPaneUI getUiInterface() {
		return (IDynamicTabbedPaneUI) getUI();
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Confirms the newly chosen tab title and closes the editing dialog.
	 */
	public void stopEditing() {
		// Reached from the commit listener, Enter and focus loss; clearing both fields at the end
		// turns later calls into no-ops, and a null value leaves the title unchanged.
		if (tabTitleEditor != null) {
			tabTitleEditorDialog.setVisible(false);
			tabTitleEditorDialog.dispose();
			String newTitle = tabTitleEditor.getValue();
			if (newTitle != null) {
				setTitleAt(editingTab, newTitle);
				model.setSettingsName(editingTab, newTitle);
			}
			tabTitleEditor = null;
			tabTitleEditorDialog = null;
		}
	}

	/**
	 * Begins editing of the current selected tab.
	 */
	public void startEditing() {
		// A rename that is still open is committed before a new one starts.
		if (tabTitleEditorDialog != null) {
			stopEditing();
		}
		editingTab = getSelectedIndex();

		CommitListener<String> commitListener = new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				stopEditing();
			}
		};
		tabTitleEditor = new TextFieldBuilderText(rrmHandler, translator).commitListener(commitListener).initValue(getTitleAt(editingTab)).get();

		// The tab bounds are converted to screen coordinates because the dialog is a top-level
		// window placed in screen space.
		Rectangle tabBounds = getUI().getTabBounds(this, editingTab);
		Point point = new Point(tabBounds.x, tabBounds.y);
		SwingUtilities.convertPointToScreen(point, this);
		tabBounds = new Rectangle(point.x, point.y, tabBounds.width, tabBounds.height);

		tabTitleEditor.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				// Escape discards the edit: the fields are cleared before hiding, so any
				// stopEditing call caused by hiding finds no editor and commits nothing.
				if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
					JDialog dialog = tabTitleEditorDialog;
					tabTitleEditor = null;
					tabTitleEditorDialog = null;
					dialog.setVisible(false);
					dialog.dispose();
				} else if (e.getKeyChar() == KeyEvent.VK_ENTER) {
					stopEditing();
				}
			}
		});

		// The dialog's owner is the window holding this pane; being undecorated and sized to the
		// tab bounds, it overlays the tab being renamed.
		tabTitleEditorDialog = new JDialog((Window) getRootPane().getParent());
		tabTitleEditorDialog.setUndecorated(true);
		tabTitleEditorDialog.setModal(false);
		tabTitleEditorDialog.setResizable(true);
		tabTitleEditorDialog.setLayout(new BorderLayout(3, 3));
		tabTitleEditorDialog.add(tabTitleEditor, BorderLayout.CENTER);
		tabTitleEditorDialog.setFocusableWindowState(true);
		tabTitleEditorDialog.addWindowFocusListener(new WindowFocusListener() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				// Moving focus elsewhere commits the typed title.
				stopEditing();
			}

			@Override
			public void windowGainedFocus(WindowEvent e) {
				// On gaining focus the field takes the caret and selects its text, so typing
				// replaces the old title.
				if (tabTitleEditor != null) {
					tabTitleEditor.requestFocusInWindow();
					tabTitleEditor.selectAll();
				}
			}
		});
		tabTitleEditorDialog.setBounds(tabBounds);
		tabTitleEditorDialog.setVisible(true);
	}

	/**
	 * Sets the tab index that will be highlighted. Does not cause a repaint().
	 */
	void setDropHighlightTab(int dropTab) {
		// Used by the transfer handler while a drag passes over tabs; -1 clears the highlight.
		getUiInterface().setDropHighlightTab(dropTab);
	}

	/**
	 * Creates the new title of a duplicated tab, which is usually something like "Tab name - Copy".
	 */
	String createCopyTitle(String sourceTitle) {
		// The whole format is translated so the copy suffix can be localized; %s receives the
		// source title.
		return String.format(translator.translate("%s - Kopie"), sourceTitle);
	}

	DynamicTabbedPaneModel getTabbedPaneModel() {
		return model;
	}

	public String getAdditionalInfo(int tabIndex) {
		return model.getAdditionalInfoString(tabIndex);
	}
}
