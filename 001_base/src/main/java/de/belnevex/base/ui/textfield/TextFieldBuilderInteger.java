package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderInteger extends TextFieldBuilderNumber<Integer> {

	public TextFieldBuilderInteger(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	@Override
	protected Integer convert(long source) {
		return (int) source;
	}

}
