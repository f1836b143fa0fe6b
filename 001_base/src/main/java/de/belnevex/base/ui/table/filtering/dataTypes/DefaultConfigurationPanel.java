/*
 * Shows the distinct values of one column of a JTable as rows of a two-column checkbox table
 * (flag, value), so the user can choose which values the column filter keeps. The checked values
 * live in selectedObjects, which the flag column reads and writes directly. The "all", "none" and
 * "(not empty)" boxes above the list set flags in bulk, and updateAlleKeineCheckBox works out
 * their states again after each change. Typing in the search field starts a background worker that
 * computes which values to hide, and only the newest worker's result is applied. Pressing Enter in
 * the search field notifies the registered ActionListeners.
 */
package de.belnevex.base.ui.table.filtering.dataTypes;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.VerticalFlowLayout;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.filtering.AutoFilter;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.model.TreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.CursorToolkit;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DefaultConfigurationPanel extends AbstractConfigurationPanel {
	
	private final static Logger log = LoggerFactory.getLogger(DefaultConfigurationPanel.class);
	
	/**
	 * Incremented on every change to the search text; each worker keeps the value it saw and
	 * applies its result only if no later change has happened, so a slow older search cannot
	 * overwrite a newer one.
	 */
	private final AtomicInteger syncCounter = new AtomicInteger();
	
	/**
	 * View index of the filtered column, worked out from the model index in the constructor; all
	 * reads of the main table go through it.
	 */
	private final int column;
	
	private final MeisGraphic graphic;
	
	private JPanel searchPanel;
	
	private JScrollPane checkBoxScroll;
	private JTable checkBoxTable;
	private ListTableModel<Object> checkBoxModel;
	private JPanel alleKeinePanel;
	private JCheckBox alleCheckBox;
	private JCheckBox keineCheckBox;
	private JCheckBox alleNichtLeerCheckBox;
	private final Translator translator;
	private final RRMHandler rrmHandler;
	/**
	 * Built lazily once and then reused, so rows added to the main table later do not show up
	 * here. All empty values are merged into a single leading null.
	 */
	private List<Object> allObjectsInColumn;
	/**
	 * The flag column reads membership in this set, so changing it and firing a table event is
	 * enough to redraw the checkboxes.
	 */
	private final Collection<Object> selectedObjects = new HashSet<Object>();
	/**
	 * Null means no earlier restriction, so everything starts checked; it is also restored when
	 * the search text is cleared.
	 */
	private final Collection<? extends Object> previouslySelectedObjects;
	
	private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();
	private final JTable table;
	private JPanel mainPanel;
	private AscTextField<String> searchField;
	/**
	 * Stays null until a row flag or the "all"/"none" action touches it; getVisibleObjects returns
	 * it while no search text is present.
	 */
	private Collection<Object> newVisible;

	public DefaultConfigurationPanel(final RRMHandler rrmHandler, final Translator translator, final MeisGraphic graphic, final Object selectedObjects, final JTable table, final int modelColumn) {
		super(translator);
		this.graphic = graphic;
		this.table = table;
		// Unchecked cast: the caller must pass a Collection or null.
		this.previouslySelectedObjects = (Collection<Object>) selectedObjects;
		// Modell-Spaltenindex in den View-Spaltenindex umrechnen
		int theColumn = 0;
		// Example: if model column 3 is shown second, the loop breaks at the second entry and
		// column becomes 1.
		for (TableColumn aColumn : Collections.list(table.getColumnModel().getColumns())) {
			if (aColumn.getModelIndex() == modelColumn) {
				break;
			}
			theColumn++;
		}
		this.column = theColumn;
		// Null previous selection means "no filter", so every value in the column starts checked.
		if (previouslySelectedObjects == null) {
			this.selectedObjects.addAll(getAllObjects());
		} else {
			this.selectedObjects.addAll(previouslySelectedObjects);
		}
		this.rrmHandler = rrmHandler;
		this.translator = translator;

		// Must run after translator is set, because it creates the checkbox actions whose labels
		// are translated; it also creates and fills the checkbox model on first use.
		updateAlleKeineCheckBox();
	}

	private JTable getCheckBoxTable() {
		if (checkBoxTable == null) {
			checkBoxTable = new TableBuilder(rrmHandler, translator)
					.model(getCheckBoxModel())
					.considerRendererHeight()
					.get();
			checkBoxTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			Dimension preferredSize = checkBoxTable.getPreferredSize();
			// Makes the visible part of the list eight rows high, whatever the number of values.
			preferredSize.height = 8*(checkBoxTable.getRowHeight());
			checkBoxTable.setPreferredScrollableViewportSize(preferredSize);
			// Grid lines drawn in the background colour, so none can be seen.
			checkBoxTable.setGridColor(checkBoxTable.getBackground());
			// A TableRowSorter is needed because setShowOnlyVisible installs its row filter only
			// on that sorter type.
			checkBoxTable.setRowSorter(new TableRowSorter<ListTableModel<Object>>(getCheckBoxModel()));
		}
		return checkBoxTable;
	}

	private ListTableModel<Object> getCheckBoxModel() {
		if (checkBoxModel == null) {
			checkBoxModel = new ListTableModel<Object>();
			checkBoxModel.addColumn(new ColumnDelegate<Object>(Boolean.class, "Sel", new ColumnValue<Object>() {  //$NON-NLS-1$
				@Override
				public Object getValue(Object e) {
					// A row is checked exactly when its value is in selectedObjects.
					return selectedObjects == null || selectedObjects.contains(e);
				}
			},
					new ColumnValueSetter<Object>() {
				@Override
				public void setValue(Object e, Object newValue) {
					// Checking a row also records it in newVisible, creating that set on first
					// use; unchecking removes it from both sets. Each change then updates the bulk
					// checkboxes.
					if (Boolean.TRUE.equals(newValue)) {
						if (newVisible == null) {
							newVisible = new HashSet<Object>();
						}
						newVisible .add(e);
						selectedObjects.add(e);
					} else {
						if (newVisible != null) {
							newVisible.remove(e);
						}
						selectedObjects.remove(e);
					}
					updateAlleKeineCheckBox();
				}
			}
			));
			// Uses the main column's class so the value column sorts and renders like the source
			// column.
			checkBoxModel.addColumn(new ColumnDelegate<Object>(table.getColumnClass(column), "val", new ColumnValue<Object>() {  //$NON-NLS-1$
				@Override
				public Object getValue(Object e) {
					return e;
				}

			}));
			// First fill with every value and no rows hidden. The model field is already assigned
			// at this point, so the nested getCheckBoxModel calls return it instead of building a
			// second model.
			updateCheckBoxModel(Collections.emptyList(), false);
		}
		return checkBoxModel;
	}

	private JPanel getAlleKeinePanel() {
		if (alleKeinePanel == null) {
			alleKeinePanel = new JPanel(new VerticalFlowLayout());
			alleKeinePanel.add(getAlleCheckBox());
			alleKeinePanel.add(getKeineCheckBox());
			// The "(not empty)" choice is offered only if the column has an empty value.
			if (containsEmptyObject(getAllObjects())) {
				alleKeinePanel.add(getAlleNichtLeerCheckBox());
			}
			if (isSearchable()) {
				alleKeinePanel.add(getSearchPanel());
				// Focus is requested later because the panel is not yet shown at this point.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						getSearchPanel().requestFocus();
					}
				});
			}
			alleKeinePanel.setBackground(SystemColor.window);
			alleKeinePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, SystemColor.windowText));
		}
		return alleKeinePanel;
	}

	@Override
	public JPanel getJPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel(new BorderLayout());
			mainPanel.add(getCheckboxScroll(), BorderLayout.CENTER);
			mainPanel.add(getCheckBoxOnlyVisible(), BorderLayout.SOUTH);
		}
		return mainPanel;
	}

	public JScrollPane getCheckboxScroll() {
		if (checkBoxScroll == null) {
			// JTable puts its own header into an enclosing scroll pane; this override ignores
			// every header view except the all/none panel, so that panel takes the header's place.
			checkBoxScroll =  new JScrollPane(getCheckBoxTable()) {
				@Override
				public void setColumnHeaderView(Component view) {
					if (view == getAlleKeinePanel()) {
						super.setColumnHeaderView(view);
					}
				}
			};
			checkBoxScroll.getViewport().setBackground(SystemColor.window);
			checkBoxScroll.setColumnHeaderView(getAlleKeinePanel());
		}
		return checkBoxScroll;
	}

	@Override
	public void setValueRenderer(TableCellRenderer renderer) {
		// Column 1 is the value column; column 0 holds the flags.
		getCheckBoxTable().getColumnModel().getColumn(1).setCellRenderer(renderer);		
	}

	private void updateAlleKeineCheckBox() {
		boolean allSelected = true;
		boolean noneSelected = true;
		// Scans the rows currently in the model, so values hidden by a search do not count. With
		// no rows, both "all" and "none" end up checked.
		for (int i = 0; i < getCheckBoxModel().getRowCount(); i++) {
			if (!Boolean.TRUE.equals(getCheckBoxModel().getValueAt(i, 0))) {
				allSelected = false;
				break;
			}			
		}
		for (int i = 0; i < getCheckBoxModel().getRowCount(); i++) {
			if (!Boolean.FALSE.equals(getCheckBoxModel().getValueAt(i, 0))) {
				noneSelected = false;
				break;
			}
		}		
		
		getAlleCheckBox().setSelected(allSelected);
		getKeineCheckBox().setSelected(noneSelected);
		
		// Example: all values [null, "a", "b"] and selected {"a", "b"} gives size 2 = 3 - 1 with
		// no empty value selected, so "(not empty)" is checked.
		getAlleNichtLeerCheckBox().setSelected(containsEmptyObject(getAllObjects()) && selectedObjects != null && !containsEmptyObject(selectedObjects) && selectedObjects.size() == getAllObjects().size() - 1);

		// A checked bulk box is disabled, so it cannot be unchecked directly; it clears only when
		// the selection changes.
		getAlleCheckBox().setEnabled(!getAlleCheckBox().isSelected());
		getKeineCheckBox().setEnabled(!getKeineCheckBox().isSelected());
		getAlleNichtLeerCheckBox().setEnabled(!getAlleNichtLeerCheckBox().isSelected());
	}

	private JCheckBox getAlleCheckBox() {
		if (alleCheckBox == null) {
			alleCheckBox = new JCheckBox(new AbstractAction("<html><b>" + translator.translate("Alle") + "</b></html>") { //$NON-NLS-1$ //$NON-NLS-2$
				@Override public void actionPerformed(ActionEvent e) {
					CursorToolkit.startWaitCursor(getAlleCheckBox());
					// Selects every value in the column, including values hidden by the current
					// search.
					newVisible = new HashSet<Object>(getAllObjects());
					selectedObjects.clear();
					selectedObjects.addAll(getAllObjects());
					// The selection set changed without going through the model setter, so the
					// table must be told to redraw the flags.
					getCheckBoxModel().fireTableDataChanged();
					updateAlleKeineCheckBox();
					CursorToolkit.stopWaitCursor(getAlleCheckBox());
				}
			});
			alleCheckBox.setBackground(SystemColor.window);
		}
		return alleCheckBox;
	}

	private JCheckBox getKeineCheckBox() {
		if (keineCheckBox == null) {
			keineCheckBox = new JCheckBox(new AbstractAction("<html><b>" + translator.translate("Keine") + "</b></html>") { //$NON-NLS-1$ //$NON-NLS-2$
				@Override public void actionPerformed(ActionEvent e) {
					CursorToolkit.startWaitCursor(getKeineCheckBox());
					// Goes through setValueAt row by row, so only rows in the model are cleared;
					// values hidden by a search stay selected.
					newVisible = new HashSet<Object>();
					for (int i = 0; i < getCheckBoxModel().getRowCount(); i++) {
						getCheckBoxModel().setValueAt(Boolean.FALSE, i, 0);
					}
					CursorToolkit.stopWaitCursor(getKeineCheckBox());
				}
			});
			keineCheckBox.setBackground(SystemColor.window);
		}
		return keineCheckBox;
	}

	private JCheckBox getAlleNichtLeerCheckBox() {
		if (alleNichtLeerCheckBox == null) {
			alleNichtLeerCheckBox = new JCheckBox(new AbstractAction("<html><b>" + translator.translate("(nicht leer)") + "</b></html>") { //$NON-NLS-1$ //$NON-NLS-2$
				@Override public void actionPerformed(ActionEvent e) {
					CursorToolkit.startWaitCursor(getAlleNichtLeerCheckBox());
					for (int i = 0; i < getCheckBoxModel().getRowCount(); i++) {
						// Each row is checked unless its value counts as empty; every setValueAt
						// also runs the flag setter.
						getCheckBoxModel().setValueAt(!AutoFilter.isEmptyObject(getCheckBoxModel().get(i)), i, 0);
					}
					updateAlleKeineCheckBox();
					CursorToolkit.stopWaitCursor(getAlleNichtLeerCheckBox());
				}
			});
			alleNichtLeerCheckBox.setBackground(SystemColor.window);
		}
		return alleNichtLeerCheckBox;
	}

	private void updateCheckBoxModel(Collection<Object> objectsNotToBeShown, boolean selectShownObjects) {
		// Rebuilds the rows from all values minus the excluded ones. ArrayList.remove drops the
		// first equal element, which is enough because the values are distinct.
		getCheckBoxModel().clear();
		ArrayList<Object> newObjects = new ArrayList<Object>(getAllObjects());
		for (Object object : objectsNotToBeShown) {
			newObjects.remove(object);
		}
		if (selectShownObjects) {
			// Shown values are added to the selection and are never removed here, so earlier
			// choices on hidden values remain.
			selectedObjects.addAll(newObjects);
		}
		getCheckBoxModel().addAll(newObjects);
		updateAlleKeineCheckBox();
	}

	@Override
	public Collection<Object> getSelectedObjects() {
		// Reads through the view, so rows hidden by the "only visible" row filter are not counted.
		Set<Object> theSelectedObjects = new HashSet<Object>();
		for (int i = 0; i < getCheckBoxTable().getRowCount(); i++) {
			if (Boolean.TRUE.equals(getCheckBoxTable().getValueAt(i, 0))) {
				theSelectedObjects.add(getCheckBoxTable().getValueAt(i, 1));
			}
		}
		// Returns null when every value is checked, meaning no restriction; e.g. 3 values with 3
		// checked gives null, and 2 checked gives a set of 2.
		if (theSelectedObjects.size() < getAllObjects().size()) {
			return theSelectedObjects;
		}

		return null;
	}

	private List<Object> getAllObjects() {
		if (allObjectsInColumn == null) {
			boolean nullIncluded = false;
			Set<Object> allObjects;

			// A TreeSet sorts Comparable values for display; other types keep HashSet order.
			if (Comparable.class.isAssignableFrom(table.getColumnClass(column))) {
				allObjects = new TreeSet<Object>();
			} else {
				allObjects = new HashSet<Object>();
			}

			TableModel tableModel = table.getModel();
			// Tree table models give their column values through getAllElementsInColumn instead of
			// row by row.
			if (tableModel instanceof TreeTableModel) {
				TreeTableModel treeTableModel = (TreeTableModel)tableModel;
				for (Object value : treeTableModel.getAllElementsInColumn((table.convertColumnIndexToModel(column)))) {
					if (AutoFilter.isEmptyObject(value)) {
						nullIncluded = true;
					} else {
						allObjects.add(value);
					}
				}
			} else {
				for (int i = 0; i < tableModel.getRowCount(); i++) {
					Object value = tableModel.getValueAt(i, table.convertColumnIndexToModel(column));
					if (AutoFilter.isEmptyObject(value)) {
						nullIncluded = true;
					}
					else {
						allObjects.add(value);
					}
				}
			}

			// A declared value range adds possible values even if no row has them yet.
			if (tableModel instanceof ListTableModel<?>) {
				ListTableModel<?> model = (ListTableModel<?>)tableModel;
				ColumnDelegate<?> modelColumn = model.getColumn((table.convertColumnIndexToModel(column)));
				if (modelColumn.getColumnValueRange() != null) {
					allObjects.addAll(modelColumn.getColumnValueRange().getPossibleValues());
				}
			}

			allObjectsInColumn = new ArrayList<Object>(allObjects);			
			if (nullIncluded) {
				// Any number of empty values becomes one null at the top of the list.
				allObjectsInColumn.add(0, null);
			}
		}
		return allObjectsInColumn;
	}

	private boolean isSearchable() {	
		for (Class<?> clazz : Arrays.asList(String.class,
				FormattedString.class,
				HTMLString.class,
				FormattedNumber.class,
				Integer.class,
				Long.class,
				Double.class,
				Float.class,
				Short.class,
				Byte.class,
				BigDecimal.class,
				BigInteger.class,
				SimpleTreeNode.class,
				DefaultMutableTreeNode.class
				)) {
			// isAssignableFrom also accepts subclasses of the listed types.
			if (clazz.isAssignableFrom(table.getColumnClass(column))) {
				return true;
			}
		}
		return false;
	}

	private JPanel getSearchPanel() {
		if (searchPanel == null) {
			searchPanel = new JPanel(new BorderLayout(3, 3));
			searchPanel.setBackground(SystemColor.window);

			searchPanel.add(new JLabel(graphic.getIconsForNavigation().getSearch()), BorderLayout.WEST);
			searchPanel.add(getSearchField());
			searchPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		}
		return searchPanel;
	}

	private AscTextField<String> getSearchField() {
		if (searchField == null) {
			searchField = new TextFieldBuilderText(rrmHandler, translator).get();
			searchField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					// Enter sends an ActionEvent with id -1 and an empty command to every
					// listener, in the order they were added.
					if (e.getKeyChar() == '\n') {
						ActionEvent actionEvent = new ActionEvent(DefaultConfigurationPanel.this, -1, ""); //$NON-NLS-1$
						for (ActionListener l : actionListeners) {
							l.actionPerformed(actionEvent);
						}
					}
				}

			});
			searchField.getDocument().addDocumentListener(new DocumentListener() {
				private void updated() {
					final int mySyncValue = syncCounter.incrementAndGet();

					new SwingWorker<List<Object>, Void>() {
						@Override
						protected List<Object> doInBackground() throws Exception {
							
							// Null means the search text is blank, and done() then restores the
							// starting selection.
							List<Object> ret = null;
							
							if(getSearchField().getValue() != null &&
							  !getSearchField().getValue().trim().isEmpty()) {
								ret = new ArrayList<>();
								for(Object o : getAllObjects()) {
			
									// The list built here holds the values to hide: null is always
									// hidden while searching, and other values are hidden when
									// their text does not contain the trimmed search text,
									// ignoring case.
									if(o == null) {
										ret.add(o);
									} else if(o instanceof String || o instanceof FormattedString) {
										if(!o.toString().toLowerCase().contains(getSearchField().getValue().trim().toLowerCase())) {
											ret.add(o);
										}
									} else if(o instanceof HTMLString) {
										// HTML tags are removed before matching, so markup cannot
										// produce a match.
										if(!StringUtils.entferneHTML(o.toString()).toLowerCase().contains(getSearchField().getValue().trim().toLowerCase())) {
											ret.add(o);
										}
									} else if (o instanceof SimpleTreeNode) {
										SimpleTreeNode node = (SimpleTreeNode) o;
										if(!node.getTreeNodeName().toString().toLowerCase().contains(getSearchField().getValue().trim().toLowerCase())) {
											ret.add(o);
										}
									} else if (o instanceof DefaultMutableTreeNode) {
										DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) o;
										if(!treeNode.toString().toLowerCase().contains(getSearchField().getValue().trim().toLowerCase())) {
											ret.add(o);
										}
									} else {
										Object realValue = o;

										// The wrapped number is unwrapped and matched on its plain
										// toString; e.g. search "12" keeps 1200 and hides 45.
										if (realValue instanceof FormattedNumber) {
											realValue = ((FormattedNumber)o).getTheObject();
										}

										// Values of other types are never added here, so a search
										// never hides them.
										if (realValue instanceof Number && !realValue.toString().toLowerCase().contains(getSearchField().getValue().trim().toLowerCase())) {
											ret.add(o);
										}
									}
								}
							}
							
							return ret;
						}

						@Override
						protected void done() {
							try {
								// Only the newest worker applies its result; stale results are
								// dropped.
								if (syncCounter.get() == mySyncValue) {
									List<Object> list = get();
									if (list != null) {
										// Hides the values that do not match and checks the ones
										// still shown.
										updateCheckBoxModel(list, true);
									} else {
										// Clearing the search restores the starting selection and
										// shows every value again.
										selectedObjects.clear();
										if (previouslySelectedObjects != null) {
											selectedObjects.addAll(previouslySelectedObjects);
										} else {
											selectedObjects.addAll(getAllObjects());
										}									
										updateCheckBoxModel(Collections.<Object>emptyList(), false);
									}
								}
							} catch (InterruptedException e) {
								log.error("Caught Exception", e); //$NON-NLS-1$
							} catch (ExecutionException e) {
								log.error("Caught Exception", e); //$NON-NLS-1$
							}
						}
					}.execute();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updated();					
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					updated();					
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					updated();					
				}
			});
		}
		return searchField;
	}

	private boolean containsEmptyObject(final Collection<?> collection) {
		boolean containsEmptyObject = false;
		for (Object object : collection) {
			if (AutoFilter.isEmptyObject(object)) {
				containsEmptyObject = true;
				break;
			}
		}		
		return containsEmptyObject;
	}
	
	@Override
	public Collection<Object> getVisibleObjects() {
		// With search text, the result is the checked rows in the view; without it, newVisible,
		// which can be null.
		if(getSearchField().getValue() != null &&
				   !getSearchField().getValue().trim().isEmpty()) {
			List<Object> searchedElements = new ArrayList<>();
			for (int i = 0; i < getCheckBoxTable().getRowCount(); i++) {
				if (Boolean.TRUE.equals(getCheckBoxTable().getValueAt(i, 0))) {
					searchedElements.add(getCheckBoxTable().getValueAt(i, 1));
				}
			}
			return searchedElements;
		}
		
		return newVisible;
	}

	@Override
	public void gainedFocus() {
		// Focus goes to the search field even when the column is not searchable and the field is
		// not shown.
		getSearchField().requestFocusInWindow();
	}

	@Override
	public void addActionListener(ActionListener e) {
		actionListeners.add(e);
	}

	@Override
	public void removeActionListener(ActionListener e) {
		actionListeners.remove(e);
	}

	@Override
	public void setShowOnlyVisible(boolean showOnlyVisible) {
		RowSorter<? extends TableModel> rowSorter = getCheckBoxTable().getRowSorter();
		if (rowSorter instanceof TableRowSorter<?>) {
			TableRowSorter<?> tableRowSorter = (TableRowSorter<?>)rowSorter;
			if (showOnlyVisible) {
				// A value row stays only if some displayed row of the main table has an equal
				// value in the filtered column. Every entry scans all main-table rows, so the cost
				// grows with values × rows.
				tableRowSorter.setRowFilter(new RowFilter<Object, Object>() {					
					@Override
					public boolean include(javax.swing.RowFilter.Entry<? extends Object, ? extends Object> entry) {
						boolean isVisible = false;
						for (int i = 0; i < table.getRowCount(); i++) {									
							if (ObjectUtils.equals(table.getValueAt(i, column), entry.getValue(1))) {									
								isVisible = true;
								break;									
							}								
						}
						return isVisible;
					}
				});
			} else {
				// Removing the filter shows every value again.
				tableRowSorter.setRowFilter(null);
			}
		}
		
	}
}
