/*
 * Column model that hides columns without forgetting them. The inherited visible list holds what
 * the table shows, while allTableColumns holds every column in full order; the move methods and
 * setColumnVisible keep the visible list an ordered subsequence of it. Per-column MabInterface
 * adapters let access rights force a column hidden or read-only while its user-chosen visibility
 * is remembered. Order, visibility and width are restored from and saved to one Properties entry,
 * starting with setProperties. Widths are also remembered per model index, and fixed widths are
 * re-applied whenever a width changes.
 */
package de.belnevex.base.ui.table.model;

import de.belnevex.base.ui.table.sync.ColumnSynchronizer;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscTableColumnModel extends DefaultTableColumnModel {

	private final static Logger log = LoggerFactory
			.getLogger(AscTableColumnModel.class);
	/**
	 * Every column added through addColumn, hidden or not, in the user's order. Hiding a column
	 * only removes it from the inherited visible list.
	 */
	private final List<TableColumn> allTableColumns = new ArrayList<TableColumn>();

	/**
	 * Columns hidden by access rights, each mapped to the visibility the user wants once rights
	 * allow it. The presence of a key alone marks a column as rights-hidden.
	 */
	private final Map<TableColumn, Boolean> invisibleByRechte = new HashMap<TableColumn, Boolean>();
	private final Set<TableColumn> notWritableByRechte = new HashSet<TableColumn>();
	/**
	 * Last width seen for each model index, reapplied when a column with that index is added
	 * again.
	 */
	private final Map<Integer, Integer> columnWidthForModelIndex = new HashMap<Integer, Integer>();

	private final Map<Integer, Integer> fixedWidths = new HashMap<Integer, Integer>();

	private final RRMHandler handler;
	private Properties saveProperties;
	private String saveKey;
	private boolean loadedFromProperties;
	/**
	 * Set while loadProperties applies its steps, so that setColumnVisible does not save a
	 * half-restored state.
	 */
	private boolean inhibitSave;

	/**
	 * Records each new width under its model index, then re-applies fixed widths. That forced
	 * reset fires another width event, and the chain stops once the width already matches.
	 */
	private transient PropertyChangeListener columnPropertyChangeListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if ("width".equals(evt.getPropertyName())) {
				if (evt.getSource() instanceof TableColumn) {
					TableColumn tableColumn = (TableColumn) evt.getSource();
					columnWidthForModelIndex.put(tableColumn.getModelIndex(),
							Integer.valueOf(evt.getNewValue().toString()));
					updateFixedWidths();
				}
			}
		}

	};

	/**
	 * Result of registering with ColumnSynchronizer. When false, loading and saving are skipped
	 * and the model counts as loaded.
	 */
	private boolean mustSave = true;

	private Collection<Integer> columnsWithHidingDisabled;

	private boolean columnHidingAllowed;

	/**
	 * Must be set before setProperties to decide whether the model registers with
	 * ColumnSynchronizer.
	 */
	private boolean syncProperties = true;

	public AscTableColumnModel(RRMHandler handler) {
		this.handler = handler;
	}

	/**
	 * Skips model indices that have no column. Only widths that differ are reset, which ends the
	 * chain of width events started by the listener.
	 */
	protected void updateFixedWidths() {
		for (Entry<Integer, Integer> entry : this.fixedWidths.entrySet()) {
			TableColumn columnByModelIndex = this
					.getColumnByModelIndex(entry.getKey());
			Integer width = entry.getValue();
			if (columnByModelIndex != null) {
				if (columnByModelIndex.getWidth() != width) {
					columnByModelIndex.setWidth(width);
					columnByModelIndex.setPreferredWidth(width);
				}
			}
		}
	}

	public void setProperties(Properties properties, String key) {
		if (syncProperties) {
			this.mustSave = ColumnSynchronizer.getInstance().register(this);
		}
		saveProperties = properties;
		saveKey = key;
		loadProperties();
	}

	public void setLoadedFromProperties(boolean loadedFromProperties) {
		this.loadedFromProperties = loadedFromProperties;
	}

	/**
	 * Does nothing unless a target is set, mustSave holds and a non-empty entry exists. It starts
	 * from all columns visible in model order, applies each saved triple, then restores the saved
	 * order; the finally block re-enables saving and writes the result back, also after a failure.
	 */
	public void loadProperties() {
		try {
			if ((saveProperties != null) && (saveKey != null) && mustSave) {
				String property = saveProperties.getProperty(saveKey
						+ "_columnsVisible");
				if (property != null && !property.isEmpty()) {
					boolean changed = false;
					inhibitSave = true;
					changed |= setAllColumnsVisible();
					changed |= resetToDefaultOrder();
					// Triples of modelIndex, visible, width per column
					String[] split = property.split("\\p{Punct}");
					// Any punctuation splits the text, which matches the ';' separators, and split
					// drops the trailing empty field. The list maps model index to saved position,
					// so saved model indices must lie below the triple count; otherwise set throws
					// and the catch only logs it.
					List<Integer> savedColumnIndices = new ArrayList<Integer>(
							Collections.nCopies(split.length / 3, 0));
					for (int i = 0; i < split.length; i += 3) {
						TableColumn column = null;
						int modelIndex = Integer.valueOf(split[i]);
						savedColumnIndices.set(modelIndex, i / 3);
						for (TableColumn c : this.allTableColumns) {
							if (c.getModelIndex() == modelIndex) {
								column = c;
								break;
							}
						}
						if (column != null) {
							// A rights-hidden column only gets its stored wish updated instead of
							// being shown.
							if (invisibleByRechte.containsKey(column)) {
								invisibleByRechte.put(column,
										Boolean.valueOf(split[i + 1]));
							} else {
								setColumnVisible(column,
										Boolean.valueOf(split[i + 1]));
							}
							Integer width = Integer.valueOf(split[i + 2]);
							changed |= width != column.getWidth();
							column.setPreferredWidth(width);
							column.setWidth(width);
						}
					}
					// Selection-style reorder that relies on resetToDefaultOrder having made
					// full-list position equal model index. Example: saved order 2,0,1 gives the
					// list [1,2,0]. At i=0 the value 0 sits at j=2, so full position 2 moves to 0
					// and the list becomes [0,1,2], after which nothing else moves.
					for (int i = 0; i < savedColumnIndices.size(); i++) {
						for (int j = i; j < savedColumnIndices.size(); j++) {
							int viewIndex = savedColumnIndices.get(j);
							if (viewIndex == i && j != i) {
								moveColumn(j, i, false);
								savedColumnIndices.add(i,
										savedColumnIndices.remove(j));
							}
						}
					}
					if (changed) {
						loadedFromProperties = true;
					}
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		} finally {
			inhibitSave = false;
			saveToProperties();
		}
	}

	public MabInterface getMABComponentForColumn(int column) {

		final TableColumn theColumn = getColumnByModelIndex(column);
		return new MabInterface() {

			private ModulabbildArgs[] args = null;
			private String modulabbildId = null;

			@Override
			public ModulabbildArgs[] getEMPSModulAbbildArgs() {
				return args;
			}

			@Override
			public String getEMPSModulAbbildId() {
				return modulabbildId;
			}

			@Override
			public void setEMPSModulAbbildId(String id, ModulabbildArgs... ags) {
				// The id and args are kept only when the handler accepts the visibility call.
				if (handler.handleVisibility(this, id, ags)) {
					modulabbildId = id;
					args = ags;
				}
			}

			private ReadWriteState rwState = null;

			private boolean isReadable() {
				return (rwState == null) ? true : rwState.isReadable();
			}

			private boolean isWritable() {
				return (rwState == null) ? true : rwState.isWriteable();
			}

			@Override
			public ReadWriteState getReadWriteState() {
				return rwState;
			}

			// A null state counts as readable and writable, so only real transitions between
			// states change the column.
			@Override
			public void setReadWriteState(ReadWriteState readWriteState) {

				boolean readable = isReadable();
				boolean writable = isWritable();

				rwState = readWriteState;

				if (readable != isReadable()) {
					// Becoming readable drops the rights entry and shows the column, unless the
					// stored wish was false.
					if (isReadable()) {
						Boolean visible = invisibleByRechte.remove(theColumn);
						if (visible == null || visible) {
							setColumnVisible(theColumn , true);
						}
					} else {

						// Visibility is read before hiding and the entry is put afterwards,
						// because with the entry already present setColumnVisible would only
						// update the map.
						boolean columnVisible = isColumnVisible(theColumn);
						setColumnVisible(theColumn , false);
						invisibleByRechte.put(theColumn, columnVisible);

					}
				}
				if (writable != isWritable()) {
					if (isWritable()) {
						notWritableByRechte.remove(theColumn);
					} else {
						notWritableByRechte.add(theColumn);
					}
				}
			}

			@Override
			public RRMHandler getRRMHandler() {
				return handler;
			}

		};
	}

	public boolean isColumnEditableBecauseOfRechte(TableColumn column) {
		return !notWritableByRechte.contains(column);
	}

	public boolean isColumnInvisibleBecauseOfRechte(TableColumn column) {
		return invisibleByRechte.containsKey(column);
	}

	/**
	 * Also true for a rights-hidden column that the user wants shown.
	 */
	public boolean isColumnVisibleDespiteRechte(TableColumn column) {
		return isColumnVisible(column) || Boolean.TRUE.equals(invisibleByRechte.get(column));
	}

	/**
	 * Showing walks the full list with a second cursor into the visible list, counting the visible
	 * columns that come before the target. Example: full [A,B,C], visible [A,C], show B. A
	 * matches, so the cursor moves to 1; B is found while C is at the cursor, so B is appended to
	 * give [A,C,B] and moved from 2 to 1. The super calls bypass the overrides, which would also
	 * change allTableColumns.
	 */
	public void setColumnVisible(TableColumn column, boolean visible) {
		try {
			if (invisibleByRechte.containsKey(column)) {
				invisibleByRechte.put(column, visible);
			} else if (!visible) {
				// Hiding uses the inherited remove, so the column stays in allTableColumns and
				// keeps its width listener.
				super.removeColumn(column);
			} else {
				int noVisibleColumns = this.tableColumns.size();
				int noInvisibleColumns = this.allTableColumns.size();
				int visibleIndex = 0;
				for (int invisibleIndex = 0; invisibleIndex < noInvisibleColumns; invisibleIndex++) {

					TableColumn visibleColumn = (visibleIndex < noVisibleColumns) ? this.tableColumns
							.get(visibleIndex) : null;
					TableColumn testColumn = this.allTableColumns
							.get(invisibleIndex);
					if (testColumn == column) {
						if (visibleColumn != column) {
							super.addColumn(column);
							super.moveColumn(tableColumns.size() - 1,
									visibleIndex);
						}
						return;
					}
					if (testColumn == visibleColumn) {
						visibleIndex++;
					}
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		} finally {
			saveToProperties();
		}
	}

	/**
	 * Writes modelIndex;visible;width; for each column in full order. Visible is the current
	 * on-screen state, so a rights-hidden column is written as false.
	 */
	public void saveToProperties() {
		if ((saveProperties != null) && (saveKey != null) && !inhibitSave && mustSave) {
			StringBuilder propertiesString = new StringBuilder();
			for (TableColumn column : allTableColumns) {
				propertiesString.append(column.getModelIndex()).append(";");
				propertiesString.append(this.isColumnVisible(column)).append(";");
				propertiesString.append(column.getWidth()).append(";");
			}
			saveProperties.setProperty(saveKey + "_columnsVisible",
					propertiesString.toString());
		}
	}

	/**
	 * Inserts each missing column at its full-list index, which equals its visible index once all
	 * earlier columns are visible. Rights entries are cleared so that setColumnVisible really
	 * removes those columns, then restored with their stored wishes. Returns true if any column
	 * was added.
	 */
	public boolean setAllColumnsVisible() {
		int noColumns = this.allTableColumns.size();
		boolean change = false;
		for (int columnIndex = 0; columnIndex < noColumns; columnIndex++) {
			TableColumn visibleColumn = (columnIndex < this.tableColumns.size()) ? this.tableColumns
					.get(columnIndex) : null;
			TableColumn invisibleColumn = this.allTableColumns
					.get(columnIndex);
			if (visibleColumn != invisibleColumn) {
				change = true;
				super.addColumn(invisibleColumn);
				super.moveColumn(tableColumns.size() - 1, columnIndex);
			}
		}
		HashMap<TableColumn, Boolean> invisibleByRechteCopy = new HashMap<TableColumn, Boolean>(
				invisibleByRechte);
		invisibleByRechte.clear();
		for (TableColumn c : invisibleByRechteCopy.keySet()) {
			setColumnVisible(c, false);
		}
		invisibleByRechte.putAll(invisibleByRechteCopy);
		return change;
	}

	public TableColumn getColumnByModelIndex(int modelColumnIndex) {
		for (int columnIndex = 0; columnIndex < allTableColumns.size(); columnIndex++) {
			TableColumn column = allTableColumns.get(columnIndex);
			if (column.getModelIndex() == modelColumnIndex) {
				return column;
			}
		}
		return null;
	}

	public boolean isColumnVisible(TableColumn aColumn) {
		return this.tableColumns.indexOf(aColumn) >= 0;
	}

	/**
	 * A re-added column gets back the last width recorded for its model index. A fixed width
	 * overrides that width and also locks resizing.
	 */
	@Override
	public void addColumn(TableColumn column) {
		column.addPropertyChangeListener(columnPropertyChangeListener);
		Integer oldWidth = columnWidthForModelIndex.get(column.getModelIndex());
		if (oldWidth != null) {
			column.setPreferredWidth(oldWidth);
			column.setWidth(oldWidth);
		}
		if (fixedWidths.containsKey(column.getModelIndex())) {
			column.setResizable(false);
			column.setWidth(this.fixedWidths.get(column.getModelIndex()));
			column.setPreferredWidth(this.fixedWidths
					.get(column.getModelIndex()));
		}
		this.allTableColumns.add(column);
		super.addColumn(column);
	}

	/**
	 * Permanent removal, unlike hiding. The remembered width for the column's model index is kept.
	 */
	@Override
	public void removeColumn(TableColumn column) {
		column.removePropertyChangeListener(columnPropertyChangeListener);
		int allColumnsIndex = this.allTableColumns.indexOf(column);
		if (allColumnsIndex != -1) {
			this.allTableColumns.remove(allColumnsIndex);
		}
		super.removeColumn(column);
	}

	/**
	 * Indices refer to allTableColumns when onlyVisible is false. If both columns are visible, the
	 * visible move updates both lists; otherwise only the full list changes, and a moved event
	 * with -1 indices tells listeners to refresh.
	 */
	public void moveColumn(int oldIndex, int newIndex, boolean onlyVisible) {
		if (onlyVisible) {
			moveColumn(oldIndex, newIndex);
		} else {
			if (oldIndex < 0 || (oldIndex >= this.allTableColumns.size())
					|| (newIndex < 0)
					|| (newIndex >= this.allTableColumns.size())) {
				throw new IllegalArgumentException(
						"moveColumn() - Index out of range");
			}
			TableColumn fromColumn = this.allTableColumns.get(oldIndex);
			TableColumn toColumn = this.allTableColumns.get(newIndex);
			int visibleFromIndex = this.getColumnIndex(fromColumn.getIdentifier(), true);
			int visibleToIndex = this.getColumnIndex(toColumn.getIdentifier(), true);
			if ((visibleFromIndex != -1) && (visibleToIndex != -1)) {
				moveColumn(visibleFromIndex, visibleToIndex);
			} else {
				if (oldIndex != newIndex) {
					this.allTableColumns.remove(oldIndex);
					this.allTableColumns.add(newIndex, fromColumn);
				}
				fireColumnMoved(new TableColumnModelEvent(this, -1, -1));
			}
		}
	}

	/**
	 * Mirrors the visible move into the full list by placing the column at the full index of the
	 * column it replaces; both indices are found before removal. Example: full [A,X,B,C] with X
	 * hidden, moving visible 2 to 0 gives full [C,A,X,B] and visible [C,A,B].
	 */
	@Override
	public void moveColumn(int oldIndex, int newIndex) {

		if (oldIndex >= 0 && oldIndex < this.getColumnCount() && (newIndex >= 0)
				&& (newIndex < this.getColumnCount())) {
			TableColumn fromColumn = this.tableColumns.get(oldIndex);
			TableColumn toColumn = this.tableColumns.get(newIndex);
			int allColumnsOldIndex = this.allTableColumns
					.indexOf(fromColumn);
			int allColumnsNewIndex = this.allTableColumns.indexOf(toColumn);

			if (oldIndex != newIndex) {
				this.allTableColumns.remove(allColumnsOldIndex);
				this.allTableColumns.add(allColumnsNewIndex, fromColumn);
			}
			super.moveColumn(oldIndex, newIndex);
		} else {
			throw new IllegalArgumentException(
					"moveColumn() - Index out of range");
		}
	}

	public int getColumnCount(boolean onlyVisible) {
		List<TableColumn> columns = onlyVisible ? tableColumns
				: this.allTableColumns;
		return columns.size();
	}

	public Enumeration<TableColumn> getColumns(boolean onlyVisible) {
		List<TableColumn> columns = onlyVisible ? tableColumns
				: this.allTableColumns;
		return Collections.enumeration(columns);
	}

	public int getColumnIndex(Object identifier, boolean onlyVisible) {
		if (identifier == null) {
			throw new IllegalArgumentException("Identifier is null");
		}

		List<TableColumn> columns = onlyVisible ? tableColumns
				: this.allTableColumns;
		int noColumns = columns.size();
		for (int columnIndex = 0; columnIndex < noColumns; columnIndex++) {
			TableColumn column = columns.get(columnIndex);
			if (identifier.equals(column.getIdentifier())) {
				return columnIndex;
			}
		}
		return -1;
	}

	@Override
	public TableColumn getColumn(int columnIndex) {
		// A negative index is clamped to 0, so -1 yields the first visible column.
		if ( columnIndex < 0){
			columnIndex = 0;
		}
		return super.getColumn(columnIndex);
	}
	
	public TableColumn getColumn(int columnIndex, boolean onlyVisible) {
		if (onlyVisible) {
			return tableColumns.elementAt(columnIndex);
		} else {
			return this.allTableColumns.get(columnIndex);
		}
	}

	public boolean isInOrder() {
		boolean inOrder = true;
		for (int index = 0; index < getColumnCount(false); index++) {
			inOrder &= getColumn(index, false).getModelIndex() == index;
		}
		return inOrder;
	}

	/**
	 * For each i, moves the column with model index i to full position i. Indices with no column
	 * are skipped, so a gap leaves later columns where they fall.
	 */
	public boolean resetToDefaultOrder() {
		boolean changed = false;
		for (int index = 0; index < getColumnCount(false); index++) {
			TableColumn columnByModelIndex = getColumnByModelIndex(index);
			if (columnByModelIndex != null) {
				int oldIndex = getColumnIndex(
						columnByModelIndex.getIdentifier(), false);
				if (oldIndex >= 0 && oldIndex != index) {
					changed = true;
					moveColumn(oldIndex, index, false);
				}
			}
		}
		return changed;
	}

	/**
	 * Re-keys the rights sets by model index and back, so entries follow whichever column
	 * currently carries each model index. The maps are cleared before hiding, so setColumnVisible
	 * removes the columns instead of only updating the map.
	 */
	public void applyRechteVisibility() {
		Map<Integer, Boolean> invisibleByRechteModelIndices = new HashMap<Integer, Boolean>();
		Set<Integer> notWritableByRechteModelIndices = new HashSet<Integer>();
		for (Entry<TableColumn, Boolean> entry : invisibleByRechte.entrySet()) {
			invisibleByRechteModelIndices.put(entry.getKey().getModelIndex(),
					entry.getValue());
		}
		for (TableColumn column : notWritableByRechte) {
			notWritableByRechteModelIndices.add(column.getModelIndex());
		}
		invisibleByRechte.clear();
		notWritableByRechte.clear();
		for (Entry<Integer, Boolean> entry : invisibleByRechteModelIndices
				.entrySet()) {
			TableColumn column = getColumnByModelIndex(entry.getKey());
			this.setColumnVisible(column, false);
			invisibleByRechte.put(column, entry.getValue());
		}
		for (Integer modelIndex : notWritableByRechteModelIndices) {
			notWritableByRechte.add(getColumnByModelIndex(modelIndex));
		}
	}

	public boolean isLoadedFromProperties() {
		return loadedFromProperties || !mustSave;
	}

	/**
	 * Only marks the column non-resizable. The width itself is applied on the next width change or
	 * the next addColumn for that model index.
	 */
	public void setFixedWitdh(int columnModelIndex, int fixedWidth) {
		TableColumn tableColumn = this.getColumnByModelIndex(columnModelIndex);
		if (tableColumn != null) {
			tableColumn.setResizable(false);
		}
		this.fixedWidths.put(columnModelIndex, fixedWidth);
	}

	public Properties getSaveProperties() {
		return saveProperties;
	}

	public String getSaveKey() {
		return saveKey;
	}
	
	/**
	 * Removal is skipped when no listener is registered. Removing the last listener unregisters
	 * the model from ColumnSynchronizer.
	 */
	@Override
	public void removeColumnModelListener(TableColumnModelListener x) {
		if (getColumnModelListeners().length != 0){
			super.removeColumnModelListener(x);
			if (getColumnModelListeners().length == 0){
				ColumnSynchronizer.getInstance().unregister(this);	
			}
		}
	}

	public void setColumnsWithHidingDisabled(Collection<Integer> columnsWithHidingDisabled) {
		this.columnsWithHidingDisabled = columnsWithHidingDisabled;
	}

	public boolean isHidingDisabled(int columnModelIndex) {
		return columnsWithHidingDisabled != null && columnsWithHidingDisabled.contains(columnModelIndex); 
	}

	public void setColumnHidingAllowed(boolean columnHidingAllowed) {
		this.columnHidingAllowed = columnHidingAllowed;
	}

	public boolean isColumnHidingAllowed() {
		return columnHidingAllowed;
	}

	public void setSyncProperties(boolean syncProperties) {
		this.syncProperties = syncProperties;
		
	}
}
