/*
 * Configures, per column, whether an AscTable renders HTML cell content on multiple lines, and
 * adds a combo box below for the vertical alignment of the remaining cells. Only columns whose
 * model class is HTMLString or a subtype can be toggled, and each change is written straight to
 * the table by model index.
 */
package de.belnevex.base.ui.table.config;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.EnumComboBoxModel;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.NonHTMLAlignment;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

final class SpaltenKonfigurationsPanelMehrzeilig extends AbstractSpaltenKonfigurationsPanel {

	private final AscTable<?> table;
	private final Translator translator;
	private final RRMHandler rrmHandler;

	public SpaltenKonfigurationsPanelMehrzeilig(AscTable<?> table,
			RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(table, rrmHandler, translator, graphic);
		this.table = table;
		this.rrmHandler = rrmHandler;
		this.translator = translator;
	}

	@Override
	public List<TableColumn> getColumns() {
		return Collections.list(((AscTableColumnModel) table.getColumnModel()).getColumns(false));
	}

	@Override
	public boolean isSelected(TableColumn column) {
		return table.isHTMLMultiline(column.getModelIndex());
	}

	@Override
	public boolean isEnabled(TableColumn column) {
		// True for HTMLString and any subclass of it, judged by the model's column class rather
		// than the view index.
		return HTMLString.class.isAssignableFrom(table.getModel().getColumnClass(column.getModelIndex()));
	}

	@Override
	public void setSelected(TableColumn column, boolean selected) {
		// The column is marked as the header's resizing column while the multiline setting
		// changes; invokeLater clears the mark only after events already queued have run, so it
		// stays set through them.
		if(table.getTableHeader() != null) {
			table.getTableHeader().setResizingColumn(column);
		}
		table.setHTMLMultiline(column.getModelIndex(), selected);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if(table.getTableHeader() != null) {
					table.getTableHeader().setResizingColumn(null);
				}
			}
		});
	}

	@Override
	public String getConfigColumnName() {
		return translator.translate("Mehrzeilig");
	}

	@Override
	public JPanel getAdditionalSouthPanel() {
		// Builds a new panel and combo box on each call; the combo box starts at the table's
		// current alignment.
		JPanel retPanel = new JPanel(new BorderLayout());
		
		final AscComboBox comboBox = new AscComboBox(rrmHandler);
		EnumComboBoxModel<NonHTMLAlignment> model = new EnumComboBoxModel<NonHTMLAlignment>(NonHTMLAlignment.class) {
			@Override
			protected String getDisplayStringForItem(NonHTMLAlignment item) {
				// Shows each enum constant by its getName text instead of its constant name.
				return item.getName();
			}
		};
		comboBox.setModel(model);
		comboBox.setSelectedItem(table.getNonHtmlAlignment());
		comboBox.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				// The table changes only when a selection is committed, not on every selection
				// change.
				table.setNonHtmlAlignment((NonHTMLAlignment) comboBox.getSelectedItem());
			}
		});
		comboBox.setCaption(translator.translate("Vertikale Ausrichtung der übrigen Zellen"));
		
		retPanel.add(comboBox);
		
		return retPanel;
	}
}
