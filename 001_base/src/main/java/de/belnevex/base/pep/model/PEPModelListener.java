/*
 * Called through AbstractPEPModel.fireUpdate once per registered listener.
 */
package de.belnevex.base.pep.model;

public interface PEPModelListener {

	void modelUpdated();
	
}
