/*
 * Runs one daemon thread that, for each queued DynamicTabbedPaneModelAscTable, counts how many
 * rows of its table pass each settings entry's filters and search string. It hands each count to
 * setRowCount on the Swing event thread. submitUpdate queues a model and restarts a quiet period.
 * The thread wakes every 100 ms and takes the queue only after more than 300 ms without a new
 * submission, so bursts of submissions collapse into one pass. The queue is shared between threads
 * and guarded by this object's monitor.
 */
package de.belnevex.base.ui.dynamicTabbedPane.model;

import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.ui.table.customize.TableSettingsColumnInfo;
import de.belnevex.base.ui.table.filtering.AutoRowFilter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton to handle the background-update of {@link DynamicTabbedPaneModelAscTable} row-counts.
 * <p>
 * The update is done in a separate thread with low priority. The rate is bounded.
 */
class BackgroundModelUpdater implements Runnable {

	private static BackgroundModelUpdater instance;

	private static final Logger log = LoggerFactory.getLogger(BackgroundModelUpdater.class);
	private final Set<DynamicTabbedPaneModelAscTable> modelsToBeUpdated = new HashSet<>();
	private long lastUpdate;

	/**
	 * The first call creates the instance, which starts its thread.
	 */
	public static BackgroundModelUpdater getInstance() {
		if (instance == null) {
			instance = new BackgroundModelUpdater();
		}
		return instance;
	}

	private BackgroundModelUpdater() {
		Thread thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.setName("DynamicTabbedPane Updater");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		while (true) {
			try {
				Thread.sleep(100);
				// For example, submissions at 0 and 250 ms hold processing back until the first
				// wake-up after 550 ms.
				if (System.currentTimeMillis() - lastUpdate > 300) {
					Set<DynamicTabbedPaneModelAscTable> copy;
					synchronized (this) {
						// Copying and clearing under the lock, then counting outside it, keeps
						// submitUpdate from blocking while rows are filtered.
						copy = new HashSet<>(modelsToBeUpdated);
						modelsToBeUpdated.clear();
					}
					for (final DynamicTabbedPaneModelAscTable model : copy) {
						for (int i = 0; i < model.getSettingsCount(); i++) {
							TableSettings settings = (TableSettings) model.getSettingsData(i);
							// Entries without settings data get no count update.
							if (settings != null) {
								final int rowCount = getRowCount(settings, model.getTableModel());
								// Copied into final locals for the lambda, which runs later on the
								// event thread.
								final int settingsIndex = i;
								SwingUtilities.invokeLater(() -> {
									model.setRowCount(settingsIndex, rowCount);
								});
							}
						}
					}
				}
			}
			catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	public synchronized void submitUpdate(DynamicTabbedPaneModelAscTable model) {
		modelsToBeUpdated.add(model);
		lastUpdate = System.currentTimeMillis();
	}

	/**
	 * Builds an AutoRowFilter from each column's filter, keyed by view index, plus the search
	 * string. It then counts the rows the filter includes. Each row is wrapped in a
	 * RowFilter.Entry that reads cells straight from the table model.
	 */
	private int getRowCount(TableSettings settings, final TableModel model) {
		int rowCount = 0;
		Map<Integer, Collection<? extends Object>> filterInfo = new HashMap<>();
		for (TableSettingsColumnInfo col : settings.getColumnInfo()) {
			if (col.getFilter() != null) {
				filterInfo.put(col.getViewIndex(), col.getFilter());
			}
		}
		final AutoRowFilter filter = new AutoRowFilter(filterInfo);
		filter.setSearchString(settings.getSearchString());

		for (int i = 0; i < model.getRowCount(); i++) {
			final int rowIndex = i;
			RowFilter.Entry<? extends TableModel, ? extends Integer> entry = new RowFilter.Entry<TableModel, Integer>() {

				@Override
				public TableModel getModel() {
					return model;
				}

				@Override
				public int getValueCount() {
					return model.getColumnCount();
				}

				@Override
				public Object getValue(int index) {
					return model.getValueAt(rowIndex, index);
				}

				@Override
				public Integer getIdentifier() {
					return null;
				}

			};
			try {
				if (filter.include(entry)) {
					rowCount++;
				}
			}
			catch (Exception e) {
				// A row whose filtering throws is logged and not counted.
				log.error("Caught Exception", e);
			}
		}
		return rowCount;
	}

}
