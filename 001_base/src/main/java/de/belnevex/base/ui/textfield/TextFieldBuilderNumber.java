/*
 * Common base for whole-number text fields; a subclass supplies convert to narrow a long to T. The
 * setters for length, sign, null rule and bounds each call updateDocument, which rebuilds an
 * IntegerDocument and an IntegerVerifier that compares bounds as longs. Parsing and display use
 * the NumberFormat copied when createTextField runs, and format(...) rebuilds nothing, so it must
 * be called before then.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.IntegerDocument;
import de.belnevex.base.ui.textfield.verifier.IntegerVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

import java.text.NumberFormat;
import java.text.ParseException;

public abstract class TextFieldBuilderNumber<T extends Number> extends TextFieldBuilder<T> {

	private NumberFormat numberFormat = NumberFormat.getNumberInstance();
	private boolean negativ = true;
	private int maxCharacters = Integer.MAX_VALUE;
	private final Translator translator;
	private boolean nullAllowed = true;
	private T minValue;
	private T maxValue;

	public TextFieldBuilderNumber(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler);
		this.translator = translator;
		initValue(null);
		updateDocument();
	}

	public TextFieldBuilderNumber<T> maxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
		updateDocument();
		return this;
	}

	public TextFieldBuilderNumber<T> negativ(boolean negativ) {
		this.negativ = negativ;
		updateDocument();
		return this;
	}

	@Override
	public TextFieldBuilderNumber<T> nullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
		if (!nullAllowed && getInitialValue() == null) {
			// convert(0) supplies the subclass's zero, so a field that may not be empty starts at
			// 0 when there is no initial value.
			initValue(convert(0));
		}
		updateDocument();
		return this;
	}

	protected abstract T convert(long source);

	public TextFieldBuilderNumber<T> maxValue(long maxValue) {
		// Bounds pass through convert, so a value outside T's range throws here before any
		// verifier is built.
		this.maxValue = convert(maxValue);
		updateDocument();
		return this;
	}

	public TextFieldBuilderNumber<T> minValue(long minValue) {
		this.minValue = convert(minValue);
		updateDocument();
		return this;
	}

	private void updateDocument() {
		setDocument(new IntegerDocument(negativ, maxCharacters));
		IntegerVerifier verifier = new IntegerVerifier(translator, negativ, nullAllowed);
		if (minValue != null) {
			verifier.setMinValue(minValue.longValue());
		}
		if (maxValue != null) {
			verifier.setMaxValue(maxValue.longValue());
		}
		setInputVerifier(verifier);
		rightJustify();
	}

	@Override
	protected AscTextField<T> createTextField(RRMHandler rrmHandler) {
		final NumberFormat theNumberFormat = numberFormat;
		return new AscTextField<T>(rrmHandler) {

			@Override
			public T getValue() {
				T ret = null;
				try {
					if (theNumberFormat == null) {
						// Without a format only plain digits parse: "1.000" makes Long.valueOf
						// throw NumberFormatException, and the result is null.
						ret = convert(Long.valueOf(getText()));
					} else {
						// longValue cuts off fractions, so "12,7" in a locale with a comma decimal
						// separator gives 12; a convert failure is caught with the parse errors
						// and also gives null.
						ret = convert(theNumberFormat.parse(getText()).longValue());
					}
				} catch (RuntimeException | ParseException e) {
					// Do Nothing
				}
				return ret;
			}

			@Override
			public void setValue(T value) {
				if (value != null) {
					if (theNumberFormat == null) {
						setText(String.valueOf(value));
					} else {
						// Display goes through longValue, the same whole number that convert
						// started from.
						setText(theNumberFormat.format(value.longValue()));
					}
				} else {
					setText("");
				}
			}
		};
	}

	/**
	 * Bei <code>null</code> wird der Text ohne Formatierung als Ganzzahl gelesen.
	 */
	public TextFieldBuilderNumber<T> format(NumberFormat numberFormat) {
		this.numberFormat = numberFormat;
		return this;
	}
	
}
