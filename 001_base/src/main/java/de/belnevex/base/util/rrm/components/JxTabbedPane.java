/*
 * Wraps a MyJTabbedPane in a TableLayout panel whose top 23-pixel row also holds a right-aligned
 * panel for extra components. It adds per-tab visibility that survives tab insertion and removal.
 * Two index-keyed maps decide visibility: one is set by callers through setVisibleAt and addTab,
 * the other through setSystemEnabledAt. A tab shows only when neither map holds false, and the
 * result goes to the inner pane's setVisibleAt. Selection changes are re-sent to listeners
 * registered here, with this panel as source. On gaining an ancestor, each MabInterface tab
 * component with an id gets its id and args again.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SingleSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JxTabbedPane
		extends JMABPanel {
	/**
	 * MyJTabbedPane is package-private, so these mirror its JTabbedPane constants for callers
	 * outside the package.
	 */
	public static final int WRAP_TAB_LAYOUT = MyJTabbedPane.WRAP_TAB_LAYOUT;
	public static final int SCROLL_TAB_LAYOUT = MyJTabbedPane.SCROLL_TAB_LAYOUT;

	public static final int TOP = MyJTabbedPane.TOP;
	public static final int LEFT = MyJTabbedPane.LEFT;
	public static final int BOTTOM = MyJTabbedPane.BOTTOM;

	private final MyJTabbedPane pane;
	/**
	 * Visibility requested through setVisibleAt and addTab, keyed by tab index; a missing key
	 * counts as visible.
	 */
	private final Map<Integer, Boolean> userEnabledAt = new HashMap<Integer, Boolean>();
	/**
	 * Visibility set through setSystemEnabledAt, which MABComponentHandler calls from a
	 * component's read state; same index keys and default as userEnabledAt.
	 */
	private final Map<Integer, Boolean> systemEnabledAt = new HashMap<Integer, Boolean>();
	/**
	 * Right-aligned, gap-free panel in cell 0,0, which it shares with the top of the tab pane.
	 */
	private JPanel menuPane;
	/**
	 * Listeners registered on this wrapper rather than on the inner pane; they receive events
	 * whose source is this panel.
	 */
	private final Collection<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

	public JxTabbedPane(RRMHandler rrmHandler) {
		super(rrmHandler);
		pane = new MyJTabbedPane();
		init();
	}

	public JxTabbedPane(RRMHandler rrmHandler, int tabPlacement) {
		super(rrmHandler);
		pane = new MyJTabbedPane(tabPlacement);
		init();
	}

	public JxTabbedPane(RRMHandler rrmHandler, int tabPlacement, int tabLayoutPolicy) {
		super(rrmHandler);
		pane = new MyJTabbedPane(tabPlacement, tabLayoutPolicy);
		init();
	}

	private void init() {
		this.setLayout(new BorderLayout());

		// One fill column; a fixed 23-pixel row on top, then a row taking the remaining height.
		double[][] size = {
				{ TableLayout.FILL }, // Spalten
				{ 23, TableLayout.FILL } // Zeilen
		};
		this.setLayout(new TableLayout(size));

		menuPane = new JPanel();
		FlowLayout flow = new FlowLayout(FlowLayout.RIGHT, 0, 0);
		menuPane.setLayout(flow);
		menuPane.setOpaque(false);
		this.add(menuPane, "0,0");
		// Spanning cells 0,0 to 0,1 lets the tab pane fill the whole panel, so its tab strip lies
		// under the menu row.
		this.add(pane, "0,0, 0,1");

		// Re-wraps every inner selection change with this panel as source, so listeners never see
		// the inner pane.
		pane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				ChangeEvent newEvent = new ChangeEvent(JxTabbedPane.this);
				for (ChangeListener l : changeListeners) {
					l.stateChanged(newEvent);
				}
			}

		});

		// ancestorAdded fires once the panel is in a shown hierarchy; tab components with a
		// non-null id are then given their current id and args again.
		this.addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				for (int i = 0; i < getTabCount(); i++) {
					Component c = getComponentAt(i);
					if (c instanceof MabInterface) {
						MabInterface mabInterface = (MabInterface) c;
						if (mabInterface.getEMPSModulAbbildId() != null) {
							mabInterface.setEMPSModulAbbildId(mabInterface.getEMPSModulAbbildId(), mabInterface.getEMPSModulAbbildArgs());
						}
					}
				}
			}
		});
	}

	public Component getTabComponentAt(int index) {
		return pane.getTabComponentAt(index);
	}

	/**
	 * Missing entries default to true, so a tab hides only if one of the maps explicitly holds
	 * false.
	 */
	private void updateEnabledState(int index) {
		Boolean systemEnabled = systemEnabledAt.get(index);
		Boolean userEnabled = userEnabledAt.get(index);
		if (systemEnabled == null) {
			systemEnabled = true;
		}
		if (userEnabled == null) {
			userEnabled = true;
		}
		boolean visible = systemEnabled && userEnabled;
		pane.setVisibleAt(index, visible);
	}

	/**
	 * Macht den Tab un sichtbar, nicht disabled
	 *
	 * @param index
	 * @param visible
	 * @regionTitle unsichtbare Tabs
	 */
	public void setVisibleAt(int index, boolean visible) {
		// Captured before the change, because hiding the selected tab can move the selection
		// inside the inner pane.
		boolean isBeforeSelection = index <= getSelectedIndex();
		int countBefore = pane.getTabCount();

		userEnabledAt.put(index, visible);
		updateEnabledState(index);

		// The inner pane's own listeners, including the forwarder from init, are notified only
		// when the changed tab is at or before the selection and the tab count differs.
		if (isBeforeSelection && pane.getTabCount() != countBefore) {
			ChangeEvent e = new ChangeEvent(pane);
			for (ChangeListener l : pane.getChangeListeners()) {
				l.stateChanged(e);
			}
		}
	}

	/**
	 * @return Der Index des ersten Tabs der als Sichtbar gilt oder -1, wenn kein Tab selektierbar ist
	 * @regionTitle unsichtbare Tabs
	 */
	public int getFirstVisibleTab() {
		int visibleTab = -1;
		for (int i = 0; i < pane.getTabCount(); i++) {
			if (isVisibleAt(i)) {
				visibleTab = i;
				break;
			}
		}
		return visibleTab;
	}

	/**
	 * Liefert die Anzahl der Sichtbaren Tabs.
	 * 
	 * @return Anzahl aller sichtbaren Tags
	 * @regionTitle unsichtbare Tabs
	 */
	public int getVisibleTabCount() {
		int visibleTabCount = 0;
		for (int i = 0; i < pane.getTabCount(); i++) {
			if (isVisibleAt(i)) {
				visibleTabCount++;
			}
		}
		return visibleTabCount;
	}

	/**
	 * Prueft, ob ein Tab an der bestimmten Stelle sichtbar sind
	 * 
	 * @param index
	 * @return true, es sichtbar ist, ansonsten false
	 * @regionTitle unsichtbare Tabs
	 */

	public boolean isVisibleAt(int index) {
		// Same rule as updateEnabledState: absent entries count as visible, so this returns true
		// for indices never configured.
		return !Boolean.FALSE.equals(systemEnabledAt.get(index)) &&
				!Boolean.FALSE.equals(userEnabledAt.get(index));
	}

	/**
	 * Returns the index of the tab at location (<I>x</I>,<I>y</I>),
	 * or -1 if there is no tab at that location.
	 *
	 * @param x x-position
	 * @param y y-position
	 * @return the index of the tab; -1 if nil
	 * @regionTitle index / component
	 */
	public int indexAtLocation(int x, int y) {
		return pane.indexAtLocation(x, y);
	}

	/**
	 * Inserts a new tab for the given component, at the given index,
	 * represented by the given title and/or icon, either of which may
	 * be null.
	 * <p>
	 * Note: The component must not be null. If you need to defer adding
	 * the component to the tabbed pane, consider using a placeholder such
	 * as an empty JPanel.
	 * <p>
	 *
	 * @param title     the title to be displayed on the tab
	 * @param icon      the icon to be displayed on the tab
	 * @param component the component to be displayed when this tab is clicked
	 * @param tip       the tooltip to be displayed for this tab
	 * @param index     the position to insert this new tab
	 */
	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		// Both maps are shifted up from the insert position, so existing visibility settings stay
		// with their tabs; the new tab has no entry and is visible.
		pane.insertTab(title, icon, component, tip, index);
		shiftEnabledState(userEnabledAt, index, 1);
		shiftEnabledState(systemEnabledAt, index, 1);
	}

	public void addTab(String title, Component component) {
		addTab(title, component, true);
	}

	public void addTab(String title, Icon icon, Component component, String tip) {
		addTab(title, icon, component, tip, true);
	}

	public void addTab(String title, Icon icon, Component component) {
		addTab(title, icon, component, true);
	}

	public void addTab(String title, Component component, boolean visible) {
		// Each addTab variant appends at the end, records the caller's choice at the new last
		// index and applies it directly to the inner pane.
		pane.addTab(title, component);
		userEnabledAt.put(pane.getTabCount() - 1, visible);
		pane.setVisibleAt(pane.getTabCount() - 1, visible);
	}

	public void addTab(String title, Icon icon, Component component, String tip, boolean visible) {
		pane.addTab(title, icon, component, tip);
		userEnabledAt.put(pane.getTabCount() - 1, visible);
		pane.setVisibleAt(pane.getTabCount() - 1, visible);
	}

	public void addTab(String title, Icon icon, Component component, boolean visible) {
		pane.addTab(title, icon, component);
		userEnabledAt.put(pane.getTabCount() - 1, visible);
		pane.setVisibleAt(pane.getTabCount() - 1, visible);
	}

	public void removeTab(int index) {
		// After removal, the entry at the removed index is dropped and higher keys move down by
		// one.
		pane.removeTabAt(index);
		shiftEnabledState(userEnabledAt, index, -1);
		shiftEnabledState(systemEnabledAt, index, -1);
	}

	/**
	 * Rebuilds the map with moved keys. Insert at 2 (delta 1): keys {1,2,3} become {1,3,4}. Remove
	 * at 2 (delta -1): key 2 is dropped and {1,3} become {1,2}. Keys below the index are kept as
	 * they are.
	 */
	private void shiftEnabledState(Map<Integer, Boolean> map, int index, int delta) {
		Map<Integer, Boolean> shifted = new HashMap<Integer, Boolean>();
		for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
			int key = entry.getKey();
			if (key < index) {
				shifted.put(key, entry.getValue());
			} else if (key > index || delta > 0) {
				shifted.put(key + delta, entry.getValue());
			}
		}
		map.clear();
		map.putAll(shifted);
	}

	public void setEnabledAt(int index, boolean enabled) {
		pane.setEnabledAt(index, enabled);
	}

	public Color getBackgroundAt(int index) {
		return pane.getBackgroundAt(index);
	}

	public String getToolTipTextAt(int index) {
		return pane.getToolTipTextAt(index);
	}

	public void setToolTipTextAt(int index, String toolTipText) {
		pane.setToolTipTextAt(index, toolTipText);
	}

	public void setBackgroundAt(int index, Color background) {
		pane.setBackgroundAt(index, background);
	}

	public int getSelectedIndex() {
		return pane.getSelectedIndex();
	}

	public int getTabCount() {
		return pane.getTabCount();
	}

	public void setTitleAt(int index, String title) {
		pane.setTitleAt(index, title);
	}

	public void setHasContentAt(int index, boolean hasContent) {
		// The title is first passed through StringUtils.entferneHTML; without content it is
		// wrapped in gray HTML, otherwise the processed title is set as is. A null title leaves
		// the tab untouched.
		String titleAt = getTitleAt(index);
		if (titleAt != null) {
			titleAt = StringUtils.entferneHTML(titleAt);
			if (!hasContent) {
				titleAt = "<html><span style=\"color:gray\">" + titleAt + "</html>";
			}
			setTitleAt(index, titleAt);
		}
	}

	public Component getSelectedComponent() {
		return pane.getSelectedComponent();
	}

	public int indexOfComponent(Component component) {
		return pane.indexOfComponent(component);
	}

	public void addChangeListener(ChangeListener l) {
		// A listener already registered is ignored, so it is never notified twice per event.
		if (!changeListeners.contains(l)) {
			changeListeners.add(l);
		}
	}

	public void removeChangeListener(ChangeListener l) {
		changeListeners.remove(l);
	}

	public void setSelectedIndex(int i) {
		pane.setSelectedIndex(i);
	}

	public void setSelectedComponent(Component c) {
		pane.setSelectedComponent(c);
	}

	public String getTitleAt(int i) {
		return pane.getTitleAt(i);
	}

	public void setSystemEnabledAt(int index, boolean enabled) {
		// The system flag is stored and combined with the user flag; false hides the tab whatever
		// setVisibleAt requested.
		boolean change = !Boolean.valueOf(enabled).equals(systemEnabledAt.get(index));
		systemEnabledAt.put(index, enabled);
		updateEnabledState(index);
	}

	public void setTabLayoutPolicy(int tabLayoutPolicy) {
		pane.setTabLayoutPolicy(tabLayoutPolicy);
	}

	public int getTabPlacement() {
		return pane.getTabPlacement();
	}

	public void setTabPlacement(int tabPlacement) {
		pane.setTabPlacement(tabPlacement);
	}

	public boolean isEnabledAt(int index) {
		return pane.isEnabledAt(index);
	}

	public void removeAllTabs() {
		// Tabs are removed from the last index down, so each remaining index stays valid; both
		// maps are then emptied.
		for (int i = pane.getTabCount() - 1; i >= 0; i--) {
			pane.remove(i);
		}
		userEnabledAt.clear();
		systemEnabledAt.clear();
	}

	public void setIconAt(int index, Icon icon) {
		pane.setIconAt(index, icon);
	}

	/**
	 * Components are added in list order to the right-aligned FlowLayout of the menu row.
	 */
	public void addComponents(List<Component> list) {
		for (Component component : list) {
			menuPane.add(component, "1,0");
		}
	}

	public Component getComponentAt(int i) {
		return pane.getComponentAt(i);
	}

	public static void main(String[] args) {
		// Standalone demo: five tabs on a plain MyJTabbedPane, each toggled visible or hidden by a
		// checkbox with the same number.
		final JDialog dlg = new JDialog((Frame) null, "Test", true);
		dlg.setLayout(new BorderLayout());

		final MyJTabbedPane myJTabbedPane = new MyJTabbedPane();
		final JPanel checkBoxPanel = new JPanel(new FlowLayout());

		dlg.add(myJTabbedPane, BorderLayout.CENTER);
		dlg.add(checkBoxPanel, BorderLayout.SOUTH);

		for (int i = 1; i <= 5; i++) {
			final int index = i;
			JCheckBox cb = new JCheckBox(new AbstractAction("" + i) {
				@Override
				public void actionPerformed(ActionEvent e) {
					myJTabbedPane.setVisibleAt(index - 1, ((JCheckBox) e.getSource()).isSelected());
				}
			});
			checkBoxPanel.add(cb);
			cb.setSelected(true);
			myJTabbedPane.addTab("" + i, new JLabel("<html><h1>" + i + "</h1></html>"));
		}

		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dlg.pack();
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);
	}

	@Override
	public void setFocusable(boolean focusable) {
		// Applied to the inner pane as well, since the tabs, not this wrapper, receive keyboard
		// focus.
		pane.setFocusable(focusable);
		super.setFocusable(focusable);
	}

	public SingleSelectionModel getModel() {
		return pane.getModel();
	}
}
