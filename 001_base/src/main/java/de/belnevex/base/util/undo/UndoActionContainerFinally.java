/*
 * Compound undo action that also remembers which of its children implement
 * UndoActionFinallyInterface, so their final steps run together through doFinallyAction. Both add
 * methods record such children before passing them to the parent list. The parent's varargs add
 * reaches the overridden collection overload, so it is covered as well.
 */
package de.belnevex.base.util.undo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UndoActionContainerFinally extends UndoActionContainer implements UndoActionFinallyInterface, Serializable{

	private static final long serialVersionUID = -346696295576518449L;
	private List<UndoActionFinallyInterface> undoActionFinallyInterfaceList;

	public UndoActionContainerFinally() {
		super();
	}

	public UndoActionContainerFinally(String name) {
		super(name);
	}
	
	/**
	 * Created on first access, so callers never see a null list.
	 */
	private List<UndoActionFinallyInterface> getUndoActionFinallyInterfaceList(){
		if(undoActionFinallyInterfaceList == null){
			undoActionFinallyInterfaceList = new ArrayList<>();
		}
		return undoActionFinallyInterfaceList;
	}
	
	@Override
	public boolean addAllUndoActions(Collection<? extends UndoAction> undoActionList) {
		for(UndoAction undoAction: undoActionList){
			if(undoAction instanceof UndoActionFinallyInterface){
				getUndoActionFinallyInterfaceList().add((UndoActionFinallyInterface) undoAction);
			}
		}
		return super.addAllUndoActions(undoActionList);
	}
	
	@Override
	public boolean addUndoAction(UndoAction newAction){
		if(newAction instanceof UndoActionFinallyInterface){
			getUndoActionFinallyInterfaceList().add((UndoActionFinallyInterface) newAction);
		}
		return super.addUndoAction(newAction);
	}
	
	/**
	 * Each recorded child runs once. Clearing afterwards means a second call does nothing until
	 * new children are added.
	 */
	@Override
	public void doFinallyAction() {
		for(UndoActionFinallyInterface undoActionFinallyInterface: getUndoActionFinallyInterfaceList()){
			undoActionFinallyInterface.doFinallyAction();
		}
		getUndoActionFinallyInterfaceList().clear();
	}

}
