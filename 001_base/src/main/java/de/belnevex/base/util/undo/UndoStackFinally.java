/*
 * Undo stack that also runs the final step of UndoActionFinallyInterface actions. An action's
 * doFinallyAction is called when it falls off the bottom of the bounded history, and
 * doAllFinallyAction runs it for every action still recorded. A parallel list of added actions
 * mirrors the parent's order so that the oldest entry can be found.
 */
package de.belnevex.base.util.undo;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;

import java.util.ArrayList;
import java.util.List;

public class UndoStackFinally extends UndoStack {

	private final List<UndoAction> undoActionList = new ArrayList<>();
	private List<UndoActionFinallyInterface> undoActionFinallyInterfaceList;

	/**
	 * Kept here because the parent's limit is private.
	 */
	private final int stacksize;

	public UndoStackFinally(int stacksize, Translator translator, MeisGraphic graphic) {

		super(stacksize, translator, graphic);

		this.stacksize = stacksize;
	}


	public int getStacksize() {
		return stacksize;
	}

	private List<UndoActionFinallyInterface> getUndoActionFinallyInterfaceList(){
		if(undoActionFinallyInterfaceList == null){
			undoActionFinallyInterfaceList = new ArrayList<>();
		}
		return undoActionFinallyInterfaceList;
	}


	@Override
	public void addUndoAction(UndoAction newAction) {
		if(newAction != null){
			undoActionList.add(newAction);
		}
		
		// The size check runs for every added action. The parent then trims
		// its own stack separately in its addUndoAction call.
		if(newAction instanceof UndoActionFinallyInterface){
			
			getUndoActionFinallyInterfaceList().add((UndoActionFinallyInterface) newAction);
		}

		// The oldest action leaves the stack, so its final action is run now
		if(undoActionList.size() > getStacksize()){
			final UndoAction undoAction = undoActionList.get(0);
			if(getUndoActionFinallyInterfaceList().remove(undoAction)){
				((UndoActionFinallyInterface) undoAction).doFinallyAction();
			}
			undoActionList.remove(undoAction);
		}
		
		super.addUndoAction(newAction);

	}
	


	public void doAllFinallyAction(){
		for(UndoActionFinallyInterface undoActionFinallyInterface: getUndoActionFinallyInterfaceList()){
			undoActionFinallyInterface.doFinallyAction();
		}
		getUndoActionFinallyInterfaceList().clear();
	}
}
