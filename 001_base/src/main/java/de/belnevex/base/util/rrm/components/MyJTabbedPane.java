/*
 * JTabbedPane that hides tabs by index, kept in a list it hands to the custom UI set in init.
 * Hidden tabs report as disabled. Hiding the selected tab moves the selection to the next enabled
 * tab, wrapping around. Inserts and removals shift the stored indices, and every change triggers a
 * relayout.
 */
package de.belnevex.base.util.rrm.components;

import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.SingleSelectionModel;

class MyJTabbedPane extends JTabbedPane {
	/**
	 * Indices of hidden tabs, without duplicates; the same list object is passed to the UI.
	 */
	private final List<Integer> invisible = new ArrayList<Integer>();

	public MyJTabbedPane() {
		super();
		init();
	}

	public MyJTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
		init();
	}

	@Override
	public SingleSelectionModel getModel() {
		return super.getModel();
	}

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
	}

	@Override
	public boolean isEnabledAt(int index) {
		// Hidden tabs count as disabled, which setVisibleAt relies on when picking a new
		// selection.
		return super.isEnabledAt(index) && !invisible.contains(index);
	}

	public void setVisibleAt(final int index, final boolean visible) {
		// Read before the change, while the index is still visible.
		boolean isSelected = index == getSelectedIndex();

		boolean change;
		if (visible) {
			// Boxing makes this remove the value, not the element at that position; true means it
			// was hidden.
			change = invisible.remove(new Integer(index));
		} else {
			change = !invisible.contains(index);
			if (change) {
				invisible.add(index);
			}
		}

		if (isSelected && change && !visible) {
			int nextIndex = index;
			// With 4 tabs and 2 selected, hiding 2 checks 3; if every tab fails, the search
			// returns to 2, gives -1 and keeps the selection.
			while (!isEnabledAt(nextIndex)) {
				nextIndex++;
				nextIndex %= getTabCount();
				if (nextIndex == index) {
					nextIndex = -1;
					break;
				}
			}

			if (nextIndex >= 0) {
				this.setSelectedIndex(nextIndex);
			}
		} else {
			// Showing a tab while nothing is selected selects it.
			if (getSelectedIndex() == -1 && visible) {
				this.setSelectedIndex(index);
			}
		}

		reLayout();
	}

	private void reLayout() {
		// Firing componentResized makes listeners recompute the layout; revalidate and repaint
		// then refresh the tab strip.
		ComponentEvent e = new ComponentEvent(this, 0);
		for (ComponentListener listener : getComponentListeners()) {
			listener.componentResized(e);
		}
		this.revalidate();
		this.repaint();
	}

	@Override
	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		super.insertTab(title, icon, component, tip, index);

		// Hidden indices at or above the insert position move up by one.
		ListIterator<Integer> iter = invisible.listIterator();
		while (iter.hasNext()) {
			Integer next = iter.next();
			if (next >= index) {
				iter.set(next + 1);
			}
		}

		reLayout();
	}

	@Override
	public void removeTabAt(int index) {
		super.removeTabAt(index);

		// The removed tab's index is dropped and higher hidden indices move down by one.
		ListIterator<Integer> iter = invisible.listIterator();
		while (iter.hasNext()) {
			Integer next = iter.next();
			if (next == index) {
				iter.remove();
			} else {
				if (next > index) {
					iter.set(next - 1);
				}
			}
		}

		reLayout();
	}

	public MyJTabbedPane(int tabPlacement) {
		super(tabPlacement);
		init();
	}

	private void init() {
		// The current UI class name decides whether a Windows-style or a basic UI is created, each
		// bound to this pane and the hidden-index list.
		if (this.getUI().getClass().getName().toLowerCase().contains("windows")) {
			setUI(AdmileoJavaLegacyUtils.createWindowsTabbedPaneUI(this, invisible));
		} else {
			setUI(AdmileoJavaLegacyUtils.createBasicTabbedPaneUI(this, invisible));
		}
	}
}
