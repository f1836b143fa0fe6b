/*
 * Time-of-day field builder for java.util.Date values; a new UhrzeitFormatDate handles parsing and
 * display for each created field.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.format.UhrzeitFormatDate;
import de.belnevex.base.util.rrm.RRMHandler;

import java.text.Format;
import java.util.Date;

public class TextFieldBuilderUhrzeitDate extends TextFieldBuilderUhrzeit<Date> {

	public TextFieldBuilderUhrzeitDate(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	public TextFieldBuilderUhrzeitDate(RRMHandler rrmHandler, Translator translator, Date date) {
		super(rrmHandler, translator, date);
	}

	@Override
	protected Format createUhrzeitFormat() {
		return new UhrzeitFormatDate();
	}

}
