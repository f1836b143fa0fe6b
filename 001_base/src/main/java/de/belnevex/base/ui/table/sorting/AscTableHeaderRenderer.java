/*
 * Renders each table header cell as a new panel that holds a reused label-style button, an
 * optional filter-arrow control on the right, and a border that marks hidden neighbouring columns.
 * The header mouse listener writes the rollover and pressed fields through the two setters, and
 * the next paint reads them, so every change needs a repaint. getColumnArrowAtPosition turns a
 * header point into a view column plus whether the point falls on the filter-arrow strip. It uses
 * the same 16-pixel width the arrow gets when rendered. Sort icons come from the row sorter's
 * keys, and the filter state comes from the AscTable's AutoFilter.
 */
package de.belnevex.base.ui.table.sorting;

import de.belnevex.base.ui.ComboBoxArrowButton;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.filtering.AutoFilter;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultRowSorter;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class AscTableHeaderRenderer implements TableCellRenderer {

	private static final long serialVersionUID = -8102865141863165975L;
	/**
	 * Returned unchanged for any negative column index.
	 */
	private static final Component EMPTY_PANEL = new JPanel();
	private final MeisGraphic graphic;
	/**
	 * View column index under the pointer, or -1 for none; the paired arrow flags are true when
	 * that pointer is on the filter-arrow strip and not on the label.
	 */
	private int rolloverColumn = -1;
	private int pressedColumn = -1;
	private boolean rolloverArrow = false;
	private boolean pressedArrow = false;

	/**
	 * Created lazily and reused for every cell, so each call must set the text, states and icon
	 * again before adding the button to the new panel.
	 */
	private HeaderButton headerButton;
	private VerticalHeaderButton verticalHeaderButton;

	public AscTableHeaderRenderer(MeisGraphic graphic) {
		this.graphic = graphic;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		if (column < 0) {
			return EMPTY_PANEL;
		}

		// Sort keys, sortability, vertical headers, tooltips and filtered state use the model
		// index, while the rollover and pressed fields and the column-model lookups use the view
		// index.
		final int columnModelIndex = table.convertColumnIndexToModel(column);
		HeaderButtonBase button;
		if (table instanceof AscTable && ((AscTable<?>) table).isVerticalColumnHeader(columnModelIndex)) {
			button = getVerticalHeaderButton();
		} else {
			button = getHeaderButton();
		}
		button.setText(String.valueOf(value));
		final RowSorter<? extends TableModel> rowSorter = table.getRowSorter();
		// A column counts as sortable only when a DefaultRowSorter accepts it; a row of -2 always
		// counts as not sortable, which also suppresses the rollover and pressed look.
		final boolean sortable = (rowSorter instanceof DefaultRowSorter
				&& ((DefaultRowSorter<?, ?>) rowSorter).isSortable(columnModelIndex)) && row != -2;
		// The button shows rollover or pressed only when the pointer is on the label part, not on
		// the arrow strip.
		button.setRollover(sortable && !rolloverArrow && column == rolloverColumn);
		button.setPressed(sortable && !pressedArrow && column == pressedColumn);
		button.setArmed(sortable && !pressedArrow && column == pressedColumn);

		if (rowSorter != null) {
			// Only sortable columns whose model class is Comparable get a sort icon; the unsorted
			// icon is the default and is replaced when a key matches this column.
			if (sortable && Comparable.class.isAssignableFrom(table.getModel().getColumnClass(columnModelIndex))) {
				button.setIcon(graphic.getIconsForNavigation().getSort_Unsorted());
				List<? extends RowSorter.SortKey> sortKeys = rowSorter.getSortKeys();
				if (sortKeys != null && !sortKeys.isEmpty()) {
					// index is the key's position in the sort list and picks the first, second or
					// third icon variant; e.g. keys [col 4 ASC, col 2 DESC] give column 2 the
					// second down icon, and positions 3 and beyond fall back to the first variant.
					int index = 0;
					for (RowSorter.SortKey sortKey : sortKeys) {
						int sortColumn = sortKey.getColumn();
						SortOrder sortOrder = sortKey.getSortOrder();
						if (columnModelIndex == sortColumn) {
							switch (sortOrder) {
							case ASCENDING:
								switch (index) {
								case 1:
									button.setIcon(graphic.getIconsForNavigation().getSort2Up());
									break;
								case 2:
									button.setIcon(graphic.getIconsForNavigation().getSort3Up());
									break;
								default:
									button.setIcon(graphic.getIconsForNavigation().getSort1Up());
									break;
								}
								break;

							case DESCENDING:
								switch (index) {
								case 1:
									button.setIcon(graphic.getIconsForNavigation().getSort2Down());
									break;
								case 2:
									button.setIcon(graphic.getIconsForNavigation().getSort3Down());
									break;
								default:
									button.setIcon(graphic.getIconsForNavigation().getSort1Down());
									break;
								}
								break;
							case UNSORTED:
								button.setIcon(graphic.getIconsForNavigation().getSort_Unsorted());
								break;
							default:
								break;
							}
						}
						index++;
					}
				} else {
					button.setIcon(graphic.getIconsForNavigation().getSort_Unsorted());
				}
			} else {
				// Clears any icon the reused button still holds from a previously rendered cell.
				button.setIcon(null);
			}
		}

		JPanel ret = new JPanel(new BorderLayout());
		// The tooltip starts empty and is set only from the ListTableModel column's header
		// tooltip.
		ret.setToolTipText(null);

		if (table.getModel() instanceof ListTableModel) {
			TableColumn tableColumn = table.getColumnModel().getColumn(column);
			if (tableColumn != null) {
				ListTableModel<?> listTableModel = (ListTableModel<?>) table.getModel();
				ret.setToolTipText(listTableModel.getColumn(columnModelIndex).getHeaderTooltip());
			}
		}

		ret.add(button, BorderLayout.CENTER);

		// A new arrow control is built on each call, and it shows pressed only when the press
		// landed on the arrow strip of this column.
		JComponent arrowButton = new ComboBoxArrowButton();
		((ComboBoxArrowButton) arrowButton).setPressed(pressedArrow && column == pressedColumn);

		if (table instanceof AscTable) {
			AscTable<?> ascTable = ((AscTable<?>) table);
			// Filtering support is checked with the view index and filtered state with the model
			// index; a filtered column swaps the arrow for a button showing the filter icon.
			if (ascTable.getAutoFilter() != null && row != -2 && ascTable.getAutoFilter().isFilteringSupported(column)) {
				if (ascTable.getAutoFilter().isColumnFiltered(columnModelIndex)) {
					arrowButton = new HeaderButton("");
					((HeaderButton) arrowButton).setIcon(graphic.getIconsForAnything().getFilter());
					((HeaderButton) arrowButton).setPressed(pressedArrow && column == pressedColumn);
				}
				// These 16 pixels match the strip that getColumnArrowAtPosition treats as the
				// arrow.
				arrowButton.setPreferredSize(new Dimension(16, 16));
				ret.add(arrowButton, BorderLayout.LINE_END);
			}
		}

		if (table.getColumnModel() instanceof AscTableColumnModel) {
			boolean hasInvisibleColumnsOnTheRight = false;
			boolean hasInvisibleColumnsOnTheLeft = false;
			boolean hasInvisibleFilteredColumnsOnTheRight = false;
			boolean hasInvisibleFilteredColumnsOnTheLeft = false;
			AscTableColumnModel ascTableColumnModel = ((AscTableColumnModel) table.getColumnModel());
			// Position of this column among all columns, hidden ones included, so the neighbours
			// at columnIndex - 1 and + 1 can be checked for visibility.
			int columnIndex = Collections.list(ascTableColumnModel.getColumns(false))
					.indexOf(ascTableColumnModel.getColumn(column));
			int columnCount = ascTableColumnModel.getColumnCount(false);

			if (columnIndex < (columnCount - 1)) {
				if (!ascTableColumnModel.isColumnVisible(ascTableColumnModel.getColumn(columnIndex + 1, false))) {
					hasInvisibleColumnsOnTheRight = true;

					if (table instanceof AscTable) {
						AscTable<?> ascTable = ((AscTable<?>) table);
						AutoFilter autoFilter = ascTable.getAutoFilter();

						if (autoFilter != null) {
							// Walks right across the run of hidden columns and stops at the next
							// visible one; any filtered column in that run switches the right
							// border to the highlight colour.
							for (int i = columnIndex + 1; i < columnCount; i++) {
								TableColumn nextColumn = ascTableColumnModel.getColumn(i, false);

								if (ascTableColumnModel.isColumnVisible(nextColumn)) {
									break;
								} else if (autoFilter.isColumnFiltered(nextColumn.getModelIndex())) {
									hasInvisibleFilteredColumnsOnTheRight = true;
									break;
								}
							}
						}
					}
				}
			}

			if (columnIndex > 0) {
				if (!ascTableColumnModel.isColumnVisible(ascTableColumnModel.getColumn(columnIndex - 1, false))) {
					hasInvisibleColumnsOnTheLeft = true;

					if (table instanceof AscTable) {
						AscTable<?> ascTable = ((AscTable<?>) table);
						AutoFilter autoFilter = ascTable.getAutoFilter();

						if (autoFilter != null) {
							// Same scan as above, going left from the column.
							for (int i = columnIndex - 1; i >= 0; i--) {
								TableColumn nextColumn = ascTableColumnModel.getColumn(i, false);

								if (ascTableColumnModel.isColumnVisible(nextColumn)) {
									break;
								} else if (autoFilter.isColumnFiltered(nextColumn.getModelIndex())) {
									hasInvisibleFilteredColumnsOnTheLeft = true;
									break;
								}
							}
						}
					}
				}
			}

			int leftBorder = 0;
			int rightBorder = 0;

			// Border widths: a hidden run on the left gives 1 pixel, or 3 for the first visible
			// column; a hidden run on the right gives 2 pixels, or 3 for the last visible column.
			if (hasInvisibleColumnsOnTheLeft) {
				leftBorder = (column == 0) ? 3 : 1;
			}

			if (hasInvisibleColumnsOnTheRight) {
				rightBorder = (column == table.getColumnCount() - 1) ? 3 : 2;
			}

			// Left and right are separate MatteBorders so each side can take its own colour: the
			// highlight colour when that hidden run holds a filtered column, otherwise the dark
			// shadow system colour.
			ret.setBorder(new CompoundBorder(new MatteBorder(0, leftBorder, 0, 0, hasInvisibleFilteredColumnsOnTheLeft
					? new Color(0xff, 0x40, 0x40) : SystemColor.controlDkShadow), new MatteBorder(0, 0, 0, rightBorder,
					hasInvisibleFilteredColumnsOnTheRight ? new Color(0xff, 0x40, 0x40) : SystemColor.controlDkShadow)));
		}

		return ret;
	}

	private HeaderButtonBase getHeaderButton() {
		if (headerButton == null) {
			headerButton = new HeaderButton("");
		}
		return headerButton;
	}

	private HeaderButtonBase getVerticalHeaderButton() {
		if (verticalHeaderButton == null) {
			verticalHeaderButton = new VerticalHeaderButton("");
		}
		return verticalHeaderButton;
	}

	public void setRolloverColumn(int rolloverColumn, boolean arrow) {
		this.rolloverColumn = rolloverColumn;
		this.rolloverArrow = arrow;
	}

	public void setPressedColumn(int pressedColumn, boolean arrow) {
		this.pressedColumn = pressedColumn;
		this.pressedArrow = arrow;
	}

	/**
	 * Returns null when no column is at p or p lies within 3 pixels of either column edge.
	 * Otherwise the entry holds the view column and whether p lies in the rightmost 16 pixels of a
	 * column that supports filtering. E.g. for a 100-pixel header at x=0, p.x=90 is on the arrow,
	 * while p.x=98 gives null because 98 >= 97.
	 */
	public Map.Entry<Integer, Boolean> getColumnArrowAtPosition(JTable jTable, Point p) {
		final int column = jTable.getTableHeader().columnAtPoint(p);
		if (column >= 0) {
			Rectangle headerRect = jTable.getTableHeader().getHeaderRect(column);
			if (p.x >= (headerRect.x + headerRect.width - 3) || p.x < (headerRect.x + 3)) {
				return null;
			} else {
				final boolean onArrow = isColumnFilteringEnabled(column, jTable)
						&& (headerRect.x + headerRect.width - 16) < p.x;
				// The entry is read-only, and setValue throws.
				return new Map.Entry<Integer, Boolean>() {

					@Override
					public Integer getKey() {
						return column;
					}

					@Override
					public Boolean getValue() {
						return onArrow;
					}

					@Override
					public Boolean setValue(Boolean value) {
						throw new UnsupportedOperationException();
					}

				};
			}
		} else {
			return null;
		}
	}

	private boolean isColumnFilteringEnabled(int column, JTable jTable) {
		boolean columnFilteringEnabled = false;
		if (jTable instanceof AscTable) {
			columnFilteringEnabled = ((AscTable<?>) jTable).getAutoFilter() != null
					&& ((AscTable<?>) jTable).getAutoFilter().isFilteringSupported(column);
		}
		return columnFilteringEnabled;
	}

}
