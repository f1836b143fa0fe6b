/*
 * Builds the configuration area for an AscTable: a collapsible ComponentTree of extra panels at
 * the top and a toolbar at the bottom, with a row/column count label on its right. The constructor
 * checks the table's capabilities and adds only the tools it supports: search, column visibility,
 * automatic column width, sort resets, freezing, saved views, multi-line text control and a
 * maximum column width field. Listeners on the table model, row sorter, column model and table
 * properties all lead to tableSizeUpdated, which refreshes the count label through the event
 * queue. The automatic-width control sits at a remembered toolbar index and is swapped whenever
 * the table reports a new mode. The popups for column visibility, multi-line text and saved views
 * are rebuilt on every click, so they show the table's current state.
 */
package de.belnevex.base.ui.table.config;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.CompoundIcon;
import de.belnevex.base.ui.PopupBox;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.action.AutomaticColumnWidthAction;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.action.ResetSpaltensortierungAction;
import de.belnevex.base.ui.table.action.ResetZeilensortierungAction;
import de.belnevex.base.ui.table.action.ToggleAutomaticColumnWidthAction;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.ui.table.customize.TableSettingsPanel;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderRegexp;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.table.TableModel;

public class TabellenKonfigurationsPanel extends JPanel implements UIKonstanten {
	final AscTable<?> table;
	final private Translator translator;
	final private RRMHandler rrmHandler;
	final private ComponentTree componentTree;

	private AscTextField<String> textFieldMaxWidth;
	private JPanel searchPanel;
	final private MeisGraphic graphic;
	private JMABMenuItem spaltenEinAusblendenMenu;
	/**
	 * Last row and column count seen, stored as width = rows and height = columns; (-1, -1) never
	 * matches a real table, so the next check always schedules a label update.
	 */
	private Dimension tableSize = new Dimension(-1, -1);
	private AscTextField<String> searchTextField;
	/**
	 * True while a label update is queued on the event thread; calls made in that window are
	 * dropped, which is harmless because the queued task reads the counts only when it runs.
	 */
	final private AtomicBoolean tableSizeUpdateFlag = new AtomicBoolean(false);

	/**
	 * Held in a field so the same instance can be taken off the old model when the table's "model"
	 * property changes.
	 */
	private final TableModelListener tableModelListener = new TableModelListener() {
		@Override
		public void tableChanged(TableModelEvent e) {
			tableSizeUpdated();
		}
	};
	private boolean showLineAndColumnNumbers;
	private JMABMenuItem saveSettingsMenu;
	private JLabel zeileSpalteLabel;
	private JMABMenuItem htmlLineControlMenu;
	/**
	 * Toolbar position of the automatic-width control, which depends on what was added before it:
	 * with a row sorter and column hiding it is search panel 0, separator 1, column menu 2,
	 * separator 3, button 4; with neither it is separator 0, button 1.
	 */
	final private int automaticTableColumnWidthIndex;
	final private JToolBar werkzeugleiste;

	public TabellenKonfigurationsPanel(AscTable<?> jTable, Translator translator, RRMHandler rrmHandler) {
		this(jTable, translator, rrmHandler, null, null);
	}

	/**
	 * The three-argument constructor passes null for both expanded-state arguments; they are only
	 * handed on to the ComponentTree.
	 */
	public TabellenKonfigurationsPanel(final AscTable<?> jTable, Translator translator, RRMHandler rrmHandler, Properties expandedStateProperties, String expandedStateKey) {
		super();
		this.table = jTable;
		this.translator = translator;
		this.rrmHandler = rrmHandler;
		this.graphic = MeisGraphic.createGraphic(null);
		setLayout(new BorderLayout());

		//Ganz oben kommen die Untermenüeinträge
		componentTree = new ComponentTree(rrmHandler, expandedStateKey, expandedStateProperties);

		//Darunter die Icons ...
		this.werkzeugleiste = new JToolBar();
		this.werkzeugleiste.setFloatable(false);
		this.werkzeugleiste.setRollover(true);

		// Suchen-Menu
		if (table.getRowSorter() != null) {
			werkzeugleiste.add(getSearchPanel());
			werkzeugleiste.addSeparator();
		}

		// Spalten ein- und ausblenden
		if (table.getColumnModel() instanceof AscTableColumnModel
				&& ((AscTableColumnModel) table.getColumnModel()).isColumnHidingAllowed()) {
			werkzeugleiste.add(getSpaltenEinAusblendenMenu());
		}
		// Added even when the column menu is absent, so it is counted in
		// automaticTableColumnWidthIndex.
		werkzeugleiste.addSeparator();

		// Spaltengröße anpassen
		werkzeugleiste.add(new JMABMenuItem(rrmHandler, new AutomaticColumnWidthAction(table, translator, graphic)).makeButtonView());
		// Taken right after the add, so it points at this button; toolbar components before it
		// must not be added or removed later, or the swap in updateAutomaticTableColumnWidthButton
		// hits the wrong component.
		automaticTableColumnWidthIndex = werkzeugleiste.getComponentCount() - 1;

		// Sortierungsverlauf auf den Default setzen
		if (table.getTableHeader().getReorderingAllowed()) {
			werkzeugleiste.add(new JMABMenuItem(rrmHandler, new ResetSpaltensortierungAction(table, translator, graphic)).makeButtonView());
		}

		// Zeilensortierung zurücksetzen
		if (table.getRowSorter() instanceof AscTableRowSorter) {
			werkzeugleiste.add(new JMABMenuItem(rrmHandler, new ResetZeilensortierungAction(table, translator, graphic)).makeButtonView());
		}

		// Zeile und Spalte einfrieren
		if (table.isFreezable()) {
			werkzeugleiste.addSeparator();
			werkzeugleiste.add(new JMABMenuItem(rrmHandler, new FreezeCellAction(table, translator, graphic)).makeButtonView());
			werkzeugleiste.add(new JMABMenuItem(rrmHandler, new ResetFreezeAction(table, translator, graphic)).makeButtonView());
		}

		// speichere Einstellungen
		if (table.getSettingsDataSource() != null) {
			werkzeugleiste.addSeparator();
			werkzeugleiste.add(getSaveSettingsMenu());
		}

		// Offered only when at least one model column holds HTMLString values and the table takes
		// renderer height into account.
		if (table instanceof AscTable
				&& !getHTMLColumnModelIndices(table).isEmpty()
				&& table.isConsiderRendererHeight()) {
			werkzeugleiste.addSeparator();
			werkzeugleiste.add(getHTMLLineControlMenu());
		}

		werkzeugleiste.addSeparator();
		JPanel maxWidthParent = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		maxWidthParent.add(getTextFieldMaxWidth());
		werkzeugleiste.add(maxWidthParent);

		final JPanel werkzeugLeisteMitZeileSpalteLabel = new JPanel(new BorderLayout());
		werkzeugLeisteMitZeileSpalteLabel.add(werkzeugleiste, BorderLayout.CENTER);
		werkzeugLeisteMitZeileSpalteLabel.add(getZeileSpalteLabel(), BorderLayout.EAST);

		add(werkzeugLeisteMitZeileSpalteLabel, BorderLayout.SOUTH);
		add(componentTree, BorderLayout.NORTH);

		// Covers the model present now; the property listener below moves the listener whenever
		// the model is replaced.
		table.getModel().addTableModelListener(tableModelListener);
		table.addPropertyChangeListener("model", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getOldValue() instanceof TableModel) {
					((TableModel) evt.getOldValue()).removeTableModelListener(tableModelListener);
				}
				if (evt.getNewValue() instanceof TableModel) {
					((TableModel) evt.getNewValue()).addTableModelListener(tableModelListener);
				}
			}
		});
		if (table.getRowSorter() != null) {
			// Registered only on the sorter present at construction.
			table.getRowSorter().addRowSorterListener(new RowSorterListener() {
				@Override
				public void sorterChanged(RowSorterEvent e) {
					tableSizeUpdated();
					// Copies the sorter's search string into the field after every sorter change,
					// so the field also matches changes not made through it.
					if (e.getSource() instanceof AscTableRowSorter) {
						AscTableRowSorter<?> ascTableRowSorter = (AscTableRowSorter<?>) e.getSource();
						getSearchTextField().setValue(ascTableRowSorter.getSearchString());
					}
				}
			});
		}
		// Only additions and removals change the column count, so moves, margins and selection are
		// ignored.
		table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
			}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {
				tableSizeUpdated();
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
			}

			@Override
			public void columnAdded(TableColumnModelEvent e) {
				tableSizeUpdated();
			}
		});
		// The property name must match the table's exact spelling, including case, or the toggle
		// control is never refreshed.
		table.addPropertyChangeListener("automaticTablecolumnWidthMode",
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						updateAutomaticTableColumnWidthButton();
					}
				});

		// Replaces the plain button added during construction with the control that fits the
		// table's current mode.
		updateAutomaticTableColumnWidthButton();
	}

	/**
	 * Removes whatever sits at the remembered index and inserts a new control there: a one-shot
	 * action button when the mode is DISABLED, or a toggle button when it is ADJUSTMENT_ON or
	 * ADJUSTMENT_OFF.
	 */
	private void updateAutomaticTableColumnWidthButton() {
		werkzeugleiste.remove(automaticTableColumnWidthIndex);

		switch (table.getAutomaticTableColumnWidthMode()) {
		case DISABLED:
			werkzeugleiste.add(new JMABMenuItem(rrmHandler, new AutomaticColumnWidthAction(table,
					translator, graphic)).makeButtonView(), automaticTableColumnWidthIndex);
			break;
		case ADJUSTMENT_ON:
		case ADJUSTMENT_OFF:
			final JMABToggleButton toggleButton = new JMABToggleButton(rrmHandler, new ToggleAutomaticColumnWidthAction(table,
					translator, graphic));
			toggleButton.setHideActionText(true);
			toggleButton.setAutomaticToolTipWrap(true);

			werkzeugleiste.add(toggleButton, automaticTableColumnWidthIndex);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks model columns, not view columns, so the returned indices are model indices, and
	 * hidden or moved columns are included; subclasses of HTMLString count too, and the list is
	 * empty if none match.
	 */
	private List<Integer> getHTMLColumnModelIndices(AscTable<?> table) {
		List<Integer> ret = new ArrayList<Integer>();
		for (int i = 0; i < table.getModel().getColumnCount(); i++) {
			Class<?> columnClass = table.getModel().getColumnClass(i);
			if (HTMLString.class.isAssignableFrom(columnClass)) {
				ret.add(i);
			}
		}

		return ret;
	}

	private JMABMenuItem getSpaltenEinAusblendenMenu() {
		if (spaltenEinAusblendenMenu == null) {
			// The button uses a NullRRMHandler, while the panel it opens gets the real rrmHandler.
			spaltenEinAusblendenMenu = new JMABMenuItem(new NullRRMHandler(), new CompoundIcon(graphic.getIconsForAnything().getAlleauswaehlen(), new MetalComboBoxIcon(), CompoundIcon.TYPE.HORIZONTAL, 3)).makeButtonView();
			spaltenEinAusblendenMenu.setText("\u25BC");
			spaltenEinAusblendenMenu.setToolTipText(tr("Spalten ein-/ausblenden"));
			spaltenEinAusblendenMenu.setPreferredSize(new Dimension(40, 23));
			spaltenEinAusblendenMenu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new panel is built and init() is called on each click, so it shows the
					// current visibility of every column.
					AbstractSpaltenKonfigurationsPanel panel = new SpaltenKonfigurationsPanelSichtbarkeit(table, rrmHandler, translator, graphic);
					panel.init();
					createAndShowPopup(panel, getSpaltenEinAusblendenMenu());
				}
			});
		}
		return spaltenEinAusblendenMenu;
	}

	private JMABMenuItem getHTMLLineControlMenu() {
		if (htmlLineControlMenu == null) {
			htmlLineControlMenu = new JMABMenuItem(new NullRRMHandler(), new CompoundIcon(graphic.getIconsForAnything().getTabellarischeAnsicht(), new MetalComboBoxIcon(), CompoundIcon.TYPE.HORIZONTAL, 3)).makeButtonView();
			htmlLineControlMenu.setText("\u25BC");
			htmlLineControlMenu.setToolTipText(tr("Einzeilige/Mehrzeilige Ansicht von Fließtexten"));
			htmlLineControlMenu.setPreferredSize(new Dimension(40, 23));
			htmlLineControlMenu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					AbstractSpaltenKonfigurationsPanel panel = new SpaltenKonfigurationsPanelMehrzeilig(table, rrmHandler, translator, graphic);
					panel.init();
					createAndShowPopup(panel, getHTMLLineControlMenu());
				}
			});
		}
		return htmlLineControlMenu;
	}

	/**
	 * Opens contentPanel in an undecorated PopupBox just below parentButton. The button's
	 * bottom-left corner is converted from the toolbar's coordinates to the screen: a button at
	 * x=120, y=2 with height 23 gives (120, 25) before conversion. The owner window may be null if
	 * the panel is not inside a Window.
	 */
	private void createAndShowPopup(JComponent contentPanel, JComponent parentButton) {
		PopupBox popupBox = new PopupBox(getParentWindow()) {

			@Override
			protected void windowGainedFocus() {
			}
		};
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(new JButton(new AbstractAction(tr("Schließen")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The Close button is the popup's own way to dispose itself.
				popupBox.dispose();
			}
		}));

		popupBox.setLayout(new BorderLayout());
		popupBox.add(contentPanel, BorderLayout.CENTER);
		popupBox.add(buttonPanel, BorderLayout.SOUTH);
		popupBox.pack();

		Rectangle buttonBounds = parentButton.getBounds();
		Point point = new Point(buttonBounds.x, buttonBounds.y + buttonBounds.height);
		SwingUtilities.convertPointToScreen(point, parentButton.getParent());
		popupBox.setLocation(point.x, point.y);

		popupBox.setVisible(true);
	}

	private JMABMenuItem getSaveSettingsMenu() {
		if (saveSettingsMenu == null) {
			saveSettingsMenu = new JMABMenuItem(new NullRRMHandler(), new CompoundIcon(graphic.getIconsForNavigation().getSave(), new MetalComboBoxIcon(), CompoundIcon.TYPE.HORIZONTAL, 3)).makeButtonView();
			saveSettingsMenu.setText("\u25BC");
			saveSettingsMenu.setToolTipText(tr("Gespeicherte Ansichten"));
			saveSettingsMenu.setPreferredSize(new Dimension(40, 23));
			saveSettingsMenu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					AscTable<?> theTable = table;
					// Opens the saved-views panel on the table's settings data source, which is
					// non-null because this button is added only in that case.
					createAndShowPopup(new TableSettingsPanel(theTable, theTable.getSettingsDataSource(), translator, graphic), getSaveSettingsMenu());
				}
			});
		}
		return saveSettingsMenu;
	}

	public void setShowLineAndColumnNumbers(boolean b) {
		this.showLineAndColumnNumbers = b;
		// Resetting the cached size forces tableSizeUpdated to schedule an update even when the
		// counts have not changed.
		tableSize = new Dimension(-1, -1);
		tableSizeUpdated();
	}

	protected void tableSizeUpdated() {
		if (!tableSizeUpdateFlag.get()) {
			// JTable.getRowCount gives the view row count, so filtering through the row sorter
			// changes it too: going from 100 to 12 visible rows with 5 columns compares (12, 5)
			// against (100, 5) and queues an update.
			Dimension newTableSize = new Dimension(table.getRowCount(), table.getColumnCount());
			if (!tableSize.equals(newTableSize)) {
				tableSize = newTableSize;
				tableSizeUpdateFlag.set(true);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The label text is set only while numbers are switched on; with the
						// untranslated format the example above reads "Zeilen: 12 / Spalten: 5".
						if (showLineAndColumnNumbers) {
							getZeileSpalteLabel().setText(
								String.format(
									tr("Zeilen: %d / Spalten: %d"),
									table.getRowCount(),
									table.getColumnCount())
								);
							repaint();
						}
						tableSizeUpdateFlag.set(false);
					}
				});
			}
		}
	}

	protected JLabel getZeileSpalteLabel() {
		if (zeileSpalteLabel == null) {
			zeileSpalteLabel = new JLabel("");
			// Small side padding keeps the text off the toolbar's edge.
			zeileSpalteLabel.setBorder(new EmptyBorder(0, 3, 0, 3));
		}
		return zeileSpalteLabel;
	}

	private JPanel getSearchPanel() {
		if (searchPanel == null) {
			searchPanel = new JPanel(new GridBagLayout());
			final GridBagConstraints gbc = new GridBagConstraints();

			AscTextField<String> textField = getSearchTextField();
			TextFieldButtonDecorator txtFieldWithButtons = new TextFieldButtonDecorator(textField);
			searchPanel.add(txtFieldWithButtons, gbc);
			// Clears the field and then pushes the field's value to the sorter, which removes the
			// search filter at once without waiting for a commit.
			Action deleteAction = new AbstractAction("", MeisGraphic.createGraphic(null).getIconsForNavigation().getDelete()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					textField.setValue(null);
					textField.requestFocusInWindow();
					if (table.getRowSorter() instanceof AscTableRowSorter) {
						((AscTableRowSorter<?>) table.getRowSorter()).setSearchString(textField.getValue());
					}
				}
			};
			txtFieldWithButtons.addButton(rrmHandler, deleteAction).setToolTipText(tr("Löschen"), tr("Löschen des Suchfeldes."));

			// Only moves focus to the field; the search itself runs when the field commits its
			// value.
			Action searchAction = new AbstractAction("", MeisGraphic.createGraphic(null).getIconsForNavigation().getSearch()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					textField.requestFocusInWindow();
				}
			};
			txtFieldWithButtons.addButton(rrmHandler, searchAction).setToolTipText(tr("Suchen"), tr("Sucht innerhalb der Tabelle nach dem eingegebenen Text."));

			// Fixing the minimum and maximum at the preferred size stops the toolbar from
			// stretching or squeezing the search panel.
			searchPanel.setMaximumSize(searchPanel.getPreferredSize());
			searchPanel.setMinimumSize(searchPanel.getPreferredSize());
		}
		return searchPanel;
	}

	@SuppressWarnings("deprecation")
	AscTextField<String> getSearchTextField() {
		if (searchTextField == null) {
			// Created lazily because both the search panel and the sorter listener need it,
			// whichever runs first.
			searchTextField = new TextFieldBuilderText(rrmHandler, translator)
			.visibleColumns(20)
			.commitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (table.getRowSorter() instanceof AscTableRowSorter) {
						((AscTableRowSorter<?>) table.getRowSorter()).setSearchString(textField.getValue());
					}
				};
			})
			.get();
		}
		return searchTextField;
	}

	public void addConfigurationPanel(JComponent zusatzPanel, String name, boolean showExpanded) {
		componentTree.addNode(name, zusatzPanel, showExpanded, true);
	}

	/**
	 * The regular expression allows digits with an optional trailing "%", so an empty input or a
	 * lone "%" gets past the field as well.
	 */
	private AscTextField<String> getTextFieldMaxWidth() {
		if (textFieldMaxWidth == null) {
			textFieldMaxWidth = new TextFieldBuilderRegexp(rrmHandler, translator, "[0-9]*[%]?")
			.visibleColumns(6)
			.rightJustify()
			.get();
			textFieldMaxWidth.setToolTipText(tr("Maximale Spaltenbreite"), tr("Geben Sie hier die Pixel an, die eine Spalte maximal breit sein darf. Alternativ können sie auch einen Prozentwert (xx%) eingeben, gemessen an der momentanen Breite der Tabelle"));
			if (table instanceof AscTable<?>) {
				@SuppressWarnings("rawtypes")
				final AscTable ascTable = (AscTable) table;
				final Integer maxColumnWidth = ascTable.getMaxColumnWidth();
				// Starts with the table's current maximum; null means no limit and leaves the
				// field empty.
				textFieldMaxWidth.setValue(maxColumnWidth == null ? null : maxColumnWidth.toString());
				textFieldMaxWidth.addCommitListener(new CommitListener<String>() {
					@Override
					public void valueCommited(final AscTextField<String> textField) {
						Long value = null;
						// A lone "%" has no number, so it is cleared and treated as no limit.
						if ("%".equals(textField.getValue())) {
							textField.setValue(null);
						}
						if (textField.getValue() != null) {
							if (textField.getValue().contains("%")) {
								// A percentage is turned into pixels of the table's current width
								// and written back into the field: with the table 800 px wide,
								// "25%" becomes 800 × 0.25 = 200, so the field then shows "200"
								// and later width changes do not affect it.
								textField.setValue(new Long((long) (table.getWidth() * (Double.valueOf(textField.getValue().replaceAll("%", "")) / 100))).toString());
							}
							value = Long.parseLong(textField.getValue());
						}
						// Passing null lifts the limit; otherwise the parsed pixel count is
						// narrowed to int.
						table.setMaxColumnWidth(value == null ? null : value.intValue());
					}
				});
			}
		}
		return textFieldMaxWidth;
	}

	String tr(String string) {
		return translator.translate(string);
	}

	/**
	 * Asks for a name for a saved view until the user enters a non-blank name that is not already
	 * used, or cancels. A cancel returns null; otherwise it returns the trimmed String. A blank
	 * entry asks again, and a duplicate shows an error first, each time starting again from
	 * predefinedString.
	 */
	public Object getNameInput( String predefinedString )
	{
		Object input = null;

		while ( input == null )
		{

			input = JOptionPane.showInputDialog(
								getRootPane(),
								tr( "Bitte geben Sie einen Namen ein" ),
								tr( "Speichern" ),
								JOptionPane.QUESTION_MESSAGE,
								null,
								null,
								predefinedString
								);

			if ( input == null )
			{
				// cancel wurde gewählt !
				break;
			}
			input = input.toString().trim();

			if ( input.toString().isEmpty() )
			{
				input = null;
			} else
			{
				// Needs a non-null settings data source; names are compared exactly, so "Ansicht"
				// and "ansicht" count as different.
				List<TableSettings> tableSettings = table.getSettingsDataSource().getTableSettings();
				for ( TableSettings settings : tableSettings )
				{
					if ( settings.getName().equals( input ) )
					{
						JOptionPane.showMessageDialog(
								getRootPane(),
								tr("Es existiert bereits eine gespeicherte Ansicht mit dem eingegebenen Namen." ),
								tr("Fehler"),
								JOptionPane.ERROR_MESSAGE
								);

						input = null;
						break;
					}
				}
			}

		}
		return input;
	}

	/**
	 * Returns the root pane's parent if it is a Window (as for a JFrame or JDialog), otherwise
	 * null, for example inside a JInternalFrame.
	 */
	public Window getParentWindow() {
		Window parentWindow = null;
		if( getRootPane().getParent() instanceof Window) {
			parentWindow = (Window) getRootPane().getParent();
		}
		return parentWindow;
	}
}
