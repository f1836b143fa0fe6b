/*
 * Keeps a set of allowed values per table column and applies it as an AutoRowFilter on the table's
 * row sorter. A left click on a header filter arrow opens an AutoFilterConfigBox for that model
 * column, and its OK result is written into visibleFilter. updateRowFilter then installs a new
 * filter built from a copy of that map. Every change goes through fireFilterChanged, which saves
 * the map to the settings Properties and later notifies AutoFilterListeners. The object also
 * follows model swaps and drops all filters when the model's structure changes.
 */
package de.belnevex.base.ui.table.filtering;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.sorting.AscTableHeaderRenderer;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.util.CursorToolkit;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fängt Klicks auf die Filter-Pfeile der Header-Zellen ab und ermöglicht Zellen auszufiltern. Für das Filtern wird der TableRowSorter des
 * jTable verwendet und hier ein {@link AutoRowFilter} gesetzt. Dieser Filter regelt die Sichtbarkeit der Zeilen im jTable.
 */
public class AutoFilter extends MouseAdapter implements TableModelListener {
	private static final Logger log = LoggerFactory.getLogger(AutoFilter.class);
	private AutoFilterConfigBox configBox;
	private final JTable jTable;
	private final Translator translator;
	private final RRMHandler rrmHandler;
	private final MeisGraphic meisGraphic;
	private final Colors colors;
	private final boolean checkVisiblilityDifferences;
	/**
	 * Renderer overrides keyed by model column, handed to the popup in place of the renderer the
	 * popup picks itself.
	 */
	private final Map<Integer, TableCellRenderer> renderers;
	/**
	 * Model column index to the values that may be shown in that column. A missing key leaves the
	 * column unfiltered, while an empty collection hides every row because no value is contained
	 * in it.
	 */
	private final Map<Integer, Collection<? extends Object>> visibleFilter;
	private final Collection<Integer> disabledColumns;
	/**
	 * Holds the nanoTime at which the popup of a model column was last closed; the next arrow
	 * click reads and removes it to decide whether to reopen.
	 */
	private final Map<Integer, Long> windowClosingTimesForColumn;
	private final List<AutoFilterListener> listeners;
	private static final long WINDOW_CLOSING_THRESHOLD = 500000000L; //0.5 Sekunden

	private Properties settingsProperties;
	private String settingsKey;


	/**
	 * State taken from each column's popup when it closes and passed to the next popup for that
	 * column, so its panel can restore it.
	 */
	private final Map<Integer, Object> configObjects;

	public AutoFilter(JTable jTable, Translator translator, RRMHandler rrmHandler, MeisGraphic meisGraphic, Colors colors,
			final boolean checkVisiblilityDifferences) {


		this.renderers = new HashMap<>();
		this.visibleFilter = new HashMap<>();
		this.disabledColumns = new HashSet<>();
		this.windowClosingTimesForColumn = new HashMap<>();
		this.listeners = new ArrayList<>();

		this.configObjects = new HashMap<>();
		this.jTable = jTable;
		this.translator = translator;
		this.rrmHandler = rrmHandler;
		this.meisGraphic = meisGraphic;
		this.colors = colors;
		this.checkVisiblilityDifferences = checkVisiblilityDifferences;

		// Moves the model subscription whenever the table gets a new model; the model present at
		// construction is subscribed below, since this listener only sees later swaps.
		jTable.addPropertyChangeListener("model", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getOldValue() instanceof TableModel) {
					((TableModel)evt.getOldValue()).removeTableModelListener(AutoFilter.this);
				}
				if(evt.getNewValue() instanceof TableModel) {
					((TableModel)evt.getNewValue()).addTableModelListener(AutoFilter.this);
				}

			}
		});
		if(jTable.getModel() != null) {
			jTable.getModel().addTableModelListener(this);
		}
	}

	/**
	 * Has effect only with an AscTableRowSorter; with any other sorter, visibleFilter changes are
	 * kept but no rows are hidden.
	 */
	public void updateRowFilter() {
		if(jTable.getRowSorter() instanceof AscTableRowSorter) {
			// The map is copied, so later edits to visibleFilter reach the installed filter only
			// when this method runs again; the value collections inside are shared, not copied.
			RowFilter<TableModel, Integer> rowFilter = new AutoRowFilter(new HashMap<>(visibleFilter));
			((AscTableRowSorter)jTable.getRowSorter()).setRowFilter(rowFilter);
			if(jTable.getTableHeader() != null) {
				jTable.getTableHeader().invalidate();
				jTable.getTableHeader().repaint();
			}
		}
	}

	public void setVisibleElements(int column, SELECTION_FILTER selectionFilter) {
		switch (selectionFilter) {
		case ALL:
			visibleFilter.remove(column);
			break;
		// Snapshot of the distinct non-empty model values, e.g. A, null, B, A gives {A, B}; rows
		// added later with new values stay hidden.
		case ALL_NOT_EMPTY:
			Set<Object> allNotEmptyObjects = new HashSet<Object>();
			for(int i = 0; i < jTable.getModel().getRowCount(); i++) {
				Object value = jTable.getModel().getValueAt(i, column);
				if(!isEmptyObject(value)) {
					allNotEmptyObjects.add(value);
				}
			}
			visibleFilter.put(column, allNotEmptyObjects);
			break;
		case NONE:
			visibleFilter.put(column, Collections.emptyList());
			break;
		}
		updateRowFilter();
		fireFilterChanged(column);
	}

	public void setVisibleElements(int column, Collection<? extends Object> elements, boolean positivFilter) {
		setVisibleElements(column, elements, positivFilter, true);
	}
	/**
	 * With positivFilter true, elements are the values to show and null clears the column. With
	 * false, elements are the values to hide and must not be null; the stored set is every current
	 * model value not in elements, e.g. A, B, C minus {B} stores {A, C}. With updateNow false,
	 * settings and listeners are still updated, but the installed filter is not.
	 */
	public void setVisibleElements(int column, Collection<? extends Object> elements, boolean positivFilter, boolean updateNow) {
		if(positivFilter) {
			if(elements != null) {
				visibleFilter.put(column, elements);
			} else {
				visibleFilter.remove(column);
			}
		} else {
			Collection<Object> positiveObjects = new HashSet<Object>();
			TableModel model = jTable.getModel();
			for(int i = 0; i < model.getRowCount(); i++) {
				Object value = model.getValueAt(i, column);
				if(!elements.contains(value)) {
					positiveObjects.add(value);
				}
			}
			visibleFilter.put(column, positiveObjects);
		}
		if(updateNow) {
			updateRowFilter();
		}
		fireFilterChanged(column);
	}

	public Collection<? extends Object> getVisibleElements(int column) {
		return visibleFilter.get(column);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(final MouseEvent e) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (e.getButton() == MouseEvent.BUTTON1) {
					if(e.getComponent() instanceof JComponent) {
						CursorToolkit.startWaitCursor((JComponent)e.getComponent());
					}
					JTableHeader tableHeader = jTable.getTableHeader();

					Map.Entry<Integer, Boolean> column;
					// The header renderer returns the view column under the point and whether the
					// point is on its filter arrow; with any other header renderer no popup opens.
					if(tableHeader != null && tableHeader.getDefaultRenderer() instanceof AscTableHeaderRenderer) {
						AscTableHeaderRenderer ascTableHeaderRenderer = (AscTableHeaderRenderer) tableHeader.getDefaultRenderer();
						column = ascTableHeaderRenderer.getColumnArrowAtPosition(jTable, e.getPoint());
					} else {
						column = null;
					}
					// Hiding an open popup makes it send its closing event, which stores its
					// closing time and config object through the window listener added below.
					if (column != null && column.getValue()) {
						if(configBox != null) {
							configBox.setVisible(false);
						}
						final int modelColumn = jTable.convertColumnIndexToModel(column.getKey());

						// The stored time is removed, so at most one click is ignored. If the
						// arrow of the column whose popup is open is clicked, the hide above has
						// just stored a time, so this click only closes the popup.
						Long closingTimeForColumn = windowClosingTimesForColumn.remove(modelColumn);
						if(closingTimeForColumn == null || System.nanoTime() - closingTimeForColumn > WINDOW_CLOSING_THRESHOLD) {
							configBox = new AutoFilterConfigBox((Window) tableHeader.getRootPane().getParent(), modelColumn, jTable, visibleFilter.get(modelColumn), translator, meisGraphic, colors, rrmHandler, getConfigObject(modelColumn));
							final TableCellRenderer renderer = renderers.get(modelColumn);
							if(renderer != null) {
								configBox.setValueRenderer(renderer);
							}
							configBox.addWindowListener(new WindowAdapter() {
								@Override
								public void windowClosing(WindowEvent e) {
									windowClosingTimesForColumn.put(modelColumn, System.nanoTime());
									configObjects.put(modelColumn, configBox.getConfigObject());
								}
							});
							// Left edge of the clicked view column is the sum of the widths before
							// it, e.g. 80 and 120 give x = 200; the popup sits just below the
							// header there.
							int x = 0;
							for(int i = 0; i < column.getKey(); i++) {
								x += tableHeader.getColumnModel().getColumn(i).getWidth();
							}
							Point newPoint = new Point(x, tableHeader.getHeight());
							SwingUtilities.convertPointToScreen(newPoint, tableHeader);
							configBox.setVisible(true);
							configBox.setBounds(new Rectangle(newPoint, new Dimension(Math.max(configBox.getPreferredSize().width, tableHeader.getColumnModel().getColumn(column.getKey()).getWidth()), configBox.getPreferredSize().height)));

							configBox.addOKListener(new AutoFilterConfigBox.OKListener() {
								@Override
								public void okPressed(Collection<Object> newVisible) {
									// The panel's selected objects, not newVisible, become the
									// filter; null clears this column's filter.
									if(configBox.getSelectedObjects() != null) {
										visibleFilter.put(modelColumn, configBox.getSelectedObjects());
									} else {
										visibleFilter.remove(modelColumn);
									}

									updateRowFilter();
									// Of the values newly chosen for display, those absent from
									// every visible view row after the update but present in the
									// model must be hidden by another column's filter. A visible
									// empty cell also accounts for a chosen null.
									if(checkVisiblilityDifferences && newVisible != null) {
										int viewIndex = column.getKey();
										newVisible = new HashSet<>(newVisible);
										for(int i = 0; i < jTable.getRowCount(); i++) {
											Object valueAt = jTable.getValueAt(i, viewIndex);
											newVisible.remove(valueAt);
											if(isEmptyObject(valueAt)) {
												newVisible.remove(null);
											}
										}
										Collection<Object> allVisible = new HashSet<Object>();
										for(int i = 0; i < jTable.getModel().getRowCount(); i++) {
											Object valueAt = jTable.getModel().getValueAt(i, modelColumn);
											allVisible.add(valueAt);
										}
										// Drops chosen values that no model row holds, so they
										// cannot trigger the question on their own.
										newVisible.retainAll(allVisible);

										// Example: column A now allows X, but every X row has a
										// column B value that B's filter hides, so X remains and
										// the user is asked. On yes, only this column's selection
										// is kept.
										if(!newVisible.isEmpty()
												&& JOptionPane.showConfirmDialog(jTable.getRootPane(),
														translator.translate("<html>Sie haben Elemente zur Ansicht hinzugewählt, die aufgrund<br>von Filtereinstellungen in anderen Spalten nicht sichtbar sind.<br><br>Sollen die Filtereinstellungen in allen anderen Spalten zurückgesetzt werden?"),
														translator.translate("Filter zurücksetzen?"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
											visibleFilter.clear();
											if(configBox.getSelectedObjects() != null) {
												visibleFilter.put(modelColumn, configBox.getSelectedObjects());
											}
											updateRowFilter();
										}
									}
									fireFilterChanged(modelColumn);
								}
							});
						}
					}
					if(e.getComponent() instanceof JComponent) {
						CursorToolkit.stopWaitCursor((JComponent)e.getComponent());
					}
				}

			}
		});
	}

	protected Object getConfigObject(int modelColumn) {
		return configObjects.get(modelColumn);
	}

	/**
	 * Takes a view index and converts it, while addDisabledColumn stores model indices, so both
	 * match after columns are reordered.
	 */
	public boolean isFilteringSupported(int column) {
		return !disabledColumns.contains(jTable.convertColumnIndexToModel(column));
	}

	public void addDisabledColumn(int column) {
		disabledColumns.add(column);
	}

	/**
	 * A HEADER_ROW event signals a structure change, after which stored indices may name other
	 * columns. Only the map is cleared; the installed filter and saved settings change on the next
	 * update.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		if(e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			visibleFilter.clear();
		}
	}

	/**
	 * Gibt zurück, ob die Spalte mit <code>column</code> gefiltert wird
	 * @param column der Index im Modell
	 */
	public boolean isColumnFiltered(int column) {
		// Reads the installed filter, so changes made with updateNow false show only after
		// updateRowFilter; an empty allowed set also counts as filtered.
		AutoRowFilter autoRowFilter = getAutoRowFilter();
		if(autoRowFilter != null) {
			return autoRowFilter.isColumnFiltered(column);
		}
		return false;
	}


	private AutoRowFilter getAutoRowFilter() {
		if(jTable.getRowSorter() instanceof TableRowSorter<?>) {
			TableRowSorter<?> tableRowSorter = (TableRowSorter<?>) jTable.getRowSorter();
			RowFilter<?, ? super Integer> filter = tableRowSorter.getRowFilter();
			if(filter instanceof AutoRowFilter) {
				return (AutoRowFilter) filter;
			}
		}
		return null;
	}

	public static boolean isEmptyObject(Object object) {
		boolean isEmptyObject = false;
		if(object == null) {
			isEmptyObject = true;
		} else if(object instanceof FormattedValue && ((FormattedValue) object).getTheObject() == null) {
			isEmptyObject = true;
		}
		return isEmptyObject;
	}

	public void setRendererForColumn(int modelColumn, TableCellRenderer renderer) {
		renderers.put(modelColumn, renderer);
	}

	/**
	 * Unlike the setters, this neither saves settings nor notifies listeners.
	 */
	public void reset(boolean updateNow) {
		visibleFilter.clear();
		if(updateNow) {
			updateRowFilter();
		}
	}

	public void addAutoFilterListener(AutoFilterListener l) {
		listeners.add(l);
	}

	public void removeAutoFilterListener(AutoFilterListener l) {
		listeners.remove(l);
	}

	/**
	 * Settings are written at once, while listeners run later on the event thread and see the
	 * state at that time.
	 */
	private void fireFilterChanged(final int columnModelIndex) {
		saveProperties();
		//Listener werden nachträglich im Event-Dispatch-Thread benachrichtigt
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				for(AutoFilterListener l : listeners) {
					l.autoFilterChanged(columnModelIndex);
				}
			}
		});
	}

	public void setSettings(Properties settingsProperties, String settingsKey) {
		this.settingsProperties = settingsProperties;
		this.settingsKey = settingsKey;
		loadProperties();
	}

	public Properties getSettings() {
		return settingsProperties;
	}

	/**
	 * Does nothing until setSettings has supplied both Properties and key; on an IOException the
	 * error is logged and the stored value stays as it was.
	 */
	public void saveProperties() {
		if(settingsKey != null && settingsProperties != null) {
			try {
				String serializedString = ObjectUtils.generateSerializedString(visibleFilter);
				settingsProperties.setProperty(getSettingsKey(), serializedString);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	private String getSettingsKey() {
		return settingsKey + "_AUTOFILTER";
	}

	@SuppressWarnings("unchecked")
	private void loadProperties() {
		if(settingsKey != null && settingsProperties != null) {
			String property = settingsProperties.getProperty(getSettingsKey());
			if(property != null) {
				// Cleared before reading, so a failed deserialization leaves no filters; the row
				// filter is still rebuilt and listeners are told that all columns changed.
				visibleFilter.clear();
				try {
					visibleFilter.putAll((Map<? extends Integer, ? extends Collection<Object>>) ObjectUtils.fromSerializedString(property));
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
				updateRowFilter();
				fireFilterChanged(AutoFilterListener.ALL_COLUMNS);
			}
		}
	}

	public boolean isAnyColumnFiltered() {
		AutoRowFilter autoRowFilter = getAutoRowFilter();
		if(autoRowFilter != null) {
			return autoRowFilter.isAnyColumnFiltered();
		}
		return false;
	}

	public static enum SELECTION_FILTER {
		ALL, NONE, ALL_NOT_EMPTY;
	}
}
