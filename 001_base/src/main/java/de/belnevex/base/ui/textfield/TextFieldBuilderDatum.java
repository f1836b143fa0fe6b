/*
 * Builds date fields in which one DateFormat serves for display, parsing and verification. Fields
 * default to right alignment and an AscDateFormat, which keeps addParseFormat and setDefaultTime
 * usable.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.DatumDocument;
import de.belnevex.base.ui.textfield.format.AscDateFormat;
import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;

import java.text.DateFormat;

public class TextFieldBuilderDatum extends TextFieldBuilder<DateUtil> {

	private boolean nullAllowed;
	/**
	 * Package-visible. Replacing it through format() with a non-AscDateFormat makes setDefaultTime
	 * and addParseFormat on the built field throw.
	 */
	DateFormat format = new AscDateFormat();
	private DateUtil maxValue;
	private DateUtil minValue;
	private final Translator translator;

	public TextFieldBuilderDatum(RRMHandler rrmHandler, Translator t)
	{
		super(rrmHandler);
		this.translator = t;
		super.rightJustify();
	}

	@Override
	protected AscTextField<DateUtil> createTextField(RRMHandler rrmHandler) {

		AscTextFieldDate field = new AscTextFieldDate(rrmHandler);
		field.setDisplayFormat(format);
		field.setParseFormat(format);
		field.setDocument(new DatumDocument(field));
		DatumVerifier inputVerifier = new DatumVerifier(translator, nullAllowed, minValue, maxValue);
		inputVerifier.setFormat(format);
		field.setInputVerifier(inputVerifier);

		field.setValue(getInitialValue());
		return field;
	}

	public TextFieldBuilder<DateUtil> minValue(DateUtil minValue) {
		this.minValue = minValue;
		return this;
	}

	public TextFieldBuilder<DateUtil> format(DateFormat format) {
		this.format = format;
		return this;
	}

	public TextFieldBuilder<DateUtil> maxValue(DateUtil maxValue) {
		this.maxValue = maxValue;
		return this;
	}

	@Override
	public TextFieldBuilder<DateUtil> nullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
		return this;
	}
}
