/*
 * Time-of-day field builder for TimeUtil values; a new UhrzeitFormatTimeUtil handles parsing and
 * display for each created field, and the three-argument constructor sets the initial time.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.format.UhrzeitFormatTimeUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.RRMHandler;

import java.text.Format;

public class TextFieldBuilderUhrzeitTimeUtil extends TextFieldBuilderUhrzeit<TimeUtil> {

	public TextFieldBuilderUhrzeitTimeUtil(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	public TextFieldBuilderUhrzeitTimeUtil(RRMHandler rrmHandler, Translator translator, TimeUtil date) {
		super(rrmHandler, translator, date);
	}

	@Override
	protected Format createUhrzeitFormat() {
		return new UhrzeitFormatTimeUtil();
	}

}
