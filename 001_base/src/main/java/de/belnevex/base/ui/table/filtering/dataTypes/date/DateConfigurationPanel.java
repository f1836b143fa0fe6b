/*
 * Builds a Swing filter editor for one date column of a JTable, letting the user choose no filter,
 * a from–to period, or a set of individual dates picked in a tree. The constructor gathers every
 * date in the model column and every date in the currently shown rows, then restores the mode and
 * period from the given DateRangeCollection. It also wires listeners so that editing the tree or
 * the period panel switches the mode and sets that collection's range flag. getJPanel lays out the
 * lazily created widgets, and getSelectedObjects turns the chosen mode into the collection handed
 * back, or null.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.table.filtering.dataTypes.AbstractConfigurationPanel;
import de.belnevex.base.ui.table.model.TreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DateConfigurationPanel extends AbstractConfigurationPanel {

	private JScrollPane wertePanel;
	private AscTree tree;
	/**
	 * availableValues holds dates from every model row; visibleValues holds only those from rows
	 * the table currently shows.
	 */
	private final Collection<Date> availableValues;
	/**
	 * The filter state being edited; if the caller passed a DateRangeCollection, this is that same
	 * object, so the listeners below change the caller's instance directly.
	 */
	private final DateRangeCollection selectedData;
    private final Collection<Date> visibleValues;
    private JPanel panel;
    public final Translator translator;
    private AscDatePeriodPanel zeitraumPanel;
    private final RRMHandler rrmHandler;
    private final MeisGraphic graphic;
    private final Colors colors;
    private JRadioButton radioButtonZeitraum;
    private JRadioButton radioButtonWerte;
    private JRadioButton radioButtonOff;
    public JCheckBox checkBoxOnlyVisible;
    /**
     * Last value given through setConfigObject and returned by getConfigObject.
     */
    public boolean showOnlyVisible;

    public DateConfigurationPanel(JTable table, int modelColumn, Collection<Object> selectedData, Translator translator, RRMHandler rrmHandler,
    		MeisGraphic graphic, Colors colors) {
        super(translator);
        // Raw view of the parameter so it can be tested against DateRangeCollection, which
        // implements Collection<Date> rather than Collection<Object>.
        Collection selectedDataAsCollection = selectedData;
        if (selectedDataAsCollection instanceof DateRangeCollection) {
            this.selectedData = (DateRangeCollection) selectedDataAsCollection;
        } else {
            // Any other collection is ignored and replaced by a fresh filter with no exclusions
            // and range off, so all dates pass.
            this.selectedData = new DateRangeCollection();
        }
        this.translator = translator;
        this.rrmHandler = rrmHandler;
        this.graphic = graphic;
        this.colors = colors;
        availableValues = new HashSet<Date>();
        visibleValues = new HashSet<Date>();
        // For a TreeTableModel, getAllElementsInColumn supplies the column values; otherwise every
        // model row is read, including rows that sorting or filtering hides.
        if (table.getModel() instanceof TreeTableModel) {
            TreeTableModel treeTableModel = (TreeTableModel) table.getModel();
            for (Object object : treeTableModel.getAllElementsInColumn(modelColumn)) {
                addValueToSet(object, availableValues);
            }
        } else {
            for (int i = 0; i < table.getModel().getRowCount(); i++) {
                addValueToSet(table.getModel().getValueAt(i, modelColumn), availableValues);
            }
        }
        // Rows are counted in view order and the model column is converted to its view index, so
        // only currently displayed values land in visibleValues.
        for (int i = 0; i < table.getRowCount(); i++) {
            addValueToSet(table.getValueAt(i, table.convertColumnIndexToView(modelColumn)), visibleValues);
        }
        
        // Grouping the three buttons makes selecting one deselect the others.
        ButtonGroup bg = new ButtonGroup();
		bg.add(getRadioButtonOff());
		bg.add(getRadioButtonZeitraum());
		bg.add(getRadioButtonWerte());
		
		// The period panel is seeded from the stored bounds; a missing bound stays empty.
		DateUtil von = this.selectedData.getStartRange() != null ? new DateUtil(this.selectedData.getStartRange()) : null;
		DateUtil bis = this.selectedData.getEndRange() != null ? new DateUtil(this.selectedData.getEndRange()) : null;
		getZeitraumPanel().setVon(von);
		getZeitraumPanel().setBis(bis);
		// A filter with nothing set selects the off button; otherwise the range flag picks period
		// or values. The item listeners are added only after this, so restoring the selection does
		// not write back into selectedData.
		if(this.selectedData.isNull()) {
			getRadioButtonOff().setSelected(true);
		} else {
			getRadioButtonWerte().setSelected(this.selectedData.isRange() == false);
			getRadioButtonZeitraum().setSelected(this.selectedData.isRange());
		}
        
        // Selecting a mode button updates only the range flag; DESELECTED events are ignored
        // because the newly selected button's SELECTED event sets the flag.
        getRadioButtonWerte().addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED)
				DateConfigurationPanel.this.selectedData.setRange(false);
				
			}
		});
		getRadioButtonZeitraum().addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED)
				DateConfigurationPanel.this.selectedData.setRange(true);
			}
		});
        // Any change to tree nodes, such as toggling a date's check, is taken as the user choosing
        // individual values, so that mode is switched on.
        getTree().getModel().addTreeModelListener(new TreeModelListener() {
			
			@Override
			public void treeStructureChanged(TreeModelEvent e) {} //nicht relevant, tut nix
			
			@Override
			public void treeNodesRemoved(TreeModelEvent e) {}  //nicht relevant, tut nix
			
			@Override
			public void treeNodesInserted(TreeModelEvent e) {}  //nicht relevant, tut nix
			
			@Override
			public void treeNodesChanged(TreeModelEvent e) {
				DateConfigurationPanel.this.getRadioButtonWerte().setSelected(true);
				DateConfigurationPanel.this.selectedData.setRange(false);
			}
		});
        // Registered after setVon and setBis, so the initial seeding is not passed to it; later
        // edits of the period switch to period mode.
        getZeitraumPanel().addDatePeriodListener(new DatePeriodListener() {
			
			@Override
			public void datePeriodChanged(DateUtil from, DateUtil to) {
				DateConfigurationPanel.this.getRadioButtonZeitraum().setSelected(true);
				DateConfigurationPanel.this.selectedData.setRange(true);
				
			}
		});
        
    }

    /**
     * Unwraps FormattedDate cells to their Date. A null value is added too, since HashSet allows
     * it, while a cell of any other type fails the cast with ClassCastException.
     */
    private void addValueToSet(Object value, Collection<Date> values) {
        if (value instanceof FormattedDate) {
            value = ((FormattedDate) value).getTheObject();
        }
        values.add((Date) value);
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public JComponent getJPanel() {
        // Built on the first call and reused; later calls return the same panel.
        if (panel == null) {
            GridBagLayout layout = new GridBagLayout();
            panel = new JPanel(layout);
            GridBagConstraints gbc = new GridBagConstraints();

            gbc.anchor = GridBagConstraints.WEST;

            // Grid rows are: 0 off, 1 period button, 2 period panel, 3 values button, 4 tree, 5
            // checkbox. The buttons span all three columns from column 0, while the editors sit in
            // column 2.
            gbc.gridy = 0;
            gbc.gridx = 0;
            gbc.gridwidth = 3;
            panel.add(getRadioButtonOff(), gbc);
            gbc.gridy++;
            panel.add(getRadioButtonZeitraum(), gbc);
            gbc.gridy = 3;
            panel.add(getRadioButtonWerte(), gbc);
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 2;
            gbc.gridwidth=1;
            gbc.gridy = 2;
            panel.add(getZeitraumPanel(), gbc);
            gbc.gridy = 4;
            panel.add(getWertePanel(), gbc);
            gbc.gridy = 5;
            gbc.gridx = 1;
            gbc.gridwidth = 2;
            panel.add(getCheckBoxOnlyVisible(), gbc);
            // Minimum widths of 17 and 3 pixels for columns 0 and 1 indent the period panel and
            // the tree by 20 pixels under their buttons, and the checkbox, which starts in column
            // 1, by 17.
            layout.columnWidths = new int[] { 17, 3 };
        }
        return panel;
    }

    private JRadioButton getRadioButtonZeitraum() {
    	if(radioButtonZeitraum==null) {
    		radioButtonZeitraum = new JRadioButton(translator.translate("Filter nach Zeitraum"));
    	}
    	return radioButtonZeitraum;
    }
    private JRadioButton getRadioButtonOff() {
    	if(radioButtonOff == null) {
    		radioButtonOff = new JRadioButton(translator.translate("Kein Filter"));
    	}
    	return radioButtonOff;
    }
    private JRadioButton getRadioButtonWerte() {
    	if(radioButtonWerte == null) {
    		radioButtonWerte = new  JRadioButton(translator.translate("Filter nach ausgewählten Werten"));
    	}
    	return radioButtonWerte;
    }

    private AscDatePeriodPanel getZeitraumPanel() {
    	if(zeitraumPanel == null) {
    		zeitraumPanel = new AscDatePeriodPanel(rrmHandler, translator, graphic, colors, false);
    	}
    	return zeitraumPanel;
    }
    private JComponent getWertePanel() {
        if (wertePanel == null) {
            wertePanel = new JScrollPane(getTree());
        }
        return wertePanel;
    }
    
    /**
     * The tree shows a DateTreeModel built from the collected available and visible dates and
     * bound to selectedData. It is editable so the user can change node selections, the root stays
     * hidden, and each top-level node gets an expand handle.
     */
    private AscTree getTree() {
        if (tree == null) {
            tree = new AscTree();
            tree.setModel(new DateTreeModel(availableValues, visibleValues, selectedData));
            tree.setRootVisible(false);
            tree.setShowsRootHandles(true);
            tree.setEditable(true);

            tree.setCellRenderer(new DefaultTreeCellRenderer() {
            	
                @Override
                public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                        boolean hasFocus) {
                    Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                    // A Year node without a date stands for empty cells and is labelled with the
                    // translated "(Leer)"; every node is drawn without an icon.
                    if (value instanceof Year && ((Year) value).getDate() == null) {
                        setText(translator.translate("(Leer)"));
                    }
                    setIcon(null);
                    return component;
                }
            });
        }
        return tree;
    }

    @Override
    public void setValueRenderer(TableCellRenderer renderer) {

    }

    @SuppressWarnings("synthetic-access")
    @Override
    public Collection<?> getSelectedObjects() {
    	DateRangeCollection selectedValues = null;
    	// Period mode yields a new range collection holding the panel's from and to dates. It is
    	// null when both are empty, and open-ended on one side if only one date is set.
    	if(getRadioButtonZeitraum().isSelected()) {
    		if(!(getZeitraumPanel().getVon()==null && getZeitraumPanel().getBis()==null )) {
    			selectedValues = new DateRangeCollection();
    			selectedValues.setRange(true);
    			selectedValues.setStartRange(getZeitraumPanel().getVon());
    			selectedValues.setEndRange(getZeitraumPanel().getBis());
    		}
    	} else if(getRadioButtonWerte().isSelected()) {
        if (!((DateTreeModel) getTree().getModel()).isAllSelected()) {
            selectedValues = ((DateTreeModel) getTree().getModel()).getSelectedValues();
            selectedValues.setRange(false);

        	}
        }
        return selectedValues;
    }

    @Override
    public Collection<Object> getVisibleObjects() {
        return null;
    }

    @Override
    public void gainedFocus() {
        // do nothing
    }

    /**
     * Switches the tree model between all dates and only visible ones; the flag is not stored in
     * showOnlyVisible here.
     */
    @Override
    public void setShowOnlyVisible(boolean showOnlyVisible) {
        ((DateTreeModel) getTree().getModel()).setShowVisibleOnly(showOnlyVisible);
    }

    @Override
    public void addActionListener(ActionListener e) {
        // do nothing
    }

    @Override
    public void removeActionListener(ActionListener e) {
        // do nothing
    }

    @Override
    public void setConfigObject(Object configObject) {
        // Config objects that are not Boolean are ignored, leaving the current flag unchanged.
        if (configObject instanceof Boolean) {
            this.showOnlyVisible = (Boolean) configObject;
            setShowOnlyVisible(this.showOnlyVisible);
        }
    }

    @Override
    public Object getConfigObject() {
        return showOnlyVisible;
    }
}
