/*
 * Keeps column order, column widths and sort keys in step across table column models and row
 * sorters that share the same save-properties object and an equal save key. A lazily created
 * singleton holds the registered models and sorters, and registering one attaches a shared
 * listener to it. When a column in one model is moved or resized, or one sorter's keys change,
 * that listener finds every other registered peer and replays the change onto it. The shared
 * inhibit flag makes the events that those replays fire on the peers be ignored, so a change is
 * not bounced back to its source.
 */
package de.belnevex.base.ui.table.sync;

import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.RowSorter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ColumnSynchronizer {
    
    /**
     * Created on the first getInstance call and kept for the rest of the run.
     */
    private static ColumnSynchronizer instance;
    

    /**
     * Registered column models; getAllModelsWithSameKey scans these to find peers.
     */
    private final Set<AscTableColumnModel> activeModels = new HashSet<AscTableColumnModel>();
    
    private final Set<AscTableRowSorter<?>> activeSorters = new HashSet<AscTableRowSorter<?>>();
    
    /**
     * True only while a change is being copied to peers; reset in finally blocks so that an
     * exception does not leave syncing switched off for good.
     */
    private boolean inhibit = false;
    
    private final RowSorterListener rowSorterListener = new RowSorterListener() {
        
        @Override
        public void sorterChanged(RowSorterEvent e) {
            if (e.getSource() instanceof AscTableRowSorter) {
                AscTableRowSorter<?> changedSorter = (AscTableRowSorter<?>) e.getSource();
                if (!inhibit) {
                    inhibit = true;
                    try {
                        // Sort keys are matched by column name rather than by index, since the
                        // same column may have a different model index in a peer's table model.
                        for (AscTableRowSorter<?> sorter : getAllSortersWithSameKey(changedSorter)) {
                            List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
                            // A peer sorter without a model is skipped and keeps its current keys.
                            if (sorter.getModel() != null) {
                                for (RowSorter.SortKey key : changedSorter.getSortKeys()) {
                                    int modelIndex;
                                    // The loop body is empty because the condition does the
                                    // search: it stops at the first peer column whose name equals
                                    // the name of the key's column in the changed model. Example:
                                    // key column 2 is named "Price" and the peer's columns are
                                    // "Id", "Price", "Qty", so the loop stops at 1.
                                    for (modelIndex = 0; modelIndex < ((TableModel) sorter.getModel()).getColumnCount() 
                                            && !ObjectUtils.equals(((TableModel) sorter.getModel()).getColumnName(modelIndex), ((TableModel) changedSorter.getModel()).getColumnName(key.getColumn())); modelIndex++) { }
                                    // A key whose column name is missing in the peer is dropped,
                                    // so if no names match the peer gets an empty list.
                                    if (modelIndex < ((TableModel) sorter.getModel()).getColumnCount()) {
                                        sortKeys.add(new RowSorter.SortKey(modelIndex, key.getSortOrder()));
                                    }
                                }
                                // This fires the peer's own sorterChanged event, which the inhibit
                                // flag turns into a no-op.
                                sorter.setSortKeys(sortKeys);
                            }
                        }
                    } finally {
                        inhibit = false;
                    }
                }
            }
        }
        
    };
    
    private final TableColumnModelListener columnModelListener = new TableColumnModelListener() {
        
        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
            // Do nothing
        }
        
        @Override
        public void columnRemoved(TableColumnModelEvent e) {
            // Do nothing
        }
        
        @Override
        public void columnMoved(TableColumnModelEvent e) {
            if (e.getSource() instanceof AscTableColumnModel) {
                AscTableColumnModel changedModel = (AscTableColumnModel) e.getSource();
                if (!inhibit) {
                    inhibit = true;
                    try {
                        // The move has already happened: the moved column stands at the to index, and
                        // the column that stood there before is now its neighbour on the from side.
                        TableColumn fromColumn = changedModel.getColumn(e.getToIndex());
                        // Signum gives +1 when the column moved left and -1 when it moved right.
                        // Example: a move from 1 to 3 reads the moved column at 3 and its
                        // neighbour at 2; a move from 3 to 1 reads them at 1 and 2. With equal
                        // indices both reads return the same column.
                        TableColumn toColumn = changedModel.getColumn(e.getToIndex() + Integer.signum(e.getFromIndex() - e.getToIndex()));
                        // Peers find the two columns by identifier through
                        // findCorrespondingColumn, not by position, because their order may
                        // differ.
                        for (AscTableColumnModel targetModel : getAllModelsWithSameKey(changedModel)) {
                            applyColumnMoved(fromColumn, toColumn, targetModel);
                        }
                    } catch (Exception ex) {
                        // Any exception, for example an index out of range, stops the sync for
                        // this event without propagating; the finally block still clears the flag.
                        return;
                    } finally {
                        inhibit = false;
                    }
                }
            }
        }
        
        @Override
        public void columnMarginChanged(ChangeEvent e) {
            if (e.getSource() instanceof AscTableColumnModel) {
                AscTableColumnModel changedModel = (AscTableColumnModel) e.getSource();
                if (!inhibit) {
                    inhibit = true;
                    try {
                        for (AscTableColumnModel targetModel : getAllModelsWithSameKey(changedModel)) {
                            // The whole set of widths is copied, not just the resized column,
                            // because the margin event does not say which column changed.
                            applyWidth(changedModel, targetModel);
                        }
                    } finally {
                        inhibit = false;
                    }
                }
            }
        }
        
        @Override
        public void columnAdded(TableColumnModelEvent e) {
            // Do nothing
        }
    };
    
    /**
     * Returns the target column with the same identifier, or null if the target has none; when
     * several share the identifier, the one with the nearest model index wins. Example: matches at
     * model indices 0 and 4 for a source at 3 give distances 3 and 1, so the column at 4 is
     * returned. On a tie the earlier column is kept, because Collections.sort is stable.
     */
    private static TableColumn findCorrespondingColumn(TableColumn column, AscTableColumnModel model) {
        List<TableColumn> columnsWithSameName = new ArrayList<TableColumn>();
        TableColumn columnWithSameModelIndex = null;
        for (TableColumn t : Collections.list(model.getColumns(false))) {
            if (ObjectUtils.equals(t.getIdentifier(), column.getIdentifier())) {
                columnsWithSameName.add(t);
            }
            if (t.getModelIndex() == column.getModelIndex()) {
                columnWithSameModelIndex = t;
            }
        }
        if (columnsWithSameName.size() == 0) {
            return null;
        }
        Collections.sort(columnsWithSameName, new Comparator<TableColumn>() {
            @Override
            public int compare(TableColumn o1, TableColumn o2) {
                int distance1 = Math.abs(o1.getModelIndex() - column.getModelIndex());
                int distance2 = Math.abs(o2.getModelIndex() - column.getModelIndex());
                return distance1 - distance2;
            }
        });
        return columnsWithSameName.get(0);
    }

    /**
     * Peers must hold the very same non-null save-properties object, compared by reference, and an
     * equal save key; the changed sorter itself is left out, and a sorter without save properties
     * has no peers.
     */
    private List<AscTableRowSorter<?>> getAllSortersWithSameKey(AscTableRowSorter<?> changedSorter) {
        List<AscTableRowSorter<?>> ret = new ArrayList<AscTableRowSorter<?>>();
        for (AscTableRowSorter<?> sorter : activeSorters) {
            if (sorter != changedSorter && sorter.getSaveProperties() != null && sorter.getSaveProperties() == changedSorter.getSaveProperties() 
                    && ObjectUtils.equals(sorter.getSaveKey(), changedSorter.getSaveKey())) {
                ret.add(sorter);
            }
        }
        return ret;
    }
    
    /**
     * Applies the same rule as for sorters: the same non-null save-properties object by reference,
     * an equal save key, and not the model itself.
     */
    private List<AscTableColumnModel> getAllModelsWithSameKey(AscTableColumnModel theModel) {
        List<AscTableColumnModel> ret = new ArrayList<AscTableColumnModel>();
        for (AscTableColumnModel columnModel : activeModels) {
            if (columnModel.getSaveProperties() != null && columnModel.getSaveProperties() == theModel.getSaveProperties() 
                    && ObjectUtils.equals(columnModel.getSaveKey(), theModel.getSaveKey()) && columnModel != theModel) {
                ret.add(columnModel);
            }
        }
        return ret;
    }

    private ColumnSynchronizer() {
    }

    public static ColumnSynchronizer getInstance() {
        if (instance == null) {
            instance = new ColumnSynchronizer();
        }
        return instance;
    }

    /**
     * Registers an AscTableColumnModel
     * @param columnModel
     * @return true if the model is the first with the specified key 
     */
    public boolean register(AscTableColumnModel columnModel) {
        activeModels.add(columnModel);
        columnModel.addColumnModelListener(columnModelListener);
        // The model is added before peers are looked up, but the lookup excludes the model itself,
        // so true means no other registered model shares its key.
        return getAllModelsWithSameKey(columnModel).isEmpty();
    }
    
    /**
     * Unregisters a model, does nothing if the model has not been registered before
     */
    public void unregister(AscTableColumnModel columnModel) {
        activeModels.remove(columnModel);
        columnModel.removeColumnModelListener(columnModelListener);
    }
       
    /**
     * Registers an AscTableRowSorter
     * @param rowSorter
     * @return true if the sorter is the first with the specified key 
     */
    public boolean register(AscTableRowSorter<?> rowSorter) {
        activeSorters.add(rowSorter);
        rowSorter.addRowSorterListener(rowSorterListener);
        // As with models, true means no other registered sorter shares this sorter's key.
        return getAllSortersWithSameKey(rowSorter).isEmpty();
    }
    
    /**
     * Unregisters a sorter, does nothing if the sorter has not been registered before
     */
    public void unregister(AscTableRowSorter<?> rowSorter) {
        activeSorters.remove(rowSorter);
        rowSorter.removeRowSorterListener(rowSorterListener);
    }

    public static void applyColumnMoved(TableColumn fromColumn, TableColumn toColumn, AscTableColumnModel targetModel) {
        TableColumn fromColumnTarget = findCorrespondingColumn(fromColumn, targetModel);
        TableColumn toColumnTarget = findCorrespondingColumn(toColumn, targetModel);
        // Move the matching columns in the target model
        if (fromColumnTarget != null && toColumnTarget != null) {
            // Positions are looked up in getColumns(), the list that moveColumn indexes into. A
            // counterpart that is not in that list gives -1, and the move is skipped.
            int targetFromIndex = Collections.list(targetModel.getColumns()).indexOf(fromColumnTarget);
            int targetToIndex = Collections.list(targetModel.getColumns()).indexOf(toColumnTarget);
            if (targetFromIndex >= 0 && targetToIndex >= 0) {
                targetModel.moveColumn(targetFromIndex, targetToIndex);
            }
        }
    }

    public static void applyWidth(AscTableColumnModel changedModel, AscTableColumnModel targetModel) {
        for (int i = 0; i < changedModel.getColumnCount(false); i++) {
            TableColumn correspondingColumn = findCorrespondingColumn(changedModel.getColumn(i, false), targetModel);
            if (correspondingColumn != null) {
                // Both the width and the preferred width of the counterpart are set from the
                // source column's preferred width; the source's current width is not read.
                correspondingColumn.setWidth(changedModel.getColumn(i, false).getPreferredWidth());
                correspondingColumn.setPreferredWidth(changedModel.getColumn(i, false).getPreferredWidth());
            }
        }        
    }

}
