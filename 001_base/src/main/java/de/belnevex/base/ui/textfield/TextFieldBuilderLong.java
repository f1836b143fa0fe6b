/*
 * Long variant of TextFieldBuilderNumber; any long fits, so convert returns its input unchanged.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderLong extends TextFieldBuilderNumber<Long> {

	public TextFieldBuilderLong(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	@Override
	protected Long convert(long source) {
		return source;
	}

}
