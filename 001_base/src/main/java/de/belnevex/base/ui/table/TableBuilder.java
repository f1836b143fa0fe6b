/*
 * Fixes GenericTableBuilder's type parameter to Object and passes the RRMHandler and Translator
 * straight through to it.
 */
package de.belnevex.base.ui.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TableBuilder extends GenericTableBuilder<Object> {

	public TableBuilder(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}
	
}
