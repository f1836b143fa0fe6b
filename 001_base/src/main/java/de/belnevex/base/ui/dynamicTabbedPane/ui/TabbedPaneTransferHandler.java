/*
 * Moves or copies tabs by drag and drop. createTransferable captures the selected tab's title and
 * settings and marks the source tab by prefixing its title with a space. importData inserts a tab
 * at the drop position with cloned settings. exportDone finds the marked tab by title and then
 * removes it on MOVE or restores its title otherwise. canImport updates the drop highlight while
 * the drag is in progress.
 */
package de.belnevex.base.ui.dynamicTabbedPane.ui;

import de.belnevex.base.multilingual.Translator;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TabbedPaneTransferHandler extends TransferHandler {
	private static final Logger log = LoggerFactory.getLogger(TabbedPaneTransferHandler.class);
	private final DynamicTabbedPaneComponent myTabbedPane;
	private final Translator translator;

	public TabbedPaneTransferHandler(DynamicTabbedPaneComponent myTabbedPane, Translator translator) {
		// No bean property is transferred; the overrides below supply all behaviour.
		super(null);
		this.myTabbedPane = myTabbedPane;
		this.translator = translator;
	}

	/**
	 * Takes the first serialized-object flavor and returns null when there is none, the data is
	 * not a TabInfo, or retrieval throws.
	 */
	private TabInfo getTransferData(Transferable transferable) {
		TabInfo transferData = null;

		if (transferable != null) {
			DataFlavor theFlavor = null;
			for (DataFlavor flavor : transferable.getTransferDataFlavors()) {
				if (flavor.isFlavorSerializedObjectType()) {
					theFlavor = flavor;
					break;
				}
			}
			if (theFlavor != null) {
				try {
					Object data = transferable.getTransferData(theFlavor);
					if (data instanceof TabInfo) {
						transferData = (TabInfo) data;
					}
				} catch (Exception e) {
					// Ignore
				}
			}
		}
		return transferData;
	}

	private TabInfo getTransferData(TransferSupport support) {
		return getTransferData(support.getTransferable());
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// canImport is called repeatedly while dragging, so it also moves the highlight; a drop is
		// accepted only over an existing tab and only with TabInfo data.
		Point dropPoint = support.getDropLocation().getDropPoint();
		int dropTab = myTabbedPane.getUI().tabForCoordinate(myTabbedPane, dropPoint.x, dropPoint.y);
		myTabbedPane.setDropHighlightTab(dropTab);
		if(dropTab>=0) {
			return getTransferData(support) != null;
		}
		return false;
	}

	@Override
	public int getSourceActions(JComponent c) {
		// MOVE is offered only with more than two tabs, the same threshold closeTab uses.
		if (myTabbedPane.getTabCount() > 2) {
			return MOVE | COPY;
		} else {
			return COPY;
		}
	}

	@Override
	public Transferable createTransferable(final JComponent c) {
		final int selectedIndex = myTabbedPane.getSelectedIndex();
		final String title = myTabbedPane.getTitleAt(selectedIndex);
		final Object data = myTabbedPane.getTabbedPaneModel().getSettingsData(selectedIndex);
		// The space marks the source tab so exportDone can find it even after the drop has shifted
		// indices. Example: dragging tab 2 "X" onto tab 0 inserts at 0, and exportDone then finds
		// " X" at index 3.
		myTabbedPane.setTitleAt(selectedIndex, " " + title);
		return new Transferable() {
			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return flavor.isFlavorSerializedObjectType();
			}

			@Override
			public DataFlavor[] getTransferDataFlavors() {
				DataFlavor dataFlavor = null;
				try {
					// The flavor represents TabInfo under a translated name; if creating it
					// throws, no flavors are offered.
					dataFlavor = new DataFlavor(TabInfo.class, translator.translate("Registerkarte"));
				} catch (RuntimeException e) {
					log.error("Caught Exception", e);
				}
				if (dataFlavor != null) {
					return new DataFlavor[] { dataFlavor };
				} else {
					return new DataFlavor[0];
				}
			}

			@Override
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
				if (flavor.isFlavorSerializedObjectType()) {
					// Each request builds a new TabInfo from the title and settings captured when
					// the drag began.
					return new TabInfo(title, data);
				}
				throw new UnsupportedFlavorException(flavor);
			}
		};
	}

	@Override
	public boolean importData(TransferSupport support) {
		boolean success = false;
		myTabbedPane.setDropHighlightTab(-1);
		TabInfo transferData = getTransferData(support);
		if (transferData != null) {
			Point dropPoint = support.getDropLocation().getDropPoint();
			int dropTab = myTabbedPane.getUI().tabForCoordinate(myTabbedPane, dropPoint.x, dropPoint.y);
			if (dropTab >= 0) {
				success = true;
				String newTabTitle = transferData.getTitle();
				// Copies get the copy title, while moves keep the original title.
				if (support.getDropAction() == COPY) {
					newTabTitle = myTabbedPane.createCopyTitle(transferData.getTitle());
				}
				myTabbedPane.insertTab(newTabTitle, null, new JPanel(), null, dropTab);
				myTabbedPane.getTabbedPaneModel().addDefaultSettings(dropTab, newTabTitle);
				// The dropped settings are cloned before being stored for the new tab.
				myTabbedPane.getTabbedPaneModel().setSettingsData(dropTab, myTabbedPane.getTabbedPaneModel().cloneSettings(transferData.getData()), true);
				myTabbedPane.setSelectedIndex(dropTab);
			}
		}
		return success;
	}

	@Override
	public void exportDone(JComponent c, Transferable t, int action) {
		myTabbedPane.setDropHighlightTab(-1);
		int oldTabIndex = -1;
		TabInfo transferData = getTransferData(t);
		if (transferData != null) {
			// The first tab whose title equals the marked title is taken as the source.
			for (int i = 0; i < myTabbedPane.getTabCount(); i++) {
				if (myTabbedPane.getTitleAt(i).equals(" " + transferData.getTitle())) {
					oldTabIndex = i;
					break;
				}
			}
			if (oldTabIndex >= 0) {
				if (action == MOVE) {
					// On MOVE the source is removed from both pane and model; otherwise only the
					// marker space is removed from its title.
					myTabbedPane.removeTabAt(oldTabIndex);
					myTabbedPane.getTabbedPaneModel().removeSettings(oldTabIndex);
				} else {
					myTabbedPane.setTitleAt(oldTabIndex, transferData.getTitle());
				}
			}
		}
	}
}
