/*
 * Integer variant of TextFieldBuilderNumber; convert narrows the parsed long to an int.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderInteger extends TextFieldBuilderNumber<Integer> {

	public TextFieldBuilderInteger(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	@Override
	protected Integer convert(long source) {
		// 2147483648 is outside the int range and throws here; getValue turns that into null,
		// while minValue and maxValue pass it to their caller.
		if (source < Integer.MIN_VALUE || source > Integer.MAX_VALUE) {
			throw new NumberFormatException("Value out of int range: " + source);
		}
		return (int) source;
	}

}
