/*
 * Defines the contract for a panel that configures a column's filter selection list. Callers get
 * the Swing component and the selected and visible values, and are told about changes through
 * action listeners.
 */
package de.belnevex.base.ui.table.filtering.dataTypes;

import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

/**
 * Dieses Interface besagt, dass das implementierende Panel für die Konfiguration einer Filterauswahlliste zu irgendeiner Spaltenart zuständig ist.
 * Das Panel bietet dann Steuerelemente an, die zur Konfiguration geeignet sind. (Haken zur Sichtbarkeitssteuerung, Funktionsauswahl, ...)
 */
public interface ConfigurationPanel {
	public JComponent getJPanel();

	public void setValueRenderer(TableCellRenderer renderer);

	public Collection<?> getSelectedObjects();

	public Collection<Object> getVisibleObjects();

	/**
	 * Muss aufgerufen werden, wenn dieses Panel in den Fokus rutscht
	 */
	public void gainedFocus();

	public void addActionListener(ActionListener listener);

	public void removeActionListener(ActionListener listener);

	/**
	 * Takes an opaque settings value, usually one that getConfigObject returned earlier; its type
	 * depends on the implementation.
	 */
	public void setConfigObject(Object object);
	
	public Object getConfigObject();
}
