/*
 * Keeps a show/hide menu for table columns in step with the table's column model. After init
 * registers its listeners, a column add, move or removal (only when hiding is allowed) and any
 * auto-filter change rebuild the whole menu through the adapter: one check item per column, hidden
 * ones included, then a separator and a show-all item. Toggling an item calls setColumnVisible on
 * the model, and when the column-model listener is registered, the resulting column events rebuild
 * the menu again. Item state is therefore recomputed from the model instead of being tracked here.
 */
package de.belnevex.base.ui.table.hideColumns;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.filtering.AutoFilterListener;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

public class HideColumnsMenuController {
	private final HideColumnsMenuAdapter hideColumnsMenu;
	private final Translator translator;
	private final AscTableColumnModel columnModel;
	private final MeisGraphic graphic;
	private final AscTable<?> table;

	public HideColumnsMenuController(HideColumnsMenuAdapter hideColumnsMenu, AscTable<?> table,
			AscTableColumnModel columnModel, Translator translator, MeisGraphic graphic) {
		this.hideColumnsMenu = hideColumnsMenu;
		this.table = table;
		this.columnModel = columnModel;
		this.translator = translator;
		this.graphic = graphic;
	}

	/**
	 * Must run before the menu shows anything. The auto-filter listener and the first build happen
	 * even when hiding is disallowed; only the column-model listener depends on
	 * isColumnHidingAllowed.
	 */
	public void init() {
		if (columnModel.isColumnHidingAllowed()) {
			columnModel.addColumnModelListener(new TableColumnModelListener() {
				public void columnAdded(TableColumnModelEvent e) {
					updateSpaltenAusblendenMenu();
				}

				@Override
				public void columnMarginChanged(ChangeEvent e) {
				}

				public void columnMoved(TableColumnModelEvent e) {
					updateSpaltenAusblendenMenu();
				}

				public void columnRemoved(TableColumnModelEvent e) {
					updateSpaltenAusblendenMenu();
				}

				@Override
				public void columnSelectionChanged(ListSelectionEvent e) {
				}
			});
		}
		if (table.getAutoFilter() != null) {
			table.getAutoFilter().addAutoFilterListener(new AutoFilterListener() {
				@Override
				public void autoFilterChanged(int columnModelIndex) {
					updateSpaltenAusblendenMenu();
				}
			});
		}
		updateSpaltenAusblendenMenu();
	}

	private HideColumnsMenuAdapter getSpaltenAusblendenMenu() {
		return hideColumnsMenu;
	}

	/**
	 * Clears the menu first so that repeated rebuilds do not stack items. It walks all columns in
	 * full order, not only the visible ones, so hidden columns can be checked back on.
	 */
	private void updateSpaltenAusblendenMenu() {
		getSpaltenAusblendenMenu().removeAll();
		for (final TableColumn c : Collections.list(columnModel.getColumns(false))) {
			String name = c.getIdentifier().toString();
			boolean hasFilter = false;
			if (table.getAutoFilter() != null) {
				hasFilter = table.getAutoFilter().isColumnFiltered(c.getModelIndex());
			}
			final JCheckBoxMenuItem mi = new JMABCheckBoxMenuItem(new NullRRMHandler(),
					new AbstractAction(name) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The checkbox has already toggled when its action fires, so
							// isSelected gives the requested visibility.
							if (e.getSource() instanceof JCheckBoxMenuItem) {
								JCheckBoxMenuItem checkBoxMenuItem = (JCheckBoxMenuItem) e.getSource();
								columnModel.setColumnVisible(c, checkBoxMenuItem.isSelected());
							}
						}
					});
			mi.setSelected(columnModel.isColumnVisible(c));
			if (hasFilter) {
				mi.setIcon(graphic.getIconsForAnything().getFilter());
			}

			boolean hidingDisabled = columnModel.isHidingDisabled(c.getModelIndex());
			// Only a checked item is locked. With one visible column, that column's item is
			// disabled, while unchecked items stay enabled so hidden columns can still be shown.
			boolean lastColumn = columnModel.getColumnCount(true) <= 1 && mi.isSelected();
			// Columns hidden by access rights also get a disabled item, but no tooltip is set for
			// them.
			mi.setEnabled(!hidingDisabled && !columnModel.isColumnInvisibleBecauseOfRechte(c) && !lastColumn);
			if (hidingDisabled) {
				mi.setToolTipText(tr("Das Ausblenden der Spalte ist nicht erlaubt."));
			} else if (lastColumn) {
				mi.setToolTipText(tr("Die letzte Spalte kann nicht ausgeblendet werden."));
			}

			getSpaltenAusblendenMenu().add(mi);
		}
		getSpaltenAusblendenMenu().addSeparator();
		getSpaltenAusblendenMenu().add(createAllAction(true));
	}

	private JMenuItem createAllAction(final boolean visible) {
		AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each setColumnVisible that actually changes a column fires its own column event,
				// so the menu may be rebuilt once per changed column.
				for (TableColumn c : Collections.list(columnModel.getColumns(false))) {
					columnModel.setColumnVisible(c, visible);
				}
			}
		};
		if (visible) {
			action.putValue(Action.NAME, tr("Alle Spalten einblenden"));
			action.putValue(Action.SMALL_ICON, graphic.getIconsForAnything().getAlleauswaehlen());
		} else {
			action.putValue(Action.NAME, tr("Alle Spalten ausblenden"));
			action.putValue(Action.SMALL_ICON, graphic.getIconsForAnything().getKeineauswaehlen());
		}
		return new JMABMenuItem(new NullRRMHandler(), action);
	}

	private String tr(String string) {
		return translator.translate(string);
	}
}
