/*
 * Connects an AscTable to the tabbed-pane model, where each tab stores its own TableSettings and
 * the shared view is a panel with a configuration bar above the scrolling table. Listeners on the
 * column model, row sorter, selection, auto filter and scroll bars all call saveCurrentView, which
 * queues a task on a shared dispatcher. That task captures the table's current settings into the
 * slot of the visible tab. When displayLineNumbers is set, a row count is kept per tab index and
 * shown as "(n)". BackgroundModelUpdater refreshes these counts and reports back through
 * setRowCount. showSettings sets a loading flag, so save() is skipped while settings are loaded
 * into the table.
 */
package de.belnevex.base.ui.dynamicTabbedPane.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.RowSorter;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicTabbedPaneModelAscTable extends AbstractDynamicTabbedPaneModel<TableSettings> {

	private static final Logger log = LoggerFactory.getLogger(DynamicTabbedPaneModelAscTable.class);

	/**
	 * Static, so it is shared by every instance of this model; it is created on first use in
	 * getNotificationDispatcher.
	 */
	private static NotificationDispatcher notificationDispatcher;

	private final JPanel view;
	private final AscTable<?> ascTable;
	private final boolean displayLineNumbers;

	/**
	 * Last known row count per tab index: the visible tab is refreshed in getAdditionalInfoString,
	 * and other tabs through setRowCount.
	 */
	private final Map<Integer, Integer> rowCountForIndex = new HashMap<>();
	/**
	 * True only while showSettings runs ascTable.loadSettings; save() checks it and does nothing
	 * while it is set.
	 */
	private boolean isLoadingSettings;



	/**
	 * Any change to columns stores the view; a margin change is stored only once no column is
	 * being dragged, so one save follows each finished resize.
	 */
	private final TableColumnModelListener tableColumnModelListener = new TableColumnModelListener() {
		@Override
		public void columnSelectionChanged(final ListSelectionEvent e) {
			saveCurrentView();
		}
		@Override
		public void columnRemoved(final TableColumnModelEvent e) {
			saveCurrentView();
		}
		@Override
		public void columnMoved(final TableColumnModelEvent e) {
			saveCurrentView();
		}
		@Override
		public void columnMarginChanged(final ChangeEvent e) {
			if(ascTable.getTableHeader() == null || ascTable.getTableHeader().getResizingColumn() == null) {
				// Nicht speichern, solange eine Spalte noch per Maus in der Breite verändert wird
				saveCurrentView();
			}
		}
		@Override
		public void columnAdded(final TableColumnModelEvent e) {
			saveCurrentView();
		}
	};


	private final ListSelectionListener selectionListener = e -> saveCurrentView();

	/**
	 * Only sort-order changes count; other sorter events, such as a re-sort after data changes, do
	 * not store the view.
	 */
	private final RowSorterListener rowSorterListener = e -> {
		if(e.getType() == RowSorterEvent.Type.SORT_ORDER_CHANGED) {
			saveCurrentView();
		}
	};

	/**
	 * Attached to the table model only when line numbers are shown; modelChanged moves it to a new
	 * model.
	 */
	private final TableModelListener tableModelListener = e -> updateRowCounts();


	/**
	 * Scroll positions are stored only when the drag ends; the intermediate values reported while
	 * adjusting are ignored.
	 */
	private final AdjustmentListener adjustmentListener = e -> {
		if(!e.getValueIsAdjusting()) {
			saveCurrentView();
		}
	};

	public DynamicTabbedPaneModelAscTable(final AscTable<?> ascTable, final Translator translator, final RRMHandler rrmHandler, final Properties saveProperties, final String saveKey) {
		// Line-number display is off for this constructor.
		this(ascTable, translator, rrmHandler, saveProperties, saveKey, false);
	}

	public DynamicTabbedPaneModelAscTable(final AscTable<?> ascTable, final Translator translator, final RRMHandler rrmHandler, final Properties saveProperties, final String saveKey, final boolean displayLineNumbers) {
		super(saveProperties, saveKey);

		this.ascTable = ascTable;
		this.displayLineNumbers = displayLineNumbers;

		this.view = new JPanel(new BorderLayout());

		final TabellenKonfigurationsPanel config = new TabellenKonfigurationsPanel(ascTable, translator, rrmHandler);
		config.setShowLineAndColumnNumbers(true);
		this.view.add(config, BorderLayout.NORTH);

		final JScrollPane sp = new JScrollPane(ascTable);
		// A small preferred size keeps the scroll pane's size from following the table's full
		// size, so the BorderLayout decides how large it is.
		sp.setPreferredSize(new Dimension(100, 10));
		this.view.add(sp, BorderLayout.CENTER);

		ascTable.getColumnModel().addColumnModelListener(this.tableColumnModelListener);
		ascTable.getRowSorter().addRowSorterListener(this.rowSorterListener);
		ascTable.getSelectionModel().addListSelectionListener(this.selectionListener);

		// The table may swap in a new column model or row sorter, so the listeners are moved from
		// the old object to the new one. One listener serves both properties by checking the types
		// of the old and new values.
		final PropertyChangeListener pcl = evt -> {
			if(evt.getOldValue() instanceof TableColumnModel) {
				((TableColumnModel)evt.getOldValue()).removeColumnModelListener(DynamicTabbedPaneModelAscTable.this.tableColumnModelListener);
			}
			if(evt.getOldValue() instanceof RowSorter) {
				((RowSorter)evt.getOldValue()).removeRowSorterListener(DynamicTabbedPaneModelAscTable.this.rowSorterListener);
			}

			if(evt.getNewValue() instanceof TableColumnModel) {
				((TableColumnModel)evt.getNewValue()).addColumnModelListener(DynamicTabbedPaneModelAscTable.this.tableColumnModelListener);
			}

			if(evt.getNewValue() instanceof RowSorter) {
				((RowSorter)evt.getNewValue()).addRowSorterListener(DynamicTabbedPaneModelAscTable.this.rowSorterListener);
			}
		};
		ascTable.addPropertyChangeListener("columnModel", pcl);
		ascTable.addPropertyChangeListener("rowSorter", pcl);

		// Scroll bars can only be reached once the table sits inside a scroll pane, so the hook-up
		// runs again each time an ancestor is added.
		ascTable.addAncestorListener(
				new AncestorAdapter() {
					@Override
					public void ancestorAdded(final AncestorEvent event) {
						DynamicTabbedPaneModelAscTable.this.ancestorAdded();
					}
				});

		if(ascTable.getAutoFilter() != null) {
			ascTable.getAutoFilter().addAutoFilterListener(columnModelIndex -> saveCurrentView());
		}

		if(displayLineNumbers) {
			ascTable.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(final ComponentEvent e) {
					fireAdditionalInfoChanged(getVisibleIndex());
				}
			});
			// The old model comes from the event, so its listener can be removed before one is
			// added to the new model; modelChanged(null) below attaches to the current model.
			ascTable.addPropertyChangeListener("model", evt -> modelChanged((TableModel)evt.getOldValue()));
			modelChanged(null);
		}
		// new JScrollPane(ascTable) above already made the viewport the parent, so this first call
		// finds that scroll pane.
		ancestorAdded();
	}

	private void ancestorAdded() {
		// The parent is the viewport and its parent is the scroll pane. The contains check stops
		// the listener from being added twice when this method runs again.
		if(ascTable.getParent() != null && ascTable.getParent().getParent() instanceof JScrollPane) {
			final JScrollPane scrollPane = (JScrollPane)ascTable.getParent().getParent();
			final JScrollBar vBar = scrollPane.getVerticalScrollBar();
			final JScrollBar hBar = scrollPane.getHorizontalScrollBar();
			if(vBar != null && !Arrays.asList(vBar.getAdjustmentListeners()).contains(this.adjustmentListener)) {
				vBar.addAdjustmentListener(this.adjustmentListener);
			}
			if(hBar != null && !Arrays.asList(hBar.getAdjustmentListeners()).contains(this.adjustmentListener)) {
				hBar.addAdjustmentListener(this.adjustmentListener);
			}
		}
	}

	private void modelChanged(final TableModel oldModel) {
		if(oldModel != null) {
			oldModel.removeTableModelListener(this.tableModelListener);
		}
		if(this.displayLineNumbers) {
			this.ascTable.getModel().addTableModelListener(this.tableModelListener);
		}
	}

	/**
	 * The overridden equals and hashCode make every task created here equal to every other. This
	 * also holds across instances, since they all share one anonymous class. The tab index and
	 * name are read when the task runs, not when it is submitted.
	 */
	private void saveCurrentView() {
		getNotificationDispatcher().submit(new Runnable() {

			@Override
			public void run() {
				TableSettings view = createCurrentSettingsFromView(getSettingsName(getVisibleIndex()));
				setSettingsData(getVisibleIndex(), view, false);
			}

			@Override
			public boolean equals(final Object obj) {
				return obj != null && obj.getClass().equals(getClass());
			}

			@Override
			public int hashCode() {
				return getClass().hashCode() + 1;
			}
		});
	}

	private static NotificationDispatcher getNotificationDispatcher() {
		if(notificationDispatcher == null) {
			notificationDispatcher = new NotificationDispatcher(true, 50, 1000);
		}
		return notificationDispatcher;
	}


	@Override
	public JComponent getView() {
		return this.view;
	}

	@Override
	protected TableSettings createDefaultSettings(final String name) {
		return new TableSettings(name);
	}

	@Override
	protected TableSettings createCurrentSettingsFromView(final String name) {
		// A fresh default settings object is filled from the table's current state, so nothing is
		// carried over from older settings.
		final TableSettings settings = createDefaultSettings(name);
		this.ascTable.fillSettings(settings);
		return settings;
	}

	@Override
	protected void showSettings(final TableSettings t) {
		// ascTable.loadSettings can trigger the table's listeners, so save() is held off by the
		// flag until loading ends. It then runs once afterwards.
		setIsLoadingSettings(true);
		this.ascTable.loadSettings(t);
		setIsLoadingSettings(false);
		save();
	}

	private void setIsLoadingSettings(final boolean isLoadingSettings) {
		this.isLoadingSettings = isLoadingSettings;
	}

	private boolean isLoadingSettings() {
		return this.isLoadingSettings;
	}

	@Override
	public TableSettings safeCloneSettings(final TableSettings t) {
		TableSettings clone = null;
		try {
			clone = (TableSettings)ObjectUtils.fromSerializedString(ObjectUtils.generateSerializedString(t));
		} catch (final IOException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
		} catch (final ClassNotFoundException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
		}
		return clone;
	}

	@Override
	public String getAdditionalInfoString(final int index) {
		// The visible tab uses the live count and refreshes the cache, while other tabs use the
		// cache. For example, a visible tab with 15 rows gives "(15)", and a hidden tab that was
		// never counted gives null.
		if(this.displayLineNumbers) {
			Integer rowCount = this.rowCountForIndex.get(index);
			if(index == getVisibleIndex()) {
				rowCount = this.ascTable.getRowCount();
				this.rowCountForIndex.put(index, rowCount);
			}
			return makeAdditionalInfo(rowCount);
		}
		return null;
	}

	@Override
	protected void save() {
		// Skipped while loading. Otherwise the row counts are refreshed after each real save.
		if(!isLoadingSettings()) {
			super.save();

			updateRowCounts();
		}
	}

	private void updateRowCounts() {
		if(this.displayLineNumbers) {
			// Counting is handed to BackgroundModelUpdater, which reports results through
			// setRowCount.
			BackgroundModelUpdater.getInstance().submitUpdate(this);
		}
	}

	private String makeAdditionalInfo(final Integer rowCount) {
		if(rowCount == null) {
			return null;
		}
		return "(" + rowCount + ")";
	}

	TableModel getTableModel() {
		return this.ascTable.getModel();
	}

	/**
	 * Caches the count for any tab index and fires a change, so that tab's label text is rebuilt
	 * through getAdditionalInfoString.
	 */
	void setRowCount(final int index, final int rowCount) {
		this.rowCountForIndex.put(index, rowCount);
		fireAdditionalInfoChanged(index);
	}

	public AscTable<?> getAscTable() {
		return this.ascTable;
	}
}
