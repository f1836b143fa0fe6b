/*
 * Wraps a DefaultComboBoxModel and exposes it as a mutable combo box model whose list events come
 * from this object. Every data and selection call is passed straight to the inner model. The inner
 * model's events are then refired through this model's own fire methods. Listeners registered
 * here, and any subclass that overrides those fire methods, therefore see each change with this
 * proxy as the source.
 */
package de.belnevex.base.ui.comboBox.model;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Ein Proxy zum {@link DefaultComboBoxModel}.
 */
public class DefaultComboBoxModelProxy<E> extends AbstractListModel<E> implements MutableComboBoxModel<E>, Serializable
{
	/**
	 * Holds the items and the selection; it is set once in each constructor, and each constructor
	 * then attaches the relay listener.
	 */
	private final DefaultComboBoxModel<E> defaultComboBoxModel;

	public DefaultComboBoxModelProxy() {
		this.defaultComboBoxModel = new DefaultComboBoxModel<>();

		initializeListDataListener();
	}

	public DefaultComboBoxModelProxy(E items[]) {
		this.defaultComboBoxModel = new DefaultComboBoxModel<>(items);

		initializeListDataListener();
	}

	public DefaultComboBoxModelProxy(Vector<E> v) {
		this.defaultComboBoxModel = new DefaultComboBoxModel<>(v);

		initializeListDataListener();
	}

	/**
	 * Must run once per instance; without it, changes in the inner model would reach no listener
	 * of this proxy.
	 */
	private void initializeListDataListener() {
		defaultComboBoxModel.addListDataListener(new ListDataListener()
		{
			@Override
			public void intervalRemoved(ListDataEvent e) {
				fireIntervalRemoved(DefaultComboBoxModelProxy.this, e.getIndex0(), e.getIndex1());
			}

			@Override
			public void intervalAdded(ListDataEvent e)  {
				fireIntervalAdded(DefaultComboBoxModelProxy.this, e.getIndex0(), e.getIndex1());
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				fireContentsChanged(DefaultComboBoxModelProxy.this, e.getIndex0(), e.getIndex1());
			}
		});
	}

	/**
	 * A selection change in the inner model fires contentsChanged, which the relay forwards like
	 * any other content change.
	 */
	@Override
	public void setSelectedItem(Object anItem) {
		defaultComboBoxModel.setSelectedItem(anItem);
	}

	@Override
	public Object getSelectedItem() {
		return defaultComboBoxModel.getSelectedItem();
	}

	@Override
	public int getSize() {
		return defaultComboBoxModel.getSize();
	}

	@Override
	public E getElementAt(int index) {
		return defaultComboBoxModel.getElementAt(index);
	}

	@Override
	public void addElement(E item) {
		defaultComboBoxModel.addElement(item);
	}

	@Override
	public void removeElement(Object obj) {
		defaultComboBoxModel.removeElement(obj);
	}

	@Override
	public void insertElementAt(E item, int index) {
		defaultComboBoxModel.insertElementAt(item, index);
	}

	@Override
	public void removeElementAt(int index) {
		defaultComboBoxModel.removeElementAt(index);
	}

	public void removeAllElements() {
		defaultComboBoxModel.removeAllElements();
	}
}
