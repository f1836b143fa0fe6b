/*
 * An AscToolbarMenu whose button is a TableMenuButton, created on first request and reused
 * afterwards. main is a standalone demo that builds a frame with these parts: a toolbar holding an
 * AscToolbarMenu button, a one-column sample table in the center, and an AscTableMenu button in a
 * narrow panel on the east side.
 */
package de.belnevex.base.ui.menuitem;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscTableMenu extends AscToolbarMenu {
	private static final long serialVersionUID = -3019642120312414685L;
	private static final Logger log = LoggerFactory.getLogger(AscTableMenu.class);
	
	private TableMenuButton button;
	
	public AscTableMenu(final RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public AscTableMenu(final RRMHandler rrmHandler, final Action action) {
		super(rrmHandler, action);
	}

	@Override
	public JMABButton getButton() {
		
		// Created with the menu's RRM handler on first use; every later call returns the same
		// button.
		if(button==null) {
			button= new TableMenuButton(getRRMHandler());
		}
		return button;
	}


	public static void main(String[] args) {
		try {
			// If the system look and feel cannot be set, the error is logged and the default look
			// and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

		RRMHandler rrmHandler = new NullRRMHandler();
		NullTranslator translator = new NullTranslator();
		
		// The icon file is resolved relative to the working directory. A missing file gives an
		// icon without image data rather than an exception.
		ImageIcon defaultIcon = new ImageIcon (
				System.getProperties().getProperty("user.dir") +
				"/../images/de/belnevex/base/ui/image/icons/navigation/navi_logout.png"
		);

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenuBar menubar = new JMenuBar();
		JMenu menu = new JMenu("Datei");
		JMenuItem menuItem = new JMenuItem("Beenden");
		JToolBar toolbar = new JToolBar();
		toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		toolbar.setFloatable(false);
		AscToolbarMenu ascToolbarMenu = new AscToolbarMenu(rrmHandler);
		ascToolbarMenu.setIcon(defaultIcon);
		frame.getContentPane().setLayout(new BorderLayout());
		// Without a constraint the toolbar first goes to the BorderLayout center. The later add
		// with NORTH moves it, since a component has only one parent.
		frame.getContentPane().add(toolbar);
		menu.add(menuItem);
		menubar.add(menu);
		frame.setJMenuBar(menubar);

		// The menu receives an item before its button is placed in the toolbar.
		ascToolbarMenu.add(new JMenuItem("MenuItem"));
		
		toolbar.add(ascToolbarMenu.getButton());

		frame.getContentPane().add(toolbar, BorderLayout.NORTH);
		
		ListTableModel<Object> tableModel = new ListTableModel<Object>();
		// The single "Name" column shows each row object's toString wrapped in a FormattedString.
		tableModel.addColumn(
				new ColumnDelegate(
						FormattedString.class,
						"Name",
						new ColumnValue<Object>() {
							@Override
							public Object getValue(Object object) {
								return new FormattedString(object.toString());
							}
						}));
		// Rows are plain strings, which the column turns into their own text.
		tableModel.add("Zeile 1");
		tableModel.add("Zeile 2");
		tableModel.add("Zeile 3");
		// The table is built with column saving, freezing and column reordering enabled.
		AscTable<Object> table = new GenericTableBuilder<Object>(rrmHandler, translator)
		.model(tableModel)
		.saveColumns(true)
		.freezable()
		.reorderingAllowed(true)
		.get();
		
		frame.getContentPane().add(new JMABScrollPane(rrmHandler, table), BorderLayout.CENTER);
		
		JMABPanel panel = new JMABPanel(rrmHandler);
		// Three columns of 3, 23 and 3 pixels and one preferred-height row, so the button at "1,0"
		// sits in the 23-pixel middle column with a 3-pixel margin on each side.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{3, 23, 3},
				{TableLayout.PREFERRED} });
		panel.setLayout(tableLayout);
		// The vertical gap between rows is set to 3 pixels.
		tableLayout.setVGap(3);
		AscTableMenu ascTableMenu = new AscTableMenu(rrmHandler);
		ascTableMenu.setIcon(defaultIcon);
		ascTableMenu.add(new JMenuItem("MenuItem"));
		panel.add(ascTableMenu.getButton(), "1,0");
		
		frame.getContentPane().add(panel, BorderLayout.EAST);
		
		// The frame opens at 200x200 pixels; closing it exits the JVM.
		frame.setSize(new Dimension(200, 200));
		frame.setVisible(true);
	}

}
