/*
 * Groups several UndoAction objects into one named action, so a compound change sits as a single
 * entry on an UndoStack. The list keeps insertion order, and the add and remove methods pass
 * straight through to it. The name stays null unless it is given to the constructor or set later.
 */
package de.belnevex.base.util.undo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class UndoActionContainer implements UndoAction, Serializable {

	private static final long serialVersionUID = -5429644648264021599L;
	private final List<UndoAction> actions = new LinkedList<UndoAction>();
	private String name;
	
	public UndoActionContainer() {
		
	}
	
	public UndoActionContainer(String name) {
		setName(name);
	}

	/**
	 * Undoes the children from the last added back to the first.
	 */
	@Override
	public void undo() {
		for (int i=actions.size()-1;i>=0;--i)
			actions.get(i).undo();
	}

	/**
	 * Redoes in the opposite order, from the first added child to the last.
	 */
	@Override
	public void redo() {
		for (int i=0;i<actions.size();++i)
			actions.get(i).redo();
	}
	
	public boolean addUndoAction(UndoAction o) {
		return actions.add(o);
	}
	
	public boolean addAllUndoActions(Collection<? extends UndoAction> c) {
		return actions .addAll(c);
	}
	
	/**
	 * Routes through the collection overload, so a subclass overriding that overload also sees
	 * actions added here.
	 */
	public boolean addAllUndoActions(UndoAction... c) {
		return addAllUndoActions(Arrays.asList(c));
	}

	public boolean removeUndoAction(UndoAction o) {
		return actions.remove(o);
	}
	
	public boolean removeAllUndoActions(Collection<? extends UndoAction> c){
		return actions.removeAll(c);
	}

	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public boolean isEmpty(){
		return actions.isEmpty();
	}
	
	public void clear(){
		actions.clear();
	}

}
