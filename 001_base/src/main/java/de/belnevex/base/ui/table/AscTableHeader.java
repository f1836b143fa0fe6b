/*
 * Table header that builds its right-click menu on first request from the table it is attached to.
 * The menu holds a column-width entry, a show/hide-columns submenu when the column model allows
 * hiding, reset entries for row sorting and column order, and a submenu of saved views fed by the
 * table's settings data source. The built menu is cached in jPopupMenu and discarded when the
 * table's automatic column width mode changes, so the next request rebuilds it. Clicks on a sort
 * arrow of the header renderer are withheld from the superclass, while the package-private
 * doProcess methods let FrozenTableView deliver events unfiltered. A column-model listener clears
 * the dragged column when a column is removed and is moved along whenever the column model is
 * replaced.
 */
package de.belnevex.base.ui.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.action.AutomaticColumnWidthAction;
import de.belnevex.base.ui.table.action.ResetSpaltensortierungAction;
import de.belnevex.base.ui.table.action.ResetZeilensortierungAction;
import de.belnevex.base.ui.table.action.ToggleAutomaticColumnWidthAction;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.ui.table.customize.TableSettingsDataSource;
import de.belnevex.base.ui.table.customize.TableSettingsDataSourceListener;
import de.belnevex.base.ui.table.groupableHeader.GroupableTableHeader;
import de.belnevex.base.ui.table.hideColumns.HideColumnsMenuAdapterJMenu;
import de.belnevex.base.ui.table.hideColumns.HideColumnsMenuController;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.sorting.AscTableHeaderRenderer;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AscTableHeader extends GroupableTableHeader {
	private final Translator translator;
	private final MeisGraphic graphic;
	private JPopupMenu jPopupMenu;
	private JMenuItem resetZeilensortierungMenuItem;
	private JMenuItem resetSpaltensortierungMenuItem;
	private JMenu spaltenAusblendenMenu;
	private JMenu settingsMenu;
	private JToolTip tooltip = null;
	private TableSettingsDataSource listenedSettingsDataSource;


	public AscTableHeader(Translator translator, JToolTip tooltip) {
		super(new AscTableColumnModel(new NullRRMHandler()));
		// Field initializers run only after super(...) returns, so any setColumnModel call during
		// superclass construction sees tableColumnModelListener as null; registering here attaches
		// the listener to whatever model the header ended up with.
		getColumnModel().addColumnModelListener(tableColumnModelListener);
		this.translator = translator;
		this.tooltip = tooltip;

		this.graphic = MeisGraphic.createGraphic(null);
	}


	public AscTableHeader(TableColumnModel cm, Translator translator, JToolTip tooltip) {
		super(cm);
		getColumnModel().addColumnModelListener(tableColumnModelListener);
		this.translator = translator;
		this.tooltip = tooltip;

		this.graphic = MeisGraphic.createGraphic(null);
	}


	@Override
	public JPopupMenu getComponentPopupMenu() {
		// Built once and then reused, so the entries reflect the table's state at the first
		// request; table must already be set at that point.
		if (jPopupMenu == null) {
			jPopupMenu = new JMABPopupMenu(new NullRRMHandler());

			jPopupMenu.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
					// Das PopupMenü wird direkt auf dem Header geöffnet.
					setDraggedColumn(null);
					getTable().repaint();
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				}

				public void popupMenuCanceled(PopupMenuEvent e) {
				}
			});

			if(table instanceof AscTable) {
				final AscTable<?> ascTable = (AscTable<?>) table;
				// In DISABLED mode the menu gets a plain action; in every other mode it gets a
				// checkbox bound to ToggleAutomaticColumnWidthAction, with its tooltip wrapped.
				if(ascTable.getAutomaticTableColumnWidthMode() == AutomaticTableColumnWidthMode.DISABLED) {
					jPopupMenu.add(new AutomaticColumnWidthAction((AscTable<?>) table, translator, graphic));
				} else {
					final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(new NullRRMHandler(), new ToggleAutomaticColumnWidthAction(ascTable, translator, graphic));
					item.setAutomaticToolTipWrap(true);
					jPopupMenu.add(item);
				}

				// The item kind depends on the current mode, so a mode change drops the cached
				// menu and the next call rebuilds it; the listener removes itself when it fires,
				// so it reacts to one change only.
				ascTable.addPropertyChangeListener("automaticTablecolumnWidthMode", new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						jPopupMenu = null;
						ascTable.removePropertyChangeListener("automaticTablecolumnWidthMode", this);
					}
				});
			}
			jPopupMenu.addSeparator();

			if (table.getColumnModel() instanceof AscTableColumnModel) {
				AscTableColumnModel model = ((AscTableColumnModel) table.getColumnModel());

				if (model.isColumnHidingAllowed()) {

					// The controller fills the submenu from getSpaltenAusblendenMenu, which is
					// created once and handed to a new controller on every rebuild.
					new HideColumnsMenuController(
							new HideColumnsMenuAdapterJMenu(getSpaltenAusblendenMenu()),
							(AscTable<?>) table,
							model,
							translator,
							graphic
							).init();

					jPopupMenu.add(getSpaltenAusblendenMenu());
					jPopupMenu.addSeparator();
				}
			}

			// Resetting row order is offered only for an AscTableRowSorter, and resetting column
			// order only while columns may be dragged.
			if (table.getRowSorter() instanceof AscTableRowSorter) {
				jPopupMenu.add(getResetZeilensortierungMenuItem());
			}
			if (getReorderingAllowed()) {
				jPopupMenu.add(getResetSpaltensortierungMenuItem());
			}

			if(table instanceof AscTable<?>) {
				final AscTable<?> ascTable = (AscTable<?>) table;
				if(ascTable.getSettingsDataSource() != null) {
					// Each build creates a fresh submenu; settingsMenu always points at the newest
					// one, which is the one updateSettingsMenu refills.
					settingsMenu = new JMenu(tr("Gespeicherte Sichten"));
					jPopupMenu.addSeparator();
					jPopupMenu.add(settingsMenu);

					updateSettingsMenu();

					// The identity check keeps a rebuild for the same data source from adding a
					// second listener; the listener refills the current settingsMenu on each
					// change the source reports.
					if (listenedSettingsDataSource != ascTable.getSettingsDataSource()) {
						listenedSettingsDataSource = ascTable.getSettingsDataSource();
						listenedSettingsDataSource.addTableSettingsDataSourceListener(new TableSettingsDataSourceListener() {
							@Override
							public void tableSettingsDataSourceChanged(TableSettingsDataSource source) {
								updateSettingsMenu();
							}
						});
					}
				}
			}

		}

		return jPopupMenu;
	}


	/**
	 * Rebuilds the saved-views submenu from scratch with one action per TableSettings, labelled
	 * with its name, that loads those settings into the table. Does nothing before the menu exists
	 * or when the table has no data source; an empty settings list leaves the submenu empty.
	 */
	private void updateSettingsMenu() {
		if(settingsMenu != null && table instanceof AscTable<?>) {
			final AscTable<?> ascTable = (AscTable<?>) table;
			if(ascTable.getSettingsDataSource() != null) {
				TableSettingsDataSource settingsDataSource = ascTable.getSettingsDataSource();
				settingsMenu.removeAll();
				for (TableSettings settings : settingsDataSource.getTableSettings()) {
					settingsMenu.add(new AbstractAction(settings.getName()) {
						public void actionPerformed(ActionEvent e) {
							ascTable.loadSettings(settings);
						}
					});
				}
			}
		}
	}


	private JMenu getSpaltenAusblendenMenu() {
		if (spaltenAusblendenMenu == null) {
			spaltenAusblendenMenu = new JMenu(tr("Spalten ein-/ausblenden"));
		}

		return spaltenAusblendenMenu;
	}


	/**
	 * The reset items are created once and bound to the table returned by getTable() at that first
	 * call.
	 */
	private JMenuItem getResetZeilensortierungMenuItem() {
		if (resetZeilensortierungMenuItem == null) {
			ResetZeilensortierungAction action = new ResetZeilensortierungAction(getTable(), translator, graphic);
			resetZeilensortierungMenuItem = new JMABMenuItem(new NullRRMHandler(), action);
		}

		return resetZeilensortierungMenuItem;
	}


	private JMenuItem getResetSpaltensortierungMenuItem() {
		if (resetSpaltensortierungMenuItem == null) {
			ResetSpaltensortierungAction action = new ResetSpaltensortierungAction(getTable(), translator, graphic);
			resetSpaltensortierungMenuItem = new JMABMenuItem(new NullRRMHandler(), action);
		}

		return resetSpaltensortierungMenuItem;
	}


	@Override
	public JToolTip createToolTip() {
		// A tooltip passed to the constructor is returned for every tooltip the header shows; null
		// falls back to the default one.
		return tooltip != null ? tooltip : super.createToolTip();
	}


	private String tr(String string) {
		return translator.translate(string);
	}


	// Mousevents auf dem Spaltenheader filtern und weiterreichen
	@Override
	protected void processMouseEvent(MouseEvent e) {
		boolean process = true;

		// Only MOUSE_CLICKED is filtered: the renderer maps the point to an entry whose true value
		// marks a hit on a sort arrow, so that click is dropped. A null entry or a false value
		// lets the click through, and presses and releases always pass.
		if(e.getID() == MouseEvent.MOUSE_CLICKED && getDefaultRenderer() instanceof AscTableHeaderRenderer) {
			final Map.Entry<Integer, Boolean> columnArrowAtPosition = ((AscTableHeaderRenderer) getDefaultRenderer()).getColumnArrowAtPosition(getTable(), e.getPoint());
			// Klicks auf den Sortierpfeil werden nicht weitergereicht
			process = columnArrowAtPosition == null || !columnArrowAtPosition.getValue();
		}

		if (process) {
			super.processMouseEvent(e);
		}
	}

	// Aufrufe der Oberklassenmethoden ohne die Filterung oben
	void doProcessMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
	}

	void doProcessMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);
	}

	private final TableColumnModelListener tableColumnModelListener = new TableColumnModelListener() {
		@Override
		public void columnSelectionChanged(ListSelectionEvent e) {
		}

		@Override
		public void columnRemoved(TableColumnModelEvent e) {
			// A removed column may be the one being dragged; clearing it keeps the header from
			// holding a column the model no longer contains.
			setDraggedColumn(null);
		}

		@Override
		public void columnMoved(TableColumnModelEvent e) {
		}

		@Override
		public void columnMarginChanged(ChangeEvent e) {
		}

		@Override
		public void columnAdded(TableColumnModelEvent e) {
		}
	};

	@Override
	public void setColumnModel(TableColumnModel columnModel) {
		// Moves the listener from the old model to the new one; the null checks skip a missing old
		// or new model.
		if (getColumnModel() != null) {
			getColumnModel().removeColumnModelListener(tableColumnModelListener);
		}
		super.setColumnModel(columnModel);
		if (getColumnModel() != null) {
			getColumnModel().addColumnModelListener(tableColumnModelListener);
		}
	}


	private Dimension getHeaderSize(int width) {
		int height = 0;

		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			TableColumn column = getColumnModel().getColumn(i);
			TableCellRenderer renderer = column.getHeaderRenderer();

			if(renderer == null) {
				renderer = getDefaultRenderer();
			}

			if(renderer != null) {
				Component comp = renderer.getTableCellRendererComponent(
						getTable(), column.getHeaderValue(), false, false,
						-1, i);
				height = Math.max(comp.getPreferredSize().height, height);
			}
		}

		return new Dimension(width, height);
	}

	@Override
	public void setResizingColumn(TableColumn aColumn) {
		TableColumn oldValue = getResizingColumn();
		// Fires resizingColumn with old and new column only on a real change, so setting the same
		// column twice sends nothing.
		if (oldValue != aColumn) {
			super.setResizingColumn(aColumn);
			firePropertyChange("resizingColumn", oldValue, aColumn);
		}
	}
}
