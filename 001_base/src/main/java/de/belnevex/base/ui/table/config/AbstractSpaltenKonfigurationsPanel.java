/*
 * Builds a panel for setting one per-column option of an AscTable: a table listing the table's
 * columns, two buttons that set the option for every row at once, and an optional panel a subclass
 * adds below. Subclasses decide which columns appear, the current value, whether a row may change
 * and how a change is applied. The row table model is given this panel along with the table's auto
 * filter. Call init once after construction to build the layout.
 */
package de.belnevex.base.ui.table.config;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public abstract class AbstractSpaltenKonfigurationsPanel extends JPanel {

	private final Translator translator;
	private final MeisGraphic graphic;
	private final RRMHandler rrmHandler;
	private final AscTable<?> table;

	private JButton spaltenEinblendenButton;
	private JButton spaltenAusblendenButton;
	/**
	 * Created lazily by the getters below, so it stays null until init first asks for it.
	 */
	private AscTable<Object> spaltenTabelle;
	private TabellenspaltenTableModel tableModel;

	public AbstractSpaltenKonfigurationsPanel(AscTable<?> table, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(new GridBagLayout());
		this.table = table;
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.graphic = graphic;
	}

	/**
	 * Kept out of the constructor because it calls getAdditionalSouthPanel, and subclass fields
	 * assigned after super(...) are still null while the super constructor runs.
	 */
	public void init() {
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.insets = new Insets(0, 0, 3, 3);
		gbc.gridx = 0;
		// The column table spans three grid rows in column 0; the buttons go into column 1 with
		// gridy left relative, so each one is placed below the one before.
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0;
		gbc.weighty = 0;

		JScrollPane scrollPane = new JScrollPane(getSpaltenTabelle());
		add(scrollPane, gbc);
		// Pins the minimum to the preferred size so GridBagLayout does not shrink the table when
		// space is short.
		scrollPane.setMinimumSize(scrollPane.getPreferredSize());

		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridx = 1;
		gbc.gridheight = 1;
		
		add(getSpaltenEinblendenButton(), gbc);
		add(getSpaltenAusblendenButton(), gbc);

		// Taken before the south panel is added, so this minimum covers only the column table and
		// the two buttons.
		setMinimumSize(getPreferredSize());
		
		// Back in column 0 with gridheight 1, the south panel lands below the column table.
		gbc.gridx = 0;
		JPanel southPanel = getAdditionalSouthPanel();
		if(southPanel != null) {
			this.add(southPanel, gbc);
		}
	}

	public abstract List<TableColumn> getColumns();

	public abstract boolean isSelected(TableColumn column);

	public abstract boolean isEnabled(TableColumn column);

	public abstract void setSelected(TableColumn column, boolean b);

	public abstract String getConfigColumnName();

	public abstract JPanel getAdditionalSouthPanel();

	private String tr(String string) {
		return translator.translate(string);
	}

	// Wraps a renderer so that cells of non-configurable columns are shown disabled
	private TableCellRenderer createRenderer(final TableCellRenderer target) {
		return new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// Renderer components are reused for every cell, so the enabled flag is set again
				// on each call from the column in that row; renderers that are not JComponents
				// pass through unchanged.
				if (target instanceof JComponent) {
					final TableColumn tableColumn = getTableModel().get(row);
					final JComponent jComponent = (JComponent) target;
					jComponent.setEnabled(isEnabled(tableColumn));
				}

				return target.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
			}
		};
	}

	private TabellenspaltenTableModel getTableModel() {
		if (tableModel == null) {
			// The model is built once and shared by the table, the renderers and both buttons.
			tableModel = new TabellenspaltenTableModel(this, translator, table.getAutoFilter(), graphic);
		}
		return tableModel;
	}

	private JTable getSpaltenTabelle() {
		if (spaltenTabelle == null) {
			spaltenTabelle = new TableBuilder(rrmHandler, translator).header(null).considerRendererHeight().model(getTableModel()).automaticColumnWidth().get();
			// Only Boolean and String cells get the wrapper, so cells of other classes are never
			// shown disabled.
			spaltenTabelle.setDefaultRenderer(Boolean.class, createRenderer(spaltenTabelle.getDefaultRenderer(Boolean.class)));
			spaltenTabelle.setDefaultRenderer(String.class, createRenderer(spaltenTabelle.getDefaultRenderer(String.class)));
			spaltenTabelle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// Width fits the whole table plus a vertical scroll bar; height shows nine rows, e.g.
			// rows of 16 px give a 144 px tall viewport.
			spaltenTabelle.setPreferredScrollableViewportSize(new Dimension(spaltenTabelle.getPreferredSize().width + new JScrollBar(SwingConstants.VERTICAL).getPreferredSize().width, 9 * spaltenTabelle.getRowHeight()));
		}
		return spaltenTabelle;
	}

	@SuppressWarnings("serial")
	private JButton getSpaltenAusblendenButton() {
		if (spaltenAusblendenButton == null) {
			AbstractAction action = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Writes false into the visibility column of each row through setValueAt, so
					// each row goes through the model as if edited in the table.
					for (int i = 0; i < getTableModel().getRowCount(); i++) {
						getTableModel().setValueAt(false, i, getTableModel().getVisibilityColumn());
					}
				}
			};
			action.putValue(AbstractAction.SMALL_ICON, graphic.getIconsForNavigation().getSpaltenAusblenden());
			action.putValue(AbstractAction.SHORT_DESCRIPTION, tr("Alle Spalten abwählen"));
			// The button is built from the action and the RRMHandler, then cached for later calls.
			spaltenAusblendenButton = new JMABButton(rrmHandler, action);
			spaltenAusblendenButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return spaltenAusblendenButton;
	}

	@SuppressWarnings("serial")
	private JButton getSpaltenEinblendenButton() {
		if (spaltenEinblendenButton == null) {
			AbstractAction action = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same loop as the hide button, but writes true into every row.
					for (int i = 0; i < getTableModel().getRowCount(); i++) {
						getTableModel().setValueAt(true, i, getTableModel().getVisibilityColumn());
					}
				}
			};
			action.putValue(AbstractAction.SMALL_ICON, graphic.getIconsForNavigation().getSpaltenEinblenden());
			action.putValue(AbstractAction.SHORT_DESCRIPTION, tr("Alle Spalten anwählen"));
			spaltenEinblendenButton = new JMABButton(rrmHandler, action);
			spaltenEinblendenButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return spaltenEinblendenButton;
	}
}
