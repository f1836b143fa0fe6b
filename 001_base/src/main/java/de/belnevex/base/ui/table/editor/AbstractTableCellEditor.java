/*
 * Base TableCellEditor that keeps its own listener list and uses the mouse click count to decide
 * whether editing starts. Subclasses supply the editor component and the value. Stopping or
 * cancelling only tells every registered listener through a ChangeEvent whose source is this
 * editor.
 */
package de.belnevex.base.ui.table.editor;

import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * <p>Abstrakte Implementierung eines {@link TableCellEditor}.
 * 
 */
public abstract class AbstractTableCellEditor implements TableCellEditor {
	
	/**
	 * A copy-on-write list lets a listener add or remove listeners while a notification loop is
	 * running, without a ConcurrentModificationException.
	 */
	private final List<CellEditorListener> listeners = new CopyOnWriteArrayList<CellEditorListener>();
	/**
	 * Number of mouse clicks needed to start editing; 1 means any click will do.
	 */
	private int clickCount;
	
	public AbstractTableCellEditor(int clickCount) {
		this.clickCount = clickCount;
	}
	
	public AbstractTableCellEditor() {
		this(1);
	}
	
	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
	
	@Override
	public void addCellEditorListener(CellEditorListener l) {
		this.listeners.add(l);
	}
	
	@Override
	public void cancelCellEditing() {
		ChangeEvent changeEvent = new ChangeEvent(this);
		
		for (CellEditorListener l : listeners) {
			l.editingCanceled(changeEvent);
		}
	}
	
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		if (anEvent instanceof MouseEvent) {
			MouseEvent me = (MouseEvent) anEvent;
			// With clickCount 2, a single click gives false and a double click gives true. With
			// clickCount 1, every mouse event starts editing. Events that are not mouse events,
			// such as key presses, always do.
			return this.clickCount == 1 || me.getClickCount() == this.clickCount;
		} 
		return true;
	}
	
	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		this.listeners.remove(l);
	}
	
	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}
	
	@Override
	public boolean stopCellEditing() {
		ChangeEvent changeEvent = new ChangeEvent(this);
		
		for (CellEditorListener l : listeners) {
			l.editingStopped(changeEvent);
		}
		// This base never rejects a value, so stopping always succeeds.
		return true;
	}

}
