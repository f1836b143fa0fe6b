/*
 * Extends the Swing table with typed row objects, automatic column widths, row heights taken from
 * renderers, filler cells that merge into their left neighbour, a tree column with expand and
 * collapse icons, frozen panes and saved table settings. Width and row-height work is never done
 * inline. Listeners on the model, the column model and the viewport submit
 * CalculateColumnWidthTask or CheckRowHeightTask to one of two static dispatchers shared by all
 * tables. The dispatcher with the 500 setting shows a glass pane on big tables while it runs.
 * fillSettings copies column order, widths, visibility, filters, sort keys, freeze position,
 * selection and scroll position into a TableSettings, and loadSettings applies them back. A few
 * options (alignment, single-line HTML columns, width mode) are also mirrored into a Properties
 * object under a key the caller gives.
 */
package de.belnevex.base.ui.table;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.ui.table.customize.TableSettingsColumnInfo;
import de.belnevex.base.ui.table.customize.TableSettingsDataSource;
import de.belnevex.base.ui.table.customize.TableSettingsSortKeyInfo;
import de.belnevex.base.ui.table.filtering.AutoFilter;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.model.TableModelSwapEvent;
import de.belnevex.base.ui.table.model.TreeTableModel;
import de.belnevex.base.ui.table.renderer.HTMLRenderer;
import de.belnevex.base.ui.table.renderer.HyperlinkController;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.ui.table.tooltip.TooltipController;
import de.belnevex.base.ui.tree.AbstractEMPSTreeModel;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.Format;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * T is the row object type: getObjectAtRow takes it from the model when the model is a List, and
 * otherwise casts a cell value to it without a check.
 */
public class AscTable<T> extends JMABTable implements HasKontextMenue<T> {

	/**
	 * Re-checks renderer heights for one row, or for every row when row is null; it runs on the
	 * enclosing table.
	 */
	private final class CheckRowHeightTask implements Runnable {
		private final Integer row;
		private final AscTable<?> table;

		public CheckRowHeightTask(Integer row, AscTable<?> table) {
			this.row = row;
			this.table = table;
		}

		@Override
		public void run() {
			// The row count is checked again at run time because rows may have been removed
			// between submit and run.
			if (row == null) {
				checkRowHeight();
			}
			else if (getRowCount() > row) {
				checkRowHeight(row);
			}
		}

		/**
		 * Two tasks are equal when they have the same row (null matches null) and the same table,
		 * so a collection that compares tasks sees a repeated request as a duplicate.
		 */
		@Override
		public boolean equals(Object obj) {
			boolean equals = false;

			if (obj instanceof AscTable<?>.CheckRowHeightTask) {
				AscTable<?>.CheckRowHeightTask task = (AscTable<?>.CheckRowHeightTask)obj;
				equals = ObjectUtils.equals(row, task.row) && ObjectUtils.equals(table, task.table);
			}

			return equals;
		}

		@Override
		public int hashCode() {
			// Uses only the row, which keeps equal tasks on equal hashes; for example row 7 gives
			// 244, and null and row 0 both give 237.
			return 237 + (row != null ? row : 0);
		}
	}

	/**
	 * Recalculates column widths on the enclosing table; the table field is used only by equals,
	 * so every request for one table compares equal to the others.
	 */
	private final class CalculateColumnWidthTask implements Runnable {
		private final AscTable<?> table;

		public CalculateColumnWidthTask(AscTable<?> table) {
			this.table = table;
		}

		@Override
		public void run() {
			calculateWidth();
		}

		@Override
		public boolean equals(Object obj) {
			boolean equals = false;

			if (obj instanceof AscTable<?>.CalculateColumnWidthTask) {
				AscTable<?>.CalculateColumnWidthTask task = (AscTable<?>.CalculateColumnWidthTask)obj;
				equals = ObjectUtils.equals(table, task.table);
			}

			return equals;
		}

		@Override
		public int hashCode() {
			return 237;
		}
	}

	private static final String uiClassID = "AscTableUI";
	private static final Logger log = LoggerFactory.getLogger(AscTable.class);
	private static final long serialVersionUID = -6025751611755582694L;

	static {
		// Registers AscBasicTableUI under this class's UI id, so UIManager builds that delegate
		// for every AscTable; being static, it runs before any instance asks for its UI.
		UIManager.getDefaults().put(uiClassID, AscBasicTableUI.class.getName());
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Marker value compared by identity: a cell holding it belongs to the cell on its left, so
	 * getCellRect gives it an empty rectangle and widens its neighbour, editing moves left to the
	 * owning cell, and width calculation ignores the owning cell's content.
	 */
	public static Object FILLER_CELL = new Object();

	private static final String HTML_MULTILINE_PROPERTY_KEY = "_htmlMultiline";
	private static final String NON_HTML_ALIGNMENT_PROPERTY_KEY = "_nonHTMLAlignment";
	private static final String ENTER_ACTION_KEY = "meinEnter";

	private transient MouseAdapter headerMouseListener;
	private final Map<Integer, Format> formatForColumn = new HashMap<Integer, Format>();
	/**
	 * Model index of the column that takes up surplus or missing width in doLayout and
	 * calculateWidth; -1 turns this off.
	 */
	private int restSpalte = -1;

	private JToolTip jToolTip = null;

	/**
	 * Last row and column passed to freezeCell after clamping; -1 means nothing is frozen in that
	 * direction.
	 */
	private int frozenColumn = -1;
	private int frozenRow = -1;
	private boolean isFrozen = false;
	private boolean freezable;
	private Integer maxColumnWidth;
	private TableColumnModelListener columnListenerForMaxWidth;
	private final Set<Integer> verticalColumnHeaders = new HashSet<Integer>();
	private boolean isWaitCursor = false;

	private FrozenTableView frozenTableViewHorizontal;
	private FrozenTableView frozenTableViewVertical;
	private FrozenTableView frozenTableViewCorner;
	private TableSettingsDataSource settingsDataSource;
	private boolean considerRendererHeight;
	/**
	 * Model row from the first, adjusting half of a TableModelSwapEvent, kept until the second
	 * half arrives; -1 otherwise.
	 */
	private int swappedRowReminder;

	/**
	 * The two dispatchers are shared by all tables and created lazily on first use.
	 */
	private static NotificationDispatcher notificationDispatcher500;
	private static NotificationDispatcher notificationDispatcher100;
	/**
	 * Tables that submitted row-height work since the last execution ended; access is synchronized
	 * on the set itself.
	 */
	private static final Set<AscTable<?>> tablesToNotify = new HashSet<AscTable<?>>();
	/**
	 * Measured once from a fresh vertical scrollbar and taken off the available width while no
	 * vertical scrollbar is showing, so room is kept for one.
	 */
	private static final int SCROLLBAR_WIDTH = new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;
	public static final String AUTOMATIC_TABLECOLUMN_WITH_MODE_PROPERTY = "automaticTablecolumnWidthMode";

	private HyperlinkController hyperlinkController;
	/**
	 * Object that selectObject could not find in a list model yet; it is selected on the next
	 * INSERT event and then cleared.
	 */
	private T toBeSelected;
	private boolean showGlassPaneOnBigTables;
	/**
	 * Auto-resize is off because widths are set by calculateWidth and doLayout; autoscroll is off
	 * so changeSelection can scroll with its own scrollTo.
	 */
	protected AscTable(RRMHandler rrmHandler) {
		super(rrmHandler);
		super.setAutoResizeMode(AUTO_RESIZE_OFF);
		setAutoscrolls(false);

		// A right click selects the cell under the mouse unless it is already part of the
		// selection, so a context menu acts on the clicked row without dropping a multi-row
		// selection; clicks outside any cell are ignored.
		addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e) && isEnabled()) {
					Point p = e.getPoint();
					int rowNumber = rowAtPoint(p);
					int columnNumber = columnAtPoint(p);

					if (rowNumber < 0 || columnNumber < 0) {
						return;
					}

					// Which test applies depends on the selection mode: rows only, columns only,
					// or both row and column must already be selected.
					boolean isAlreadySelected = false;
					if (getRowSelectionAllowed()) {
						if (getColumnSelectionAllowed()) {
							isAlreadySelected = asList(getSelectedRows()).contains(rowNumber)
							&& asList(getSelectedColumns()).contains(columnNumber);
						} else {
							isAlreadySelected = asList(getSelectedRows()).contains(rowNumber);
						}
					} else if (getColumnSelectionAllowed()) {
						isAlreadySelected = asList(getSelectedColumns()).contains(columnNumber);
					}

					if (!isAlreadySelected) {
						setRowSelectionInterval(rowNumber, rowNumber);
						setColumnSelectionInterval(columnNumber, columnNumber);
					}
				}
			}
		});

		// Drag and clipboard transfers only copy; when the selection list is not null, the default
		// transferable is replaced by one that offers only getDataFlavor and hands over that list
		// object itself.
		setTransferHandler(new TransferHandler() {

			@Override
			public int getSourceActions(JComponent c) {
				return TransferHandler.COPY;
			}

			@Override
			protected Transferable createTransferable(JComponent c) {
				Transferable transferable = super.createTransferable(c);

				if (c instanceof AscTable<?>) {
					AscTable<?> table = (AscTable<?>) c;
					Object data = table.getSelectedObjects();

					if (data != null) {
						transferable = new Transferable() {

							@Override
							public boolean isDataFlavorSupported(DataFlavor flavor) {
								return Arrays.asList(getTransferDataFlavors()).contains(flavor);
							}

							@Override
							public DataFlavor[] getTransferDataFlavors() {
								return new DataFlavor[]{getDataFlavor()};
							}

							@Override
							public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
								// For any other flavor it returns null instead of throwing
								// UnsupportedFlavorException.
								if (isDataFlavorSupported(flavor)) {
									return data;
								}
								else {
									return null;
								}
							}
						};
					}
				}

				return transferable;
			}
		});

		// The key that Enter was bound to is remembered before Enter is rebound to
		// ENTER_ACTION_KEY, so the new action can still call the old one through the action map.
		final InputMap map = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		final KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		final Object oldAction = map.get(enterKeyStroke);
		map.put(enterKeyStroke, ENTER_ACTION_KEY);

		// Default Enter behaviour: click the root pane's default button if there is one, otherwise
		// run the action the old key maps to; setEnterAction can replace this.
		setEnterAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Default-Button des RootPanes auslösen, falls vorhanden
				JRootPane rootPane = getRootPane();
				boolean delegate = true;

				if(rootPane != null) {
					JButton defaultButton = rootPane.getDefaultButton();

					if (defaultButton != null) {
						delegate = false;
						defaultButton.doClick();
					}
				}

				// wenn nein, tu das Ursprüngliche
				if (delegate) {
					Action targetAction = getActionMap().get(oldAction);

					if (targetAction != null) {
						targetAction.actionPerformed(e);
					}
				}
			}
		});

		// Any data or structure change in the model asks for a width recalculation, which is only
		// queued while the mode is ADJUSTMENT_ON.
		final TableModelListener tableModelListener = new TableModelListener(){

			@Override
			public void tableChanged(TableModelEvent e) {
				triggerCalculateWidth(false);
			}};

			// The listener moves from the old model to the new one on each setModel; the initial
			// model is registered separately at the end of the constructor, because this event
			// only fires for later changes.
			addPropertyChangeListener("model", new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getOldValue() instanceof TableModel) {
						((TableModel)evt.getOldValue()).removeTableModelListener(tableModelListener);
					}

					triggerCalculateWidth(false);

					if (evt.getNewValue() instanceof TableModel) {
						((TableModel)evt.getNewValue()).addTableModelListener(tableModelListener);
					}
				}
			});

			// Only column adds and removes trigger a recalculation; margin changes are left out,
			// since calculateWidth itself changes widths and would otherwise queue itself again.
			final TableColumnModelListener columnModelListener = new TableColumnModelListener() {

				@Override
				public void columnSelectionChanged(ListSelectionEvent e) {}
				@Override
				public void columnRemoved(TableColumnModelEvent e) {
					triggerCalculateWidth(false);
				}
				@Override
				public void columnMoved(TableColumnModelEvent e) {}
				@Override
				public void columnMarginChanged(ChangeEvent e) {
				}
				@Override
				public void columnAdded(TableColumnModelEvent e) {
					triggerCalculateWidth(false);
				}
			};

			getColumnModel().addColumnModelListener(columnModelListener);

			addPropertyChangeListener("columnModel", new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getOldValue() instanceof TableColumnModel) {
						((TableColumnModel)evt.getOldValue()).removeColumnModelListener(columnModelListener);
					}

					triggerCalculateWidth(false);

					if (evt.getNewValue() instanceof TableColumnModel) {
						((TableColumnModel)evt.getNewValue()).addColumnModelListener(columnModelListener);
					}
				}
			});

			// Whenever the table is placed or moved, the viewport resize listener is attached
			// again; removing it first keeps a viewport from holding it twice.
			addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(AncestorEvent event) {
					updateAncestor();
				}
				@Override
				public void ancestorMoved(AncestorEvent event) {
					updateAncestor();
				}
			});

			// Hooks up the model and viewport already present when the constructor runs, since the
			// property and ancestor events above only cover later changes.
			getModel().addTableModelListener(tableModelListener);
			updateAncestor();
	}

	/**
	 * A viewport resize recalculates widths unless the user is dragging a column edge, which is
	 * when the header has a resizing column.
	 */
	private final transient ComponentAdapter viewportResizeListener = new ComponentAdapter() {
		@Override
		public void componentResized(ComponentEvent e) {
			if (getTableHeader() == null || getTableHeader().getResizingColumn() == null) {
				triggerCalculateWidth(false);
			}
		}
	};

	/**
	 * Only acts when the parent is a JViewport; in any other container no resize listener is
	 * installed.
	 */
	private void updateAncestor() {
		if (getParent() instanceof JViewport) {
			JViewport jViewport = (JViewport) this.getParent();
			jViewport.removeComponentListener(viewportResizeListener);
			jViewport.addComponentListener(viewportResizeListener);
		}
	}
	public void setEnterAction(Action action) {
		getActionMap().put(ENTER_ACTION_KEY, action);
	}

	public void addHyperlinkClickListener(HyperlinkClickListener l) {
		getHyperlinkController().addHyperlinkClickListener(l);
	}

	public void removeHyperlinkClickListener(HyperlinkClickListener l) {
		getHyperlinkController().removeHyperlinkClickListener(l);
	}

	private HyperlinkController getHyperlinkController() {
		if (hyperlinkController == null) {
			hyperlinkController = new HyperlinkController(this);
		}

		return hyperlinkController;
	}

	/**
	 * Flavor for a local in-JVM reference to an ArrayList, matching the list from
	 * getSelectedObjects; returns null if the flavor cannot be built.
	 */
	public static DataFlavor getDataFlavor() {
		final String mimeType = "application/x-java-jvm-local-objectref; class=" + ArrayList.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
		}
		return null;
	}

	/**
	 * Live view over the array without copying; contains works because the ints are boxed to
	 * Integer and compared with equals.
	 */
	private List<Integer> asList(final int[] values) {
		return new AbstractList<Integer>() {

			@Override
			public Integer get(int i) {
				return values[i];
			}

			@Override
			public int size() {
				return values.length;
			}
		};
	}

	/**
	 * With a column set to absorb extra width, the table always takes the viewport width so
	 * doLayout can fill it exactly.
	 */
	@Override
	public boolean getScrollableTracksViewportWidth() {
		return super.getScrollableTracksViewportWidth() || restSpalte >= 0;
	}

	/**
	 * Matches by model index and returns the view position, or -1 when the column is not among the
	 * visible columns.
	 */
	private int getViewIndexForColumn(TableColumn column) {
		int viewIndexForColumn = -1;
		for (int i = 0; i < getColumnModel().getColumnCount(); ++i) {
			if (getColumnModel().getColumn(i).getModelIndex() == column.getModelIndex()) {
				viewIndexForColumn = i;
				break;
			}
		}
		return viewIndexForColumn;
	}

	private TableColumn getColumnForModelIndex(int modelIndex) {
		TableColumn columnForModelIndex = null;
		for (int i = 0; i < getColumnModel().getColumnCount(); ++i) {
			if (getColumnModel().getColumn(i).getModelIndex() == modelIndex) {
				columnForModelIndex = getColumnModel().getColumn(i);
				break;
			}
		}
		return columnForModelIndex;
	}

	/**
	 * With a column set to absorb width, JTable's layout is replaced: delta is the table width
	 * minus the total column width, for example 500 - 460 = 40 extra pixels.
	 */
	@Override
	public void doLayout() {
		if (restSpalte >= 0) {
			TableColumn resizingColumn = getTableHeader().getResizingColumn();
			int delta = getWidth() - getColumnModel().getTotalColumnWidth();
			TableColumn accomodatingColumn = null;

			// During a drag the neighbour to the right takes the delta, or the one to the left
			// when the last column is being dragged; otherwise the column with model index
			// restSpalte takes it.
			if (resizingColumn != null) {
				int viewIndexForResizingColumn = getViewIndexForColumn(resizingColumn);
				int viewIndexForAccomodatingColumn = viewIndexForResizingColumn >= (getColumnCount()-1) ? viewIndexForResizingColumn-1 : viewIndexForResizingColumn+1;
				if (viewIndexForAccomodatingColumn >= 0) {
					accomodatingColumn = getColumnModel().getColumn(viewIndexForAccomodatingColumn);
				}
			} else {
				accomodatingColumn = getColumnForModelIndex(restSpalte);
			}

			if (accomodatingColumn != null) {
				accomodatingColumn.setWidth(accomodatingColumn.getWidth() + delta);
			}

			// TableColumn.setWidth clamps to min and max width, so any remainder the neighbour
			// could not take goes to the column being dragged.
			delta = getWidth() - getColumnModel().getTotalColumnWidth();
			if (delta != 0 && resizingColumn != null) {
				resizingColumn.setWidth(resizingColumn.getWidth() + delta);
			}

		}
		else {
			super.doLayout();
		}
	}

	/**
	 * These two methods do nothing; width behaviour is controlled by
	 * setAutomaticTableColumnWidthMode and calculateAutomaticColumnWidth.
	 */
	@Deprecated
	public void setAutomaticColumnWidth(boolean automaticColumnWidth) {}

	@Deprecated
	public void automaticColumnWidth() {}

	/**
	 * Queues a recalculation even when the mode is not ADJUSTMENT_ON.
	 */
	public void calculateAutomaticColumnWidth() {
		triggerCalculateWidth(true);
	}

	private AutomaticTableColumnWidthMode automaticTableColumnWidthMode = AutomaticTableColumnWidthMode.ADJUSTMENT_ON;

	public AutomaticTableColumnWidthMode getAutomaticTableColumnWidthMode() {
		return automaticTableColumnWidthMode;
	}

	/**
	 * Does nothing if the mode is unchanged; otherwise it queues a recalculation (only if the new
	 * mode is ADJUSTMENT_ON), fires the property change and writes the mode to the settings
	 * properties.
	 */
	public void setAutomaticTableColumnWidthMode(AutomaticTableColumnWidthMode mode) {
		AutomaticTableColumnWidthMode oldMode = automaticTableColumnWidthMode;
		if (oldMode != mode) {
			automaticTableColumnWidthMode = mode;
			triggerCalculateWidth(false);
			firePropertyChange(AUTOMATIC_TABLECOLUMN_WITH_MODE_PROPERTY, oldMode, mode);
			saveProperties();
		}
	}

	/**
	 * Work goes through the shared dispatcher instead of running at once, so a burst of events for
	 * one table leads to equal CalculateColumnWidthTask objects.
	 */
	private void triggerCalculateWidth(boolean force) {
		if (force || automaticTableColumnWidthMode == AutomaticTableColumnWidthMode.ADJUSTMENT_ON) {
			getNotificationDispatcher100(AscTable.this).submit(new CalculateColumnWidthTask(this));
		}
	}

	/**
	 * A table that is not showing requeues itself while it has a root pane, and drops the request
	 * when it has none.
	 */
	private void calculateWidth() {
		if (!isShowing()) {
			if(getRootPane() != null) {
				triggerCalculateWidth(false);
			}
		}
		else {
			// restSpalte is set to -1 during the calculation so doLayout and
			// getScrollableTracksViewportWidth behave like plain JTable; the finally block
			// restores it.
			int restSpalteTmp = restSpalte;
			restSpalte = -1;
			JTableHeader header = getTableHeader();
			TableColumn oldResizingColumn = null;

			try {
				// First pass: natural width of each column is the largest of the header renderer
				// width and every cell renderer width, plus the intercell spacing; a column with
				// maximum width 0 gets 0.
				HashMap<TableColumn, Integer> colMap = new HashMap<TableColumn, Integer>();

				if (header != null) {
					oldResizingColumn = header.getResizingColumn();
				}

				int rowCount = 0;
				try {
					rowCount = getRowCount();
				} catch(Exception ex) {
				}

				int ges = 0;
				for (Enumeration<TableColumn> columns = getColumnModel().getColumns(); columns.hasMoreElements();) {
					TableColumn column = columns.nextElement();
					int col;
					if (header != null) {
						// The view index is found by identifier; a failed lookup throws and ends
						// in the RuntimeException handler below.
						col = header.getColumnModel().getColumnIndex(column.getIdentifier());	
					} else {
						col = getColumnModel().getColumnIndex(column.getIdentifier());
					}
					
					// Without a table header the start value is 0, so only cell contents count.
					int width = 0;
					if (getTableHeader() != null) {
						width = (int) getTableHeader().getDefaultRenderer().getTableCellRendererComponent(this, column.getIdentifier(), false, false, -1, col).getPreferredSize().getWidth();
					}
					
					// An HTMLRenderer reports its width through getPreferredWidth; other renderers
					// are asked for their component's preferred size, and a null component or null
					// value counts as 0.
					for (int row = 0; row < rowCount; row++) {
						Object valueAt = getValueAt(row, col);
						int preferedWidth;
						if (valueAt != null) {
							TableCellRenderer cellRenderer = getCellRenderer(row, col);
							if (cellRenderer instanceof HTMLRenderer) {
								preferedWidth = ((HTMLRenderer)cellRenderer).getPreferredWidth(this, valueAt, col);
							}
							else {
								Component tableCellRendererComponent = cellRenderer.getTableCellRendererComponent(this, valueAt, false, false, row, col);
								if (tableCellRendererComponent != null) {
									preferedWidth = (int)tableCellRendererComponent.getPreferredSize().getWidth();
								}
								else {
									preferedWidth = 0;
								}
							}
							// Column 0 also gets the tree indent: with a TreeTableModel and icon
							// width 16, a row whose getLevel is 0 gets 1 x (16 + 8) = 24 extra
							// pixels; other models get none.
							if (col == 0) {
								int treeLevel = 0;
								if (getModel() instanceof TreeTableModel) {
									treeLevel = ((TreeTableModel)getModel()).getLevel(row)+1;
								}

								preferedWidth += getHorizontalTreeOffset(treeLevel);
							}
						}
						else {
							preferedWidth = 0;
						}

						// A cell followed by a filler spans two columns, so its content does not
						// widen this column.
						if (!isLeftNextToFiller(col, row)) {
							width = Math.max(width, preferedWidth);
						}
					}
					
					// Every width change is made while the header's resizing column points at the
					// changed column; during that time the viewport listener skips recalculation
					// and columnMarginChanged defers row-height checks.
					if (header != null) {
						header.setResizingColumn(column);
					}

					width = width + getIntercellSpacing().width;
					
					if (column.getMaxWidth() == 0) width = 0;
					
					colMap.put(column, width);
					ges += width;
				}

				if (header != null) {
					header.setResizingColumn(null);
				}

				int columnWidthSum = ges;
				int possibleWidth = ges;

				// Available width is the viewport's visible width minus 1, minus the scrollbar
				// width while none is showing; without a scroll pane it equals the natural sum and
				// the else branch applies.
				if(getParent() != null && getParent().getParent() instanceof JScrollPane) {
					possibleWidth = (((JScrollPane) getParent().getParent()).getViewport()).getViewRect().width - 1;

					if(!((JScrollPane) getParent().getParent()).getVerticalScrollBar().isShowing()) {
						possibleWidth -= SCROLLBAR_WIDTH;
					}
				}

				// Surplus space without an absorbing column is shared out in proportion: natural
				// sum 400 and available 600 give factor 1.5, so a 100 pixel column becomes 150.
				if (possibleWidth > columnWidthSum) {
					if (restSpalteTmp < 0) {
						double factor = (double)possibleWidth / (double)columnWidthSum;

						for (Map.Entry<TableColumn, Integer> column : colMap.entrySet()) {
							int newWidth = (int)Math.round(column.getValue() * factor);
							if (header != null) {
								header.setResizingColumn(column.getKey());
							}
							column.getKey().setWidth(newWidth);
							column.getKey().setPreferredWidth(newWidth);
						}
					}
					else {
						// With an absorbing column, only that column grows, by available - sum -
						// 5, for example 600 - 400 - 5 = 195; the others keep their natural width.
						for (Map.Entry<TableColumn, Integer> column : colMap.entrySet()) {
							if (header != null) {
								header.setResizingColumn(column.getKey());
							}

							if (column.getKey().getModelIndex() == restSpalteTmp) {
								int newWidth = column.getValue() +(possibleWidth-columnWidthSum-5);
								column.getKey().setWidth(newWidth);
								column.getKey().setPreferredWidth(newWidth);
							}
							else {
								column.getKey().setWidth(column.getValue());
								column.getKey().setPreferredWidth(column.getValue());
							}
						}
					}
					// The preferred viewport width is set to the natural sum, while the current
					// preferred height is kept.
					setPreferredScrollableViewportSize(new Dimension(columnWidthSum, getPreferredScrollableViewportSize().height));
				}
				else {
					// If the columns do not fit, all keep their natural widths except the
					// absorbing column, which shrinks by the overflow: sum 700 and available 600
					// take 100 off it, subject to its minimum width.
					for (Map.Entry<TableColumn, Integer> column : colMap.entrySet()) {
						Integer width;
						if (restSpalteTmp == column.getKey().getModelIndex()) {
							width = column.getValue() - Math.max(0, columnWidthSum - possibleWidth);
						}
						else {
							width = column.getValue();
						}

						if (header != null) {
							header.setResizingColumn(column.getKey());
						}
						column.getKey().setWidth(width);
						column.getKey().setPreferredWidth(width);
					}
				}


				// New widths can change the heights of wrapping renderers, so a full row-height
				// check is queued.
				submitCheckRowHeight(null);

				repaint();
				// Reuses the header release handler to save the column model's state; that handler
				// does not read its event, so null is passed.
				getHeaderMouseListener().mouseReleased(null);
				if (header != null) {
					header.setResizingColumn(oldResizingColumn);
				}
			}
			catch(RuntimeException rtEx) {
				log.error("Exception", rtEx);
				if (header != null) {
					header.setResizingColumn(oldResizingColumn);
				}
				return;
			}
			finally {
				restSpalte = restSpalteTmp;
			}
		}
	}

	/**
	 * Prüft, ob rechts neben der Zelle eine Füllzelle liegt
	 */
	private boolean isLeftNextToFiller(int col, int row) {
		// The last column never counts as lying next to a filler.
		return col < getColumnCount()-1 && getValueAt(row, col+1) == FILLER_CELL;
	}

	/**
	 * With an AscTableColumnModel, columns are rebuilt while hidden ones stay hidden by model
	 * index: if model column 3 was hidden, the new column 3 is hidden again as long as the model
	 * still has it.
	 */
	@Override
	public void createDefaultColumnsFromModel() {
		if (getColumnModel() instanceof AscTableColumnModel) {
			TableModel m = getModel();
			AscTableColumnModel ascTCM = (AscTableColumnModel) getColumnModel();

			if (m != null) {
				Set<Integer> invisibleColumns = new HashSet<Integer>();

				// Removes every column, hidden ones included (count taken with false), and records
				// which model indexes were hidden.
				while (ascTCM.getColumnCount(false) > 0) {
					TableColumn column = ascTCM.getColumn(0, false);
					if (!ascTCM.isColumnVisible(column)) {
						invisibleColumns.add(column.getModelIndex());
					}
					ascTCM.removeColumn(column);
				}

				// Creates one column for each model column in model order, then hides the ones
				// recorded above.
				for (int i = 0; i < m.getColumnCount(); i++) {
					TableColumn newColumn = new TableColumn(i);
					addColumn(newColumn);
					if (invisibleColumns.contains(i)) {
						ascTCM.setColumnVisible(newColumn, false);
					}
				}

				// Visibility from access rights is applied last, so it can override what was
				// restored.
				ascTCM.applyRechteVisibility();
			}
		} else {
			super.createDefaultColumnsFromModel();
		}
	}

	public int getColumnCountIncludingInvisible() {
		if (getColumnModel() instanceof AscTableColumnModel) {
			return ((AscTableColumnModel)getColumnModel()).getColumnCount(false);
		} else {
			return getColumnModel().getColumnCount();
		}
	}

	public TableColumn getColumnIncludingInvisible(int columnIndex) {
		if (getColumnModel() instanceof AscTableColumnModel) {
			return ((AscTableColumnModel)getColumnModel()).getColumn(columnIndex, false);
		} else {
			return getColumnModel().getColumn(columnIndex);
		}
	}

	/**
	 * The shared header listener moves from the old header to the new one, so at most one header
	 * holds it.
	 */
	@Override
	public void setTableHeader(JTableHeader tableHeader) {
		if(getTableHeader() != null) {
			getTableHeader().removeMouseListener(getHeaderMouseListener());
		}
		super.setTableHeader(tableHeader);
		if (getTableHeader() != null) {
			getTableHeader().addMouseListener(getHeaderMouseListener());
		}
	}

	/**
	 * Created once and shared across header changes: releasing the mouse saves the column layout
	 * and marks it as loaded from properties; pressing tells an AscTableRowSorter whether Shift or
	 * Ctrl is held for multi-column sorting.
	 */
	private MouseListener getHeaderMouseListener() {
		if (headerMouseListener == null) {
			headerMouseListener = new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					if(getColumnModel() instanceof AscTableColumnModel) {
						((AscTableColumnModel) getColumnModel()).saveToProperties();
						((AscTableColumnModel) getColumnModel()).setLoadedFromProperties(true);
					}
				}

				@Override
				public void mousePressed(MouseEvent e) {
					if (getRowSorter() instanceof AscTableRowSorter) {
						AscTableRowSorter<?> ascTableRowSorter = (AscTableRowSorter<?>)getRowSorter();
						ascTableRowSorter.setMultiSelection((e.getModifiers() & MouseEvent.SHIFT_MASK) != 0 || (e.getModifiers() & MouseEvent.CTRL_MASK) != 0);
					}
				}
			};
		}
		return headerMouseListener;
	}

	/**
	 * The AutoFilter is found among the header's mouse listeners; the first one found is returned,
	 * or null when there is none or no header.
	 */
	public AutoFilter getAutoFilter() {
		if (getTableHeader() != null) {
			for (MouseListener l : getTableHeader().getMouseListeners()) {
				if (l instanceof AutoFilter) {
					return (AutoFilter) l;
				}
			}
		}
		return null;
	}

	/**
	 * With a List model, the view row is converted to a model index and both are bounds-checked;
	 * out of range gives null.
	 */
	public T getObjectAtRow(int row) {
		if (getModel() instanceof List<?>) {
			if (row >= 0 && row < getRowCount()) {
				int modelIndex = convertRowIndexToModel(row);
				if (modelIndex >= 0 && modelIndex < ((List<?>) getModel()).size()) {
					return (T) ((List<?>) getModel()).get(modelIndex);
				}
			}
		} else {
			// Otherwise the value at that row in column convertColumnIndexToModel(0) is cast to T
			// without a check.
			if(getColumnCount() > 0) {
				return (T) getValueAt(row, convertColumnIndexToModel(0));
			}
		}
		return null;
	}

	/**
	 * Takes a model index, or -1 to turn it off; nothing is recalculated until the next width
	 * calculation or layout.
	 */
	public void setRestSpalte(int restSpalte) {
		this.restSpalte = restSpalte;
	}

	/**
	 * Walks left past filler cells to the cell that owns them, then also requires the column
	 * model's rights check when an AscTableColumnModel is used.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		while(column>=0 && getValueAt(row, column) == FILLER_CELL) {
			column--;
		}

		boolean cellEditable = super.isCellEditable(row, column);

		if (getColumnModel() instanceof AscTableColumnModel) {
			cellEditable &= ((AscTableColumnModel)getColumnModel()).isColumnEditableBecauseOfRechte(getColumnModel().getColumn(column));
		}

		return cellEditable;
	}

	/**
	 * Same redirection as isCellEditable, so starting an edit on a filler edits the cell that
	 * spans it.
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		while(column>=0 && getValueAt(row, column) == FILLER_CELL) {
			column--;
		}

		return super.editCellAt(row, column, e);
	}

	public T getSelectedObject() {
		T ret = null; 
		int selectedRow = getSelectedRow();
		if (selectedRow >= 0 && selectedRow < getRowCount()) {
			ret = getObjectAtRow(selectedRow);
		}

		return ret;
	}

	/**
	 * Rows whose object comes back null are left out, so the list can be shorter than the number
	 * of selected rows.
	 */
	@Override
	public List<T> getSelectedObjects() {
		int[] selectedRows = getSelectedRows();
		List<T> selectedObjects = new ArrayList<T>();
		for (int row : selectedRows) {
			T object = getObjectAtRow(row);
			if (object != null) {
				selectedObjects.add(object);
			}
		}

		return selectedObjects;
	}

	/**
	 * A null object clears the selection. With other model types than the tree and list models
	 * below, nothing is selected.
	 */
	public void selectObject(T object) {
		if (object == null) {
			clearSelection();
		}
		else {
			// In a tree model the parent path is expanded first, so the object's row exists before
			// it is looked up.
			if (getModel() instanceof DefaultTreeTableModel) {
				DefaultTreeTableModel treeTableModel = ((DefaultTreeTableModel) getModel());
				if (treeTableModel.getTreeModel() instanceof AbstractEMPSTreeModel) {
					AbstractEMPSTreeModel treeModel = (AbstractEMPSTreeModel) treeTableModel.getTreeModel();
					TreePath path = treeModel.generateTreePath(object);
					if (path != null) {
						treeTableModel.expandPath(path.getParentPath());
					}
				}
			}
			// An object not yet in the list is kept in toBeSelected and selected by tableChanged
			// on the next INSERT event.
			if (getModel() instanceof ListTableModel<?>) {
				ListTableModel<?> listTableModel = (ListTableModel<?>) getModel();
				int index = listTableModel.indexOf(object);
				if (index != -1) {
					selectModelIndex(index);
				} else {
					toBeSelected = object;
				}
			}
		}
	}

	/**
	 * Converts the model index to a view row, selects only that row and scrolls vertically while
	 * keeping the current horizontal position.
	 */
	private void selectModelIndex(int index) {
		index = convertRowIndexToView(index);
		getSelectionModel().setSelectionInterval(index, index);
		Rectangle visibleRect = getVisibleRect();
		Rectangle cellRect = getCellRect(index, 0, true);
		visibleRect.y = cellRect.y;
		visibleRect.height = cellRect.height;
		scrollRectToVisible(visibleRect);
	}

	/**
	 * The renderer-height listener is taken off the old model and put on the new one;
	 * setConsiderRendererHeight(true) calls this with the current model to attach it.
	 */
	@Override
	public void setModel(TableModel model) {
		if(getModel() != null) {
			getModel().removeTableModelListener(modelListenerForConsiderRendererHeight);
		}

		// considerRendererHeight is false while JTable switches the model and is restored
		// afterwards.
		boolean oldConsiderRendererHeight = considerRendererHeight;
		considerRendererHeight = false;
		super.setModel(model);
		considerRendererHeight = oldConsiderRendererHeight;

		// Both sorter types are pointed at the new model; after that the column model reloads its
		// saved properties.
		if(getRowSorter() instanceof TableRowSorter<?>) {
			TableRowSorter sorter = (TableRowSorter) getRowSorter();
			sorter.setModel(model);
		}

		if(getColumnModel() instanceof AscTableColumnModel) {
			AscTableColumnModel tableColumnModel = (AscTableColumnModel) getColumnModel();
			tableColumnModel.loadProperties();
		}

		if(getModel() != null) {
			getModel().addTableModelListener(modelListenerForConsiderRendererHeight);
		}

		if (getRowSorter() instanceof AscTableRowSorter) {
			AscTableRowSorter<TableModel> sorter = (AscTableRowSorter<TableModel>) getRowSorter();
			sorter.setModel(model);
		}

		// A full row-height check is queued for the new rows.
		submitCheckRowHeight(null);
	}

	/**
	 * A structure change (first and last row both -1) with row-only selection keeps the selected
	 * view rows without any selection events being fired.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		if (e != null && !getColumnSelectionAllowed() && getRowSelectionAllowed()
				&& e.getFirstRow() == -1 && e.getLastRow() == -1) {

			// Selection listeners are detached first, so clearing and re-adding the selection is
			// silent; this only happens when the selection models are DefaultListSelectionModel.
			final int[] selectedRows = getSelectedRows();

			ListSelectionListener[] selectionListeners = new ListSelectionListener[] {};
			ListSelectionListener[] columnSelectionListeners = new ListSelectionListener[] {};

			if(getSelectionModel() instanceof DefaultListSelectionModel) {
				selectionListeners = ((DefaultListSelectionModel)getSelectionModel()).getListSelectionListeners();
				for(ListSelectionListener listener : selectionListeners) {
					getSelectionModel().removeListSelectionListener(listener);
				}
			}

			if(getColumnModel().getSelectionModel() instanceof DefaultListSelectionModel) {
				columnSelectionListeners = ((DefaultListSelectionModel)getColumnModel().getSelectionModel()).getListSelectionListeners();
				for(ListSelectionListener listener : columnSelectionListeners) {
					getColumnModel().getSelectionModel().removeListSelectionListener(listener);
				}
			}

			super.tableChanged(e);
			clearSelection();

			// Rows beyond the new row count are dropped: selected rows 2 and 5 with 4 rows left
			// re-select only row 2.
			for(int row: selectedRows) {
				if(row < getRowCount()) {
					addRowSelectionInterval(row, row);
				}
			}

			if(getSelectionModel() instanceof DefaultListSelectionModel) {
				for(ListSelectionListener listener : selectionListeners) {
					getSelectionModel().addListSelectionListener(listener);
				}
			}
			if(getColumnModel().getSelectionModel() instanceof DefaultListSelectionModel) {
				for(ListSelectionListener listener : columnSelectionListeners) {
					getColumnModel().getSelectionModel().addListSelectionListener(listener);
				}
			}
		} else {
			super.tableChanged(e);
			// After an insert, a pending toBeSelected is selected if it is now in the list; it is
			// cleared in any case.
			if (e.getType() == TableModelEvent.INSERT) {
				if (getModel() instanceof ListTableModel && toBeSelected != null) {
					ListTableModel<?> model = (ListTableModel<?>) getModel();
					int indexToBeSelected = model.indexOf(toBeSelected);
					if (indexToBeSelected >= 0) {
						selectModelIndex(indexToBeSelected);
					}
				}
				toBeSelected = null;
			}
		}

		// A swap comes as two events: the adjusting one stores the first model row, the final one
		// gives the second row.
		if (e instanceof TableModelSwapEvent) {
			TableModelSwapEvent swapEvent = (TableModelSwapEvent) e;
			if (swapEvent.isValueAdjusting()) {
				swappedRowReminder = swapEvent.getFirstRow();
			} else {
				// If only one of the two swapped view rows was selected, the selection moves to
				// the other, so it follows the object: with rows 3 and 7 swapped and 3 selected, 7
				// becomes selected.
				int swapRow1 = convertRowIndexToView(swappedRowReminder);
				int swapRow2 = convertRowIndexToView(swapEvent.getFirstRow());

				if (swapRow1 >= 0) {
					boolean selected1 = getSelectionModel().isSelectedIndex(swapRow1);
					boolean selected2 = getSelectionModel().isSelectedIndex(swapRow2);

					if (selected1) {
						if (!selected2) {
							getSelectionModel().removeSelectionInterval(swapRow1, swapRow1);
							getSelectionModel().addSelectionInterval(swapRow2, swapRow2);
						}
					} else {
						if (selected2) {
							getSelectionModel().removeSelectionInterval(swapRow2, swapRow2);
							getSelectionModel().addSelectionInterval(swapRow1, swapRow1);
						}
					}
				}

				swappedRowReminder = -1;
			}
		} else {
			swappedRowReminder = -1;
		}
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public T getObject(Point p) {
		int row = rowAtPoint(p);
		if (row >= 0) {
			return getObjectAtRow(row);
		}

		return null;
	}

	public Format getFormatForColumn(int column) {
		return formatForColumn.get(column);
	}

	public void setFormatForColumn(int column, Format format) {
		formatForColumn.put(column, format);
	}

	/**
	 * A tooltip from the factory takes priority; if it returns null, the tooltip set with
	 * setJToolTip is used, or the default one.
	 */
	@Override
	public JToolTip createToolTip() {
		if (tooltipFactory != null) {
			JToolTip createTooltip = tooltipFactory.createTooltip(this);
			if (createTooltip != null) {
				return createTooltip;
			}
		}

		if (jToolTip == null) {
			return super.createToolTip();
		} else {
			return jToolTip;
		}
	}

	public void setJToolTip(JToolTip jToolTip) {
		this.jToolTip = jToolTip;
	}

	/**
	 * Der Bereich oberhalb der Zeile row und links der Spalte column wird eingefroren
	 */
	public void freezeCell(int row, int column) {
		// Existing frozen views are disposed before new ones are made, and rows or columns past
		// the end turn into -1.
		isFrozen = false;
		if(frozenTableViewHorizontal != null) {
			frozenTableViewHorizontal.dispose();
		}
		if(frozenTableViewVertical != null) {
			frozenTableViewVertical.dispose();
		}
		if(frozenTableViewCorner != null) {
			frozenTableViewCorner.dispose();
		}

		if(row >= getRowCount()) {
			row = -1;
		}
		if(column >= getColumnCount()) {
			column = -1;
		}

		// Views are only built when the table has a root pane and sits in a viewport inside a
		// JScrollPane; otherwise frozenRow and frozenColumn keep their old values.
		if(getRootPane() != null && getParent() instanceof JViewport) {
			JViewport viewport = (JViewport) getParent();
			if(viewport.getParent() instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) viewport.getParent();
				frozenRow = row;
				frozenColumn = column;

				// A frozen column gives the vertical view, a frozen row the horizontal view, and
				// both together also give the corner view.
				if(column >= 0) {
					isFrozen = true;
					frozenTableViewVertical = new FrozenTableView(AscTable.this, scrollPane, row, column, FrozenTableView.PLACEMENT.VERTICAL);
				}

				if(row >= 0) {
					isFrozen = true;
					frozenTableViewHorizontal = new FrozenTableView(AscTable.this, scrollPane, row, column, FrozenTableView.PLACEMENT.HORIZONTAL);
				}

				if(row >= 0 && column >= 0) {
					isFrozen = true;
					frozenTableViewCorner = new FrozenTableView(AscTable.this, scrollPane, row, column, FrozenTableView.PLACEMENT.CORNER);
				}
			}
		}

		// Old and new values are both null, which PropertyChangeSupport still fires, so listeners
		// hear about every freezeCell call.
		firePropertyChange("freezeCell", null, null);
	}

	public int getFrozenColumn() {
		return frozenColumn;
	}

	public int getFrozenRow() {
		return frozenRow;
	}

	/**
	 * Lets code in this package pass mouse events straight to JTable, bypassing the tree toggle
	 * handling in processMouseEvent.
	 */
	void doProcessMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
	}

	protected void doProcessMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);
	}

	public boolean isFrozen() {
		return isFrozen;
	}

	/**
	 * loadSettings applies a stored freeze position only when this is true.
	 */
	void setFreezable(boolean freezable) {
		this.freezable = freezable;
	}

	public boolean isFreezable() {
		return freezable;
	}

	/**
	 * Runs later on the event thread; delete events are ignored, a bounded range queues one task
	 * per row (rows 4 to 6 give three tasks), and a full or open-ended change queues one check of
	 * every row.
	 */
	private final TableModelListener modelListenerForConsiderRendererHeight = new TableModelListener() {

		@Override
		public void tableChanged(TableModelEvent e) {
			if(considerRendererHeight) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						if (e.getType() != TableModelEvent.DELETE) {
							if(e.getFirstRow() >= 0 && e.getLastRow() != Integer.MAX_VALUE) {
								for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
									submitCheckRowHeight(i);
								}
							}
							else {
								submitCheckRowHeight(null);
							}
						}
					}
				});
			}
		}
	};

	/**
	 * Turning it on re-runs setModel to attach the model listener, adds listeners that queue full
	 * checks on column add, remove and width change, and queues an initial check; turning it off
	 * makes the checks do nothing.
	 */
	public void setConsiderRendererHeight(boolean considerRendererHeight) {
		this.considerRendererHeight = considerRendererHeight;

		if (considerRendererHeight) {
			setModel(getModel());
			if (getTableHeader() != null) {
				// A width change made during a column drag only sets resizingColumnChanged; this
				// listener runs the deferred full check once the drag ends.
				getTableHeader().addPropertyChangeListener("resizingColumn", new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (getTableHeader() != null && getTableHeader().getResizingColumn() == null && resizingColumnChanged.get()) {
							resizingColumnChanged.set(false);
							submitCheckRowHeight(null);
						}
					}
				});
			}
			
			getColumnModel().addColumnModelListener(new TableColumnModelListener() {
				@Override
				public void columnSelectionChanged(ListSelectionEvent e) {}
				@Override
				public void columnRemoved(TableColumnModelEvent e) {
					submitCheckRowHeight(null);
				}
				@Override
				public void columnMoved(TableColumnModelEvent e) {}
				@Override
				public void columnMarginChanged(ChangeEvent e) {
					AscTable.this.columnMarginChanged();
				}
				@Override
				public void columnAdded(TableColumnModelEvent e) {
					submitCheckRowHeight(null);
				}
			});
			submitCheckRowHeight(null);
		}
	}

	/**
	 * Getting the dispatcher also registers this table for the glass pane handling around
	 * execution.
	 */
	private void submitCheckRowHeight(Integer row) {
		getNotificationDispatcher500(this).submit(new CheckRowHeightTask(row, this));
	}

	/**
	 * The table argument is not used; every table shares one dispatcher.
	 */
	protected static NotificationDispatcher getNotificationDispatcher100(AscTable<?> table) {
		if (notificationDispatcher100 == null) {
			notificationDispatcher100 = new NotificationDispatcher(true, 100, 100000);
		}

		return notificationDispatcher100;
	}

	/**
	 * The shared dispatcher for row-height checks, wrapped with hooks that show and hide glass
	 * panes around each execution.
	 */
	protected static NotificationDispatcher getNotificationDispatcher500(final AscTable<?> table) {
		if (notificationDispatcher500 == null) {
			notificationDispatcher500 = new NotificationDispatcher(true, 500, 100000) {
				@Override
				protected void onBeginExecution() {
					super.onBeginExecution();

					Set<AscTable<?>> copy;
					synchronized (tablesToNotify) {
						copy = new HashSet<AscTable<?>>(tablesToNotify);
					}

					for (AscTable<?> ascTable : copy) {
						// Only tables with more than 2000 cells show the glass pane, and only when
						// they ask for it: 150 rows x 20 columns = 3000 qualifies.
						if (ascTable.getRowCount()*ascTable.getColumnCount() > 2000) {
							if (ascTable.isShowGlassPaneOnBigTables()) {
								ascTable.beginWaitCursor();
							}
						}
					}
				}
				// Clears the registrations and ends the wait cursor on each registered table;
				// endWaitCursor acts only on tables that started one.
				@Override
				protected void onEndExecution() {
					super.onEndExecution();
					Set<AscTable<?>> copy;
					synchronized (tablesToNotify) {
						copy = new HashSet<AscTable<?>>(tablesToNotify);
						tablesToNotify.clear();
					}

					for (AscTable<?> ascTable : copy) {
						ascTable.endWaitCursor();
					}
				}

				// Submissions are synchronized on the dispatcher.
				@Override
				public synchronized void submit(Runnable r) {
					super.submit(r);
				}
			};
		}

		// Each call registers the table, even when the dispatcher already exists.
		synchronized (tablesToNotify) {
			tablesToNotify.add(table);
		}

		return notificationDispatcher500;
	}

	public boolean isShowGlassPaneOnBigTables() {
		return showGlassPaneOnBigTables;
	}

	public void setShowGlassPaneOnBigTables(boolean showGlassPaneOnBigTables) {
		this.showGlassPaneOnBigTables = showGlassPaneOnBigTables;
	}

	public boolean isConsiderRendererHeight() {
		return considerRendererHeight;
	}

	private void checkRowHeight() {
		if(considerRendererHeight) {
			for(int row=0; row<getRowCount(); row++) {
				checkRowHeight(row);
			}
		}
	}

	/**
	 * Hides the glass pane only if this table showed it, and only when it is the shared GlassPane
	 * type.
	 */
	private void endWaitCursor() {
		JRootPane rootPane = getRootPane();
		if (isWaitCursor) {
			isWaitCursor = false;

			if(rootPane != null) {
				if(rootPane.getGlassPane() instanceof GlassPane) {
					GlassPane glassPane = (GlassPane) rootPane.getGlassPane();
					if (glassPane.isVisible()) {
						glassPane.setVisible(false);
					}
				}
			}
		}
	}

	/**
	 * Needs a root pane; an existing GlassPane is made visible, otherwise one is obtained from
	 * GlassPane.getInstance and set non-opaque without being made visible here.
	 */
	private void beginWaitCursor() {
		JRootPane rootPane = getRootPane();
		if(rootPane != null) {
			isWaitCursor = true;

			if(rootPane.getGlassPane() instanceof GlassPane) {
				GlassPane glassPane = (GlassPane) rootPane.getGlassPane();
				if (!glassPane.isVisible()) {
					glassPane.setVisible(true);
				}
			}
			else {
				GlassPane myGlassPane = GlassPane.getInstance(rootPane, false);
				myGlassPane.setOpaque(false);
			}
		}
	}

	/**
	 * Sets the row height to the tallest preferred renderer height across all columns; the row
	 * count is checked on each step in case rows go away, and a result of 0 keeps the current
	 * height.
	 */
	private void checkRowHeight(int row) {
		if(considerRendererHeight) {
			int maxSize = 0;

			// Each renderer call is synchronized on the table.
			for(int column=0; row<getRowCount() && column<getColumnCount(); column++) {
				synchronized(this) {
					TableCellRenderer cellRenderer = getCellRenderer(row, column);
					if (cellRenderer != null) {
						Component comp = cellRenderer.getTableCellRendererComponent(this, getValueAt(row, column), false, false, row, column);
						if (comp != null) {
							maxSize = Math.max(maxSize, comp.getPreferredSize().height);
						}
					}
				}
			}

			if (maxSize > 0) {
				setRowHeight(row, maxSize);
			}
		}
	}

	public Integer getMaxColumnWidth() {
		return this.maxColumnWidth;
	}

	/**
	 * The listener is installed on the first call only and moved by setColumnModel; passing null
	 * switches the limit off without removing the listener.
	 */
	public void setMaxColumnWidth(Integer maxColumnWidth) {
		this.maxColumnWidth = maxColumnWidth;
		if (columnListenerForMaxWidth == null) {
			columnListenerForMaxWidth = new TableColumnModelListener() {
				@Override public void columnSelectionChanged(ListSelectionEvent e) {}
				@Override public void columnRemoved(TableColumnModelEvent e) {}
				@Override public void columnMoved(TableColumnModelEvent e) {}
				@Override public void columnMarginChanged(ChangeEvent e) {applyMaxColumnWidth();}
				@Override public void columnAdded(TableColumnModelEvent e) {applyMaxColumnWidth();}
			};
			getColumnModel().addColumnModelListener(columnListenerForMaxWidth);
		}
		applyMaxColumnWidth();
	}

	/**
	 * Moves the max-width listener to the new column model; the columnModel field is JTable's own.
	 */
	@Override
	public void setColumnModel(TableColumnModel columnModel) {
		if (this.columnModel != null && columnListenerForMaxWidth != null) {
			this.columnModel.removeColumnModelListener(columnListenerForMaxWidth);
		}
		super.setColumnModel(columnModel);
		if (this.columnModel != null && columnListenerForMaxWidth != null) {
			this.columnModel.addColumnModelListener(columnListenerForMaxWidth);
		}
	}

	/**
	 * Any column wider than the limit is set down to it, for example 260 to 200 with a limit of
	 * 200, with the header's resizing column pointed at it and restored afterwards.
	 */
	private void applyMaxColumnWidth() {
		if (maxColumnWidth != null) {
			TableColumn oldResizingColumn = null;
			if(getTableHeader() != null) {
				oldResizingColumn = getTableHeader().getResizingColumn();
			}

			for (TableColumn column : Collections.list(getColumnModel().getColumns())) {
				if (column.getWidth() > maxColumnWidth) {
					if(getTableHeader() != null) {
						getTableHeader().setResizingColumn(column);
					}
					column.setPreferredWidth(maxColumnWidth);
					column.setWidth(maxColumnWidth);
				}
			}

			if(getTableHeader() != null) {
				getTableHeader().setResizingColumn(oldResizingColumn);
			}
		}
	}

	/**
	 * Default settings are loaded once the table has a root pane, and again when the model or
	 * column model is replaced or the total column count, hidden columns included, changes.
	 */
	public void setSettingsDataSource(TableSettingsDataSource settingsDataSource) {
		this.settingsDataSource = settingsDataSource;

		final AncestorListener l = new AncestorAdapter() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				final AncestorListener listener = this;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (getRootPane() != null) {
							removeAncestorListener(listener);
							loadDefaultSettings();
						}
					}
				});

			}
		};

		// With no root pane yet, the ancestor listener waits for one and removes itself after
		// loading; otherwise it is called directly with a null event, which it does not read.
		if(getRootPane() == null) {
			addAncestorListener(l);
		}
		else {
			l.ancestorAdded(null);
		}

		/**
		 * Es sind die Standardeinstellung anzuwenden
		 */
		PropertyChangeListener pcl = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				loadDefaultSettings();
			}
		};

		addPropertyChangeListener("model", pcl);
		addPropertyChangeListener("columnModel", pcl);
		// columnCount starts at -1, so the first add or remove always loads; later only a real
		// change in the count does.
		getColumnModel().addColumnModelListener(new TableColumnModelListener() {
			private int columnCount = -1;

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {}
			@Override
			public void columnRemoved(TableColumnModelEvent e) {
				check();
			}
			@Override
			public void columnMoved(TableColumnModelEvent e) {}
			@Override
			public void columnMarginChanged(ChangeEvent e) {}
			@Override
			public void columnAdded(TableColumnModelEvent e) {
				check();
			}

			private void check() {
				if (getColumnModel() instanceof AscTableColumnModel) {
					AscTableColumnModel model = (AscTableColumnModel) getColumnModel();
					int realColumnCount = model.getColumnCount(false);
					if (realColumnCount != columnCount) {
						columnCount = realColumnCount;
						loadDefaultSettings();
					}
				}
			}
		});
	}

	/**
	 * Stops a default-settings load from starting while another one from loadDefaultSettings is
	 * still running on the event thread; loads queued for later are not affected.
	 */
	private boolean recursionLockForLoadDefaultSettings = false;
	/**
	 * Every settings entry marked as default is applied in turn, so with several the last applied
	 * wins.
	 */
	private void loadDefaultSettings() {
		if (settingsDataSource != null) {
			for (final TableSettings settings : settingsDataSource.getTableSettings()) {
				if (settings.isDefault()) {
					// The double invokeLater lets events that are already queued, and those they
					// queue in turn, finish before the settings are applied; exceptions are
					// logged.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									try {
										if (!recursionLockForLoadDefaultSettings) {
											recursionLockForLoadDefaultSettings = true;
											try {
												loadSettings(settings);
											} finally {
												recursionLockForLoadDefaultSettings = false;
											}
										}
									} catch (Exception e) {
										log.error("Exception", e);
									}
								}
							});
						}
					});
				}
			}
		}
	}

	public TableSettingsDataSource getSettingsDataSource() {
		return settingsDataSource;
	}

	/**
	 * Does nothing while the table has no visible columns. Applies HTML and alignment options,
	 * columns, filters, sorting, freeze, search string, selection and scroll position, in that
	 * order.
	 */
	public void loadSettings(final TableSettings selectedObject) {
		if(getColumnCount() > 0) {
			htmlSingleline.clear();
			if (selectedObject.getSinglelineHtmlColumns() != null) {
				htmlSingleline.addAll(selectedObject.getSinglelineHtmlColumns());
			}

			if (selectedObject.getNonHtmlAlignment() != null) {
				setNonHtmlAlignment(selectedObject.getNonHtmlAlignment());
			}

			TableColumn oldResizingColumn = null;
			if (getTableHeader() != null) {
				oldResizingColumn = getTableHeader().getResizingColumn();
			}

			// Stored column info is only applied to an AscTableColumnModel, after all columns are
			// made visible and put back in default order.
			if(selectedObject.getColumnInfo() != null) {
				List<TableSettingsColumnInfo> columns = new ArrayList<TableSettingsColumnInfo>(selectedObject.getColumnInfo());
				if (getColumnModel() instanceof AscTableColumnModel) {
					AscTableColumnModel ascTableColumnModel = (AscTableColumnModel) getColumnModel();
					// Spalten einblenden
					ascTableColumnModel.setAllColumnsVisible();
					// Spalten in Standardreihenfolge bringen
					ascTableColumnModel.resetToDefaultOrder();
					// fillSettings stores the infos in model-index order, which this loop takes as
					// the current order: for each position i it finds the info with view index i
					// and moves that column there. Saved view indexes [2,0,1] become [0,2,1] and
					// then [0,1,2].
					for (int i = 0; i < columns.size(); i++) {
						for (int j = i; j < columns.size(); j++) {
							TableSettingsColumnInfo tc = columns.get(j);
							if (tc.getViewIndex() == i && j != i) {
								ascTableColumnModel.moveColumn(j, i, false);
								columns.add(i, columns.remove(j));
							}
						}
					}

					//Filter zurücksetzen
					if(getAutoFilter() != null) {
						// Filters are reset before the saved ones are applied, and the row filter
						// is updated once at the end.
						getAutoFilter().reset(false);
					}

					// Each column gets its visibility, width and filter; a failure on one column
					// is logged and the rest continue.
					for (TableSettingsColumnInfo info : columns) {
						try {
							TableColumn column = ascTableColumnModel.getColumn(info.getViewIndex(), false);

							if(getTableHeader() != null) {
								getTableHeader().setResizingColumn(column);
							}

							ascTableColumnModel.setColumnVisible(column, info.isVisible());
							column.setWidth(info.getWidth());
							column.setPreferredWidth(info.getWidth());

							@SuppressWarnings({"rawtypes", "unchecked"})
							Collection<? extends Object> filter = info.getFilter();
							if (getAutoFilter() != null && filter != null) {
								getAutoFilter().setVisibleElements(info.getViewIndex(), filter, true, false);
							}
						}
						catch (Exception e) {
							log.error("Exception", e);
						}
					}
					if (getAutoFilter() != null) {
						getAutoFilter().updateRowFilter();
					}
				}
			}
			else {
				// Without column info, filters are reset, the default order and visibility are
				// restored and every column is set to 75 pixels.
				if(getAutoFilter() != null) {
					getAutoFilter().reset(true);
				}
				if (getColumnModel() instanceof AscTableColumnModel) {
					AscTableColumnModel ascColumnModel = (AscTableColumnModel)getColumnModel();
					ascColumnModel.resetToDefaultOrder();
					ascColumnModel.setAllColumnsVisible();
					for (TableColumn c : Collections.list(ascColumnModel.getColumns())) {
						if(getTableHeader() != null) {
							getTableHeader().setResizingColumn(c);
						}
						c.setWidth(75);
						c.setPreferredWidth(75);
					}
				}
			}

			if(getTableHeader() != null) {
				getTableHeader().setResizingColumn(oldResizingColumn);
			}

			// Sorting is cleared when no sort keys are stored.
			if (getRowSorter() != null) {
				if (selectedObject.getSortKeys() != null) {
					List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();

					for (TableSettingsSortKeyInfo info : selectedObject.getSortKeys()) {
						sortKeys.add(new RowSorter.SortKey(info.getColumn(), info.getSortOrder()));
					}

					getRowSorter().setSortKeys(sortKeys);
				} else {
					getRowSorter().setSortKeys(Collections.EMPTY_LIST);
				}
			}

			if (isFreezable()) {
				freezeCell(selectedObject.getFrozenRow(), selectedObject.getFrozenColumn());
			}

			if (getRowSorter() instanceof AscTableRowSorter) {
				AscTableRowSorter<?> ascTableRowSorter = (AscTableRowSorter<?>) getRowSorter();
				ascTableRowSorter.setSearchString(selectedObject.getSearchString());
			}

			// Selection is only restored when it differs from the current one, and later on the
			// event thread; rows are view indexes and those out of range are skipped.
			if (selectedObject.getSelectedRows() != null && !ListUtils.intList(getSelectedRows()).equals(selectedObject.getSelectedRows())) {
				clearSelection();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						for (Integer row : selectedObject.getSelectedRows()) {
							if (row >= 0 && row < getRowCount()) {
								getSelectionModel().addSelectionInterval(row, row);
							}
						}
					}
				});
			}

			// Scrolling is delayed by two invokeLater calls so it runs after the delayed selection
			// has been made.
			if (selectedObject.getVisibleRect() != null) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								scrollRectToVisible(selectedObject.getVisibleRect());
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Without an AscTableColumnModel only the HTML and alignment options are filled in. The
	 * singleline set is handed over as the table's own set object.
	 */
	public void fillSettings(TableSettings settings) {
		List<TableSettingsColumnInfo> infoList = new ArrayList<TableSettingsColumnInfo>();
		settings.setSinglelineHtmlColumns(htmlSingleline);
		settings.setNonHtmlAlignment(getNonHtmlAlignment());

		if (getColumnModel() instanceof AscTableColumnModel) {
			AscTableColumnModel ascTableColumnModel = (AscTableColumnModel) getColumnModel();
			ArrayList<TableColumn> orderedByViewIndex = Collections.list(ascTableColumnModel.getColumns(false));
			List<TableColumn> orderedByModelIndex = new ArrayList<TableColumn>(orderedByViewIndex);
			// Sorted by model index, so loadSettings can treat the list as the default column
			// order; the subtraction is sound for non-negative indexes.
			Collections.sort(orderedByModelIndex,
			new Comparator<TableColumn>() {

				@Override
				public int compare(TableColumn o1, TableColumn o2) {
					return o1.getModelIndex() - o2.getModelIndex();
				}
			});

			// View indexes count hidden columns too, and each column's filter is read at that view
			// index.
			for (TableColumn column : orderedByModelIndex) {
				Collection<? extends Object> filter = null;
				if (getAutoFilter() != null) {
					filter = getAutoFilter().getVisibleElements(orderedByViewIndex.indexOf(column));
				}
				infoList.add(new TableSettingsColumnInfo(column.getWidth(), column.getModelIndex(), orderedByViewIndex.indexOf(column), ascTableColumnModel.isColumnVisible(column), filter));
			}
			settings.setColumnInfo(infoList);

			// Sort keys are only written when a sorter exists; the search string is null unless
			// the sorter is an AscTableRowSorter.
			if(getRowSorter() != null) {
				List<TableSettingsSortKeyInfo> info = new ArrayList<TableSettingsSortKeyInfo>();
				for(RowSorter.SortKey key: getRowSorter().getSortKeys()) {
					info.add(new TableSettingsSortKeyInfo(key.getColumn(), key.getSortOrder()));
				}
				settings.setSortKeys(info);
			}

			String searchString = null;
			if (getRowSorter() instanceof AscTableRowSorter) {
				AscTableRowSorter<?> ascTableRowSorter = (AscTableRowSorter<?>) getRowSorter();
				searchString = ascTableRowSorter.getSearchString();
			}
			settings.setSearchString(searchString);

			settings.setFrozenColumn(getFrozenColumn());
			settings.setFrozenRow(getFrozenRow());

			settings.setSelectedRows(ListUtils.intList(getSelectedRows()));
			settings.setVisibleRect(getVisibleRect());
		}

	}

	/**
	 * The constructor turns autoscroll off, so in row-selection mode the table scrolls here with
	 * scrollTo instead.
	 */
	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		if (!getAutoscrolls() && !getColumnSelectionAllowed()) {
			scrollTo(rowIndex, columnIndex);
		}
	}

	/**
	 * Scrolls only if the cell's top or bottom pixel line is outside the visible area, and only
	 * vertically.
	 */
	public void scrollTo(int rowIndex, int columnIndex) {
		Rectangle cellRect = getCellRect(rowIndex, columnIndex, false);
		if (cellRect != null) {
			Rectangle visibleRect = getVisibleRect();

			// Tests a 1 pixel line at the top of the cell, then the bottom one: a cell at y 300
			// with height 20 tests y 300 and y 319.
			int height = cellRect.height;
			cellRect.height = 1;
			boolean scroll = !visibleRect.intersects(cellRect);

			cellRect.y += (height-1);
			scroll |= !visibleRect.intersects(cellRect);

			// The scroll target keeps the visible x and width, so the horizontal position does not
			// change.
			if (scroll) {
				Rectangle scrollRect = getCellRect(rowIndex, columnIndex, false);

				scrollRect.x = visibleRect.x;
				scrollRect.width = visibleRect.width;

				scrollRectToVisible(scrollRect);
			}
		}
	}

	/**
	 * Only records the index; this class does not read it back except through
	 * isVerticalColumnHeader.
	 */
	public void setVerticalColumnHeader(int index, boolean vertical) {
		if (vertical) {
			verticalColumnHeaders.add(index);
		}
		else {
			verticalColumnHeaders.remove(index);
		}
	}

	public boolean isVerticalColumnHeader(int index) {
		return verticalColumnHeaders.contains(index);
	}

	/**
	 * Model indexes of HTML columns shown on one line; a column not in this set is multiline.
	 */
	private final Set<Integer> htmlSingleline = new HashSet<Integer>();
	private NonHTMLAlignment nonHtmlAlignment = NonHTMLAlignment.CENTER;
	private Properties settingsProperties;
	private String settingsKey;
	private TooltipFactory tooltipFactory;
	private TooltipController tooltipController;

	public boolean isHTMLMultiline(int modelIndex) {
		return !htmlSingleline.contains(modelIndex);
	}

	/**
	 * Acts only when the set really changes: it runs the column-margin handling to queue a
	 * row-height check and saves the properties.
	 */
	public void setHTMLMultiline(int modelIndex, boolean multiline) {
		boolean update;
		if (multiline) {
			update = htmlSingleline.remove(modelIndex);
		}
		else {
			update = htmlSingleline.add(modelIndex);
		}

		if (update) {
			columnMarginChanged();
			saveProperties();
		}
	}

	/**
	 * Writes three entries under the settings key; the single-line columns are joined with ';',
	 * for example "1;4", in the set's iteration order.
	 */
	private void saveProperties() {
		if (settingsKey != null && settingsProperties != null) {
			settingsProperties.setProperty(settingsKey + NON_HTML_ALIGNMENT_PROPERTY_KEY, getNonHtmlAlignment().toString());
			settingsProperties.setProperty(settingsKey + AUTOMATIC_TABLECOLUMN_WITH_MODE_PROPERTY, getAutomaticTableColumnWidthMode().toString());
			StringBuilder builder = new StringBuilder(100);
			boolean first = true;
			for (Integer column : htmlSingleline) {
				if (!first) {
					builder.append(";");
				}
				first = false;

				builder.append(column);
			}

			settingsProperties.setProperty(settingsKey + HTML_MULTILINE_PROPERTY_KEY, builder.toString());
		}
	}

	/**
	 * Needs a non-null Properties object. Unknown enum names make valueOf throw
	 * IllegalArgumentException.
	 */
	public void setProperties(Properties properties, String saveKey) {
		settingsProperties = properties;
		settingsKey = saveKey;

		String nonHtml = settingsProperties.getProperty(settingsKey + NON_HTML_ALIGNMENT_PROPERTY_KEY);
		String htmlMultiline = settingsProperties.getProperty(settingsKey + HTML_MULTILINE_PROPERTY_KEY);
		String automaticColumnWidthMode = settingsProperties.getProperty(settingsKey+AUTOMATIC_TABLECOLUMN_WITH_MODE_PROPERTY);

		// A stored width mode is applied only if neither it nor the current mode is DISABLED: a
		// stored ADJUSTMENT_ON leaves a DISABLED table disabled.
		if (automaticColumnWidthMode != null) {
			AutomaticTableColumnWidthMode mode = AutomaticTableColumnWidthMode.valueOf(automaticColumnWidthMode);
			if (!Arrays.asList(mode, getAutomaticTableColumnWidthMode()).contains(AutomaticTableColumnWidthMode.DISABLED)) {
				setAutomaticTableColumnWidthMode(mode);
			}
		}

		if (nonHtml != null) {
			setNonHtmlAlignment(NonHTMLAlignment.valueOf(nonHtml));
		}

		// Empty parts are skipped, so an empty string gives no single-line columns; the result is
		// saved back and all row heights are checked again.
		if (htmlMultiline != null) {
			String[] split = htmlMultiline.split(";");
			htmlSingleline.clear();
			for (String string : split) {
				if (!string.isEmpty()) {
					htmlSingleline.add(Integer.valueOf(string));
				}
			}

			saveProperties();
			submitCheckRowHeight(null);
		}
	}

	/**
	 * The field changes whenever the value differs, but renderers are updated, and the table
	 * repainted and saved, only with an AscTableColumnModel.
	 */
	public void setNonHtmlAlignment(NonHTMLAlignment alignment) {
		if (nonHtmlAlignment != alignment) {
			nonHtmlAlignment = alignment;

			// Each model column that has a table column gets the new vertical alignment on its own
			// renderer, or on the default renderer for its class, if that renderer supports
			// alignment.
			if (getColumnModel() instanceof AscTableColumnModel) {
				AscTableColumnModel columnModel = (AscTableColumnModel)getColumnModel();
				for (int i = 0; i < getModel().getColumnCount(); i++) {
					TableColumn column = columnModel.getColumnByModelIndex(i);
					if (column != null) {
						TableCellRenderer cellRenderer = column.getCellRenderer();
						if (cellRenderer == null) {
							cellRenderer = getDefaultRenderer(getModel().getColumnClass(i));
						}

						if (cellRenderer instanceof TableCellRendererWithAlignment) {
							TableCellRendererWithAlignment rendererWithAlignment = (TableCellRendererWithAlignment) cellRenderer;
							rendererWithAlignment.setVerticalAlignment(nonHtmlAlignment.getSwingConstant());
						}
					}
				}

				repaint();
				saveProperties();
			}
		}
	}

	public NonHTMLAlignment getNonHtmlAlignment() {
		return nonHtmlAlignment;
	}

	/**
	 * Set while a column drag changes widths; the resizingColumn listener clears it and runs the
	 * deferred check.
	 */
	private final AtomicBoolean resizingColumnChanged = new AtomicBoolean();
	/**
	 * Outside a drag the row-height check is queued at once; during a drag, or without a header,
	 * only the flag is set.
	 */
	private void columnMarginChanged() {
		if (getTableHeader() != null && getTableHeader().getResizingColumn() == null) {
			submitCheckRowHeight(null);
		}
		else {
			resizingColumnChanged.set(true);
		}
	}

	public void setTooltipFactory(TooltipFactory tooltipFactory) {
		this.tooltipFactory = tooltipFactory;
	}

	/**
	 * A filler cell gets an empty rectangle so nothing is painted there, and the cell to its left
	 * gets both widths, for example 80 + 60 = 140.
	 */
	@Override
	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		if ((row <  getRowCount() && column < getColumnCount()) && (row >= 0 && column >= 0))  {
			if(getValueAt(row, column) == FILLER_CELL) {
				return new Rectangle();
			}
			else if (isLeftNextToFiller(column, row)) {
				Rectangle original = super.getCellRect(row, column, includeSpacing);
				Rectangle next = super.getCellRect(row, column+1, includeSpacing);
				original.width = original.width+next.width;
				return original;
			}
		}

		return super.getCellRect(row, column, includeSpacing);
	}


	/**
	 * In a tree model without active filters, the column-0 renderer is wrapped in a panel with an
	 * expand or collapse icon on the left, indented by level.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		Component component = super.prepareRenderer(renderer, row, col);

		if (col == 0 && getModel() instanceof TreeTableModel && !isAnyColumnFiltered() ) {
			final TreeTableModel treeTableModel = (TreeTableModel) getModel();
			Boolean expanded = treeTableModel.isExpanded(convertRowIndexToModel(row));
			Icon icon;
			// Leaves (isExpanded null) get a blank icon of the same size, so their text lines up
			// with expandable rows.
			if (expanded == null) {
				final Icon expandedIcon = (Icon) UIManager.get("Tree.expandedIcon");
				icon = new Icon() {

					@Override
					public void paintIcon(Component c, Graphics g, int x, int y) {}

					@Override
					public int getIconWidth() {
						return expandedIcon.getIconWidth();
					}

					@Override
					public int getIconHeight() {
						return expandedIcon.getIconHeight();
					}
				};
			}
			else if (expanded) {
				icon = (Icon) UIManager.get("Tree.expandedIcon");
			}
			else {
				icon = (Icon) UIManager.get("Tree.collapsedIcon");
			}

			final JLabel label = new JLabel(icon);
			int level = treeTableModel.getLevel(row);

			int offset = getHorizontalTreeOffset(level);

			label.setBorder(new LineInsetsBorder(component.getBackground(), 4, 4+offset, 4, 4));

			// The renderer's border moves to the wrapping panel and its tooltip is copied to panel
			// and icon, so both show in the same place.
			Border border = null;
			String tooltiptext = null;
			if(component instanceof JComponent) {
				JComponent jComponent = (JComponent) component;
				border = jComponent.getBorder();
				jComponent.setBorder(null);
				tooltiptext = jComponent.getToolTipText();
			}

			JPanel newComponent = new JPanel(new BorderLayout());
			newComponent.add(component, BorderLayout.CENTER);
			newComponent.add(label, BorderLayout.WEST);
			newComponent.setBackground(component.getBackground());
			newComponent.setForeground(component.getForeground());

			if(border != null) {
				newComponent.setBorder(border);
			}

			if(tooltiptext != null) {
				newComponent.setToolTipText(tooltiptext);
				label.setToolTipText(tooltiptext);
			}

			component = newComponent;
		}

		return component;
	}

	public boolean isAnyColumnFiltered() {
		if (getAutoFilter() != null) {
			return getAutoFilter().isAnyColumnFiltered();
		}
		return false;
	}

	/**
	 * In a tree model without filters, a left-button event on column 0 inside the icon area of an
	 * expandable row is kept from JTable.
	 */
	@Override
	protected void processMouseEvent(MouseEvent e) {
		boolean process = true;

		if (isEnabled() && getModel() instanceof TreeTableModel && !isAnyColumnFiltered()) {
			int column = columnAtPoint(e.getPoint());
			if(column == 0) {
				int row = rowAtPoint(e.getPoint());
				if (row >= 0) {
					final int modelRow = convertRowIndexToModel(row);
					final TreeTableModel treeTableModel = (TreeTableModel) getModel();
					final Boolean expanded = treeTableModel.isExpanded(modelRow);

					if (expanded != null) {
						final int level = treeTableModel.getLevel(modelRow);
						int aThreshold = getHorizontalTreeOffset(level);
						int bThreshold = getHorizontalTreeOffset(level+1);

						// The icon area runs from the row's indent to the next level's indent:
						// with icon width 16, a level-1 row uses x from 24 to 48.
						if (e.getX() >= aThreshold && e.getX() <= bThreshold && SwingUtilities.isLeftMouseButton(e)) {
							process = false;
							if (e.getID() == MouseEvent.MOUSE_CLICKED) {
								setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										treeTableModel.setExpanded(modelRow, !expanded);
										setCursor(Cursor.getDefaultCursor());
									}
								});
							}
						}
					}
				}
			}
		}

		if (process) {
			super.processMouseEvent(e);
		}
	}

	/**
	 * Indent is level x (expanded icon width + 8).
	 */
	private int getHorizontalTreeOffset(final int level) {
		final Icon icon = (Icon) UIManager.get("Tree.expandedIcon");
		int offset = level*(icon.getIconWidth()+8);
		return offset;
	}

	/**
	 * Tooltips are resolved by the TooltipController, which calls back into getTooltipForCell.
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		return getTooltipController().getToolTipText(event);
	}

	private TooltipController getTooltipController() {
		if (tooltipController == null) {
			tooltipController = new TooltipController(this, this::getTooltipForCell);
		}
		return tooltipController;
	}

	/**
	 * The Point holds the column in x and the row in y.
	 */
	private String getTooltipForCell(Point cell) {
		Rectangle rect = getCellRect(cell.y, cell.x, true);
		if (rect == null) {
			return null;
		}
		int x = (int) rect.getX();
		int y = (int) rect.getY();
		// A synthetic mouse event at the cell's top-left corner makes JTable's usual lookup take
		// the tooltip of that cell's renderer.
		MouseEvent me = new MouseEvent(AscTable.this, 0, System.nanoTime(), 0, x, y, x, y, 1, false, 0);
		return super.getToolTipText(me);
	}
}
