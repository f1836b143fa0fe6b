/*
 * Gives a context menu the object at a point, the selected objects and the component.
 */
package de.belnevex.base.ui;

import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;

public interface HasKontextMenue<T> {
	public T getObject(java.awt.Point p);

	public List<T> getSelectedObjects();

	public JComponent getComponent();
}
