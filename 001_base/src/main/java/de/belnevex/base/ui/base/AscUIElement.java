package de.belnevex.base.ui.base;

public interface AscUIElement {

	/**
	* Wenn <code>true</code> zurückgegeben wird, muss die Swing-Komponente
	* ihre Daten aktualisieren, bevor dieser Wert zurückgesetzt wird.
	* 
	* @return true, wenn die Swing-Komponente veraltete Daten enthält, false
	*         sonst
	*/
	boolean isDirty();
}
