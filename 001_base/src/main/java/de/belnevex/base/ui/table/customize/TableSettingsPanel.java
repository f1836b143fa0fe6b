/*
 * Shows the saved table settings of one AscTable in a two-column table (name, default flag) beside
 * load, save, delete and rename buttons. Each button action reads the settings table's selection
 * and works through a TableSettingsDataSource, while load and save move state between the wrapped
 * table and a TableSettings object. The settings table is created lazily by getSettingsTable, so
 * the action constructors can attach their selection listeners before the model is set. The table
 * model is filled from the data source and resynchronised each time the source reports a change.
 */
package de.belnevex.base.ui.table.customize;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Provides a panel enwrapping a {@link AscTable}, that shows a list of
 * available table settings and different buttons.
 * <p>
 * <b>This class creates a {@link AscTable}, in order to access the compnent
 * reference make use of {@link #getSettingsTable()}</b>
 */
public class TableSettingsPanel extends JPanel {
	/**
	 * With exactly one row selected, first asks whether to overwrite that setting or create a new
	 * one; otherwise it goes straight to asking for a name.
	 */
	private final class SaveAction extends AbstractAction {
		private final TableSettingsDataSource dataSource;

		private SaveAction(TableSettingsDataSource dataSource, MeisGraphic graphic) {
			this.dataSource = dataSource;
			putValue(Action.SHORT_DESCRIPTION, tr("Speichern"));
			putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getSave());
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The holders are final AtomicBooleans so the anonymous dialog actions can record the
			// choice that the code after setVisible reads; closing the dialog without a button
			// leaves the defaults, which act like "Neu anlegen".
			Object input = null;
			final AtomicBoolean overwriteHolder = new AtomicBoolean(false);
			final AtomicBoolean notCancelHolder = new AtomicBoolean(true);

			if (getSettingsTable().getSelectedRowCount() == 1) {
				final JDialog dlg = new JDialog(getWindowForComponent(TableSettingsPanel.this), tr("Speichern"),
						Dialog.ModalityType.APPLICATION_MODAL);
				final int DLGSPACE = 10;
				dlg.setLayout(new BorderLayout(DLGSPACE, DLGSPACE));
				((JComponent) dlg.getContentPane()).setBorder(new EmptyBorder(DLGSPACE, DLGSPACE, DLGSPACE, DLGSPACE));

				JLabel label = new JLabel(
						String.format(tr("<html><center>Möchten Sie die gewählte Einstellung<br><b>%s</b><br>überschreiben oder eine neue anlegen?"),
								getSettingsTable().getSelectedObject().getName()));
				label.setHorizontalAlignment(SwingConstants.CENTER);

				dlg.add(label, BorderLayout.CENTER);

				final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
				final JPanel buttonSubPanel = new JPanel(new GridLayout(1, 3));
				buttonPanel.add(buttonSubPanel);

				final Action overwriteAction = new AbstractAction(tr("Überschreiben")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						overwriteHolder.set(true);
						dlg.dispose();
					}
				};

				final Action newSettingAction = new AbstractAction(tr("Neu anlegen")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						dlg.dispose();
					}
				};

				final Action cancelAction = new AbstractAction(tr("Abbrechen")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						notCancelHolder.set(false);
						dlg.dispose();
					}
				};

				buttonSubPanel.add(new JButton(overwriteAction));
				buttonSubPanel.add(new JButton(newSettingAction));
				buttonSubPanel.add(new JButton(cancelAction));

				dlg.setResizable(false);
				dlg.add(buttonPanel, BorderLayout.SOUTH);
				dlg.add(new JLabel(UIManager.getIcon("OptionPane.questionIcon")), BorderLayout.WEST);
				dlg.getRootPane().setWindowDecorationStyle(JRootPane.QUESTION_DIALOG);

				dlg.pack();

				dlg.setLocationRelativeTo(getWindowForComponent(TableSettingsPanel.this));
				dlg.setVisible(true);
			}

			if (notCancelHolder.get()) {
				if (!overwriteHolder.get()) {
					// Re-prompts while the entered name is blank, e.g. "  " resets input to null
					// and shows the dialog again; Cancel returns null and breaks, leaving input
					// null so nothing is saved.
					while (input == null) {
						input = JOptionPane.showInputDialog(getWindowForComponent(TableSettingsPanel.this),
								tr("Bitte geben Sie einen Namen ein"), tr("Speichern"),
								JOptionPane.QUESTION_MESSAGE);
						if (input == null) {
							break;
						}
						else if (input.toString().trim().isEmpty()) {
							input = null;
						}
					}
				}

				// Overwriting reuses the selected object; a new setting takes the entered name as
				// typed, without trimming.
				TableSettings settings = null;
				if (overwriteHolder.get()) {
					settings = getSettingsTable().getSelectedObject();
				}
				else if (input != null) {
					settings = new TableSettings(input.toString());
				}

				if (settings != null) {
					// fillSettings copies the wrapped table's current state into the settings; a
					// new object is added to the data source, while an overwritten one is already
					// held there, so only save is called.
					theTable.fillSettings(settings);
					if (!overwriteHolder.get()) {
						dataSource.add(settings);
					}
					else {
						dataSource.save();
					}
				}
			}
		}
	}

	/**
	 * Enabled only while exactly one row is selected, and applies that setting to the wrapped
	 * table.
	 */
	private final class LoadAction extends AbstractAction {
		private LoadAction(MeisGraphic graphic) {
			putValue(Action.SHORT_DESCRIPTION, tr("Laden"));
			putValue(Action.SMALL_ICON, graphic.getIconsForAnything().getFolderOpen());
			// Keeps the enabled state in step with the selection; the call after it sets the
			// initial state, since no selection event fires during construction.
			getSettingsTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateEnabledState();
				}
			});
			updateEnabledState();
		}

		protected void updateEnabledState() {
			setEnabled(getSettingsTable().getSelectedRowCount() == 1);
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			final TableSettings selectedObject = getSettingsTable().getSelectedObject();
			theTable.loadSettings(selectedObject);
		}
	}

	/**
	 * Prompts with the current name as the initial value, re-prompts on blank input, and stores
	 * the trimmed name by the row object's index in the data source list.
	 */
	private final class RenameAction extends AbstractAction {
		private final TableSettingsDataSource dataSource;

		private RenameAction(final TableSettingsDataSource dataSource, MeisGraphic graphic) {
			putValue(Action.SHORT_DESCRIPTION, tr("Umbenennen"));
			putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getRename());
			this.dataSource = dataSource;
			getSettingsTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateEnabledState();
				}
			});
			updateEnabledState();
		}

		protected void updateEnabledState() {
			setEnabled(getSettingsTable().getSelectedRowCount() == 1);
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object input = null;
			while (input == null) {
				input = JOptionPane.showInputDialog(getWindowForComponent(TableSettingsPanel.this),
						tr("Bitte geben Sie einen Namen ein"), getSettingsTable().getSelectedObject().getName());
				if (input == null) {
					break;
				}
				else if (input.toString().trim().isEmpty()) {
					input = null;
				}
			}

			if (input != null) {
				dataSource.setName(dataSource.getTableSettings().indexOf(getSettingsTable().getSelectedObject()),
						input.toString().trim());
				((ListTableModel<?>) settingsTable.getModel()).fireTableDataChanged();
			}
		}
	}

	/**
	 * Enabled for one or more selected rows and deletes them all after a yes/no confirmation.
	 */
	private final class DeleteAction extends AbstractAction {
		private final TableSettingsDataSource dataSource;

		private DeleteAction(final TableSettingsDataSource dataSource, MeisGraphic graphic) {
			this.dataSource = dataSource;
			putValue(Action.SHORT_DESCRIPTION, tr("Löschen"));
			putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getDelete());
			getSettingsTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateEnabledState();
				}
			});
			updateEnabledState();
		}

		private void updateEnabledState() {
			setEnabled(getSettingsTable().getSelectedRowCount() > 0);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (JOptionPane.showConfirmDialog(getWindowForComponent(TableSettingsPanel.this),
					tr("Wollen Sie die Einstellungen wirklich löschen?"), tr("Löschen"),
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// getSelectedRows is ascending and each delete shifts later rows down by one, so
				// the count already removed is subtracted: rows 1 and 3 give delete(1) and then
				// delete(2), the former row 3.
				int offset = 0;
				for (int row : getSettingsTable().getSelectedRows()) {
					dataSource.delete(row - offset++);
				}
			}
		}
	}

	/**
	 * Created on first use by getSettingsTable; go through that method until it exists.
	 */
	private AscTable<TableSettings> settingsTable;

	private final Translator translator;

	/**
	 * The table whose layout is saved into and loaded from the settings.
	 */
	private final AscTable<?> theTable;

	/**
	 * Creates a new instance with the specified table, the data source and the
	 * translator being used.
	 */
	public TableSettingsPanel(AscTable<?> theTable, final TableSettingsDataSource dataSource, Translator translator,
			MeisGraphic graphic) {
		this.theTable = theTable;
		this.translator = translator;
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 3, 3);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		// The scroll pane spans five rows in column 0 and takes all extra space; the buttons, with
		// gridx 1 and the default relative gridy, stack below each other in column 1 at their own
		// size.
		gbc.gridheight = 5;
		add(new JScrollPane(getSettingsTable()), gbc);
		gbc.gridheight = 1;
		gbc.weighty = 0;
		gbc.weightx = 0;
		gbc.gridx = 1;
		add(wrapButton(new JButton(new LoadAction(graphic))), gbc);
		add(wrapButton(new JButton(new SaveAction(dataSource, graphic))), gbc);
		add(wrapButton(new JButton(new DeleteAction(dataSource, graphic))), gbc);
		add(wrapButton(new JButton(new RenameAction(dataSource, graphic))), gbc);
		// The model is set after the actions exist, so their initial enabled state was computed
		// with no selection.
		getSettingsTable().setModel(createTableModel(dataSource));

		// Width is fixed at 300 while the height stays as the layout computed; the minimum equals
		// the preferred size so the panel does not shrink below it.
		setPreferredSize(new Dimension(300, getPreferredSize().height));
		setMinimumSize(getPreferredSize());
	}

	/**
	 * Setting preferred, maximum and minimum to the same dimension keeps every button the same
	 * size whatever the layout offers.
	 */
	private JButton wrapButton(JButton jButton) {
		jButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		jButton.setMaximumSize(UIKonstanten.BUTTON_DIMENSION);
		jButton.setMinimumSize(UIKonstanten.BUTTON_DIMENSION);
		return jButton;
	}

	/**
	 * Walks up the parent chain to the first Frame or Dialog, passing over other windows; if the
	 * chain ends without one it returns JOptionPane's root frame.
	 */
	static Window getWindowForComponent(Component parentComponent) throws HeadlessException {
		if (parentComponent == null) {
			return JOptionPane.getRootFrame();
		}
		if ((parentComponent instanceof Frame) || (parentComponent instanceof Dialog)) {
			return (Window) parentComponent;
		}
		return getWindowForComponent(parentComponent.getParent());
	}

	private String tr(String string) {
		return translator.translate(string);
	}

	/**
	 * Both columns look up their value in the data source by the row object's index in its list,
	 * rather than reading the TableSettings object itself.
	 */
	private TableModel createTableModel(final TableSettingsDataSource dataSource) {
		final ListTableModel<TableSettings> model = new ListTableModel<TableSettings>();
		model.addColumn(new ColumnDelegate(String.class, tr("Name"), new ColumnValue<TableSettings>() {
			@Override
			public Object getValue(TableSettings e) {
				return dataSource.getName(dataSource.getTableSettings().indexOf(e));
			}
		}, new ColumnValueSetter<TableSettings>() {
			@Override
			public void setValue(TableSettings e, Object newValue) {
				// Null or blank edits are ignored, so in-cell editing never stores an empty name.
				if (newValue != null) {
					final String newName = String.valueOf(newValue).trim();
					if (!newName.isEmpty()) {
						dataSource.setName(dataSource.getTableSettings().indexOf(e), newName);
					}
				}
			}
		}));

		model.addColumn(new ColumnDelegate(Boolean.class, tr("Default"), new ColumnValue<TableSettings>() {
			@Override
			public Object getValue(TableSettings e) {
				return dataSource.isDefault(dataSource.getTableSettings().indexOf(e));
			}
		}, new ColumnValueSetter<TableSettings>() {
			@Override
			public void setValue(TableSettings e, Object newValue) {
				// Checking a row makes it the default; unchecking any row passes -1 to clear the
				// default. Every row of column 1 is then refreshed, since a new default changes
				// the flag shown on the previous one.
				if (Boolean.TRUE.equals(newValue)) {
					dataSource.setDefault(dataSource.getTableSettings().indexOf(e));
				}
				else {
					dataSource.setDefault(-1);
				}

				for (int i = 0; i < model.getRowCount(); i++) {
					model.fireTableCellUpdated(i, 1);
				}
			}
		}));

		// Adding and deleting through the data source reach the table only through this listener,
		// which resynchronises the model with the source list.
		dataSource.addTableSettingsDataSourceListener(new TableSettingsDataSourceListener() {
			@Override
			public void tableSettingsDataSourceChanged(TableSettingsDataSource source) {
				model.synchronize(dataSource.getTableSettings(), true);
			}
		});

		model.addAll(dataSource.getTableSettings());
		return model;
	}

	/**
	 * @return the {@link AscTable} holding the {@link TableSettings}
	 */
	private AscTable<TableSettings> getSettingsTable() {
		// Built on first call with automatic column widths and restSpalte(0), with a 280x150
		// preferred viewport.
		if (settingsTable == null) {
			settingsTable = new GenericTableBuilder<TableSettings>(new NullRRMHandler(), translator)
					.automaticColumnWidth().restSpalte(0).get();
			settingsTable.setPreferredScrollableViewportSize(new Dimension(280, 150));
		}
		return settingsTable;
	}
}
