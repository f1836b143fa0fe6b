/*
 * Popup window in which the user picks the visible values for one model column. The panel inside
 * comes from ConfigurationPanelFactory according to the column class. OK, or an action fired by
 * the panel, passes the panel's visible objects to every OKListener and then hides the box, while
 * Cancel only hides it. The first hide sends a synthetic WINDOW_CLOSING to the window listeners,
 * which is how AutoFilter gets the closing time and the panel's config object.
 */
package de.belnevex.base.ui.table.filtering;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.PopupBox;
import de.belnevex.base.ui.table.filtering.dataTypes.ConfigurationPanel;
import de.belnevex.base.ui.table.filtering.dataTypes.ConfigurationPanelFactory;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AutoFilterConfigBox extends PopupBox {
	private JPanel buttonPanel;
	private final List<OKListener> listeners = new ArrayList<OKListener>();
	private final Translator translator;
	/**
	 * After the first hide, no further closing event is sent; AutoFilter builds a fresh box for
	 * every opening.
	 */
	private boolean closed = false;


	private final ConfigurationPanel configurationPanel;
	private JPanel centerPanel;

/**
 *
 * @param column Index in Modell
 */
	public AutoFilterConfigBox(Window parent, int column, JTable jTable, Collection<? extends Object> visibleObjects, Translator translator, MeisGraphic meisGraphic, Colors colors, RRMHandler rrmHandler, Object configObject) {
		super(parent);
		this.translator = translator;
		setLayout(new BorderLayout(3, 3));

		configurationPanel = ConfigurationPanelFactory.createConfigurationPanel(jTable.getModel().getColumnClass(column), rrmHandler, translator, meisGraphic, colors, visibleObjects, jTable, column);
		configurationPanel.setConfigObject(configObject);

		// The column's own renderer from an AscTableColumnModel comes first, then the table
		// default for the column class; AutoFilter may replace it later through setValueRenderer.
		TableCellRenderer renderer = null;
		if(jTable.getColumnModel() instanceof AscTableColumnModel) {
			renderer = ((AscTableColumnModel)jTable.getColumnModel()).getColumnByModelIndex(column).getCellRenderer();
		}

		if(renderer == null) {
			renderer = jTable.getDefaultRenderer(jTable.getModel().getColumnClass(column));
		}
		if(renderer != null) {
			configurationPanel.setValueRenderer(renderer);
		}

		// An action fired by the panel confirms the same way as the OK button.
		configurationPanel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				okPressed();
			}
		});

		add(getCenterPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
	}

	private JPanel getCenterPanel() {
		if(centerPanel == null) {
			centerPanel = new JPanel(new BorderLayout());
			centerPanel.add(configurationPanel.getJPanel(), BorderLayout.CENTER);
		}
		return centerPanel;
	}
	public void setValueRenderer(TableCellRenderer renderer) {
		configurationPanel.setValueRenderer(renderer);
	}

	private JPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			// GridLayout gives both buttons equal width, and the outer FlowLayout keeps them
			// centred.
			JPanel subPanel = new JPanel(new GridLayout(1, 2));
			buttonPanel.add(subPanel);
			JButton comp = new JButton(new AbstractAction(translator.translate("OK")) {

					@Override
				public void actionPerformed(ActionEvent e) {
					okPressed();
				}
			});
			subPanel.add(comp);
			comp.setDefaultCapable(true);
			// OK becomes the root pane's default button, so Enter confirms.
			getRootPane().setDefaultButton(comp);
			subPanel.add(new JButton(
					new AbstractAction(translator.translate("Abbrechen")) {

							@Override
						public void actionPerformed(ActionEvent e) {
							setVisible(false);
						}
					}));
		}
		return buttonPanel;
	}
	/**
	 * Listeners run before the box is hidden, so they can still read getSelectedObjects; the
	 * closing event follows through setVisible(false).
	 */
	private void okPressed() {
		Collection<Object> visibleObjects = configurationPanel.getVisibleObjects();
		for(OKListener l : listeners) {
			l.okPressed(visibleObjects);
		};
		setVisible(false);
	}

	public boolean addOKListener(OKListener e) {
		return listeners.add(e);
	}

	public boolean removeOKListener(OKListener o) {
		return listeners.remove(o);
	}

	public Collection<?> getSelectedObjects() {
		return configurationPanel.getSelectedObjects();
	}


	public static interface OKListener {
		void okPressed(Collection<Object> newlyVisible);
	}

	/**
	 * The event is handed straight to each listener, so it also arrives when the box is hidden
	 * from code by OK, Cancel or AutoFilter.
	 */
	@Override
	public void setVisible(boolean b) {
		if(!b && !closed ) {
			closed = true; //windowClosing nur beim ersten Schließen auslösen
			WindowEvent e = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
			for(WindowListener l : getWindowListeners()) {
				l.windowClosing(e);
			}
		}
		super.setVisible(b);
	}

	/**
	 * Liefert ein Objekt, das die Konfigurationsdaten für die Spalte enthält. Diese können dann über den Parameter configObject des Konstruktors wiederhergestellt werden.
	 * @return ein Objekt, das die Konfigurationsdaten enthalten sollte
	 */
	public Object getConfigObject() {
		return configurationPanel.getConfigObject();
	}

	@Override
	protected void windowGainedFocus() {
		configurationPanel.gainedFocus();
	}
}
