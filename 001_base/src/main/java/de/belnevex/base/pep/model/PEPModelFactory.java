/*
 * Builds a PEPModel for the period from startDate to endDate.
 */
package de.belnevex.base.pep.model;

import java.util.Date;

public interface PEPModelFactory {

	PEPModel createPEPModel(Date startDate, Date endDate);

	
	
}
