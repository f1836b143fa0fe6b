/*
 * Builds text fields holding a Double. Each setter stores its value and calls updateDocument,
 * which rebuilds a FloatingPointNumberDocument and a FloatingPointVerifier from the current
 * format, sign rule, length limit, null rule and bounds. createTextField copies the format into a
 * local when it runs, while strictFormat is read from the builder on every getValue call.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.FloatingPointNumberDocument;
import de.belnevex.base.ui.textfield.verifier.FloatingPointVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;

public class TextFieldBuilderFloatingPoint extends TextFieldBuilder<Double> {

	private Format format = NumberFormat.getNumberInstance();
	private boolean negativ = true;
	private int maxCharacters = Integer.MAX_VALUE;
	private boolean nullAllowed = true;
	private final Translator translator;
	private Double minValue;
	private Double maxValue;
	/**
	 * When true, text that the configured format rejects gives null instead of a retry with the
	 * default-locale NumberFormat.
	 */
	private boolean strictFormat;

	public TextFieldBuilderFloatingPoint(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler);
		this.translator = translator;
		rightJustify();
		initValue(null);
		updateDocument();
	}

	private void updateDocument() {
		setDocument(new FloatingPointNumberDocument(format, negativ, maxCharacters));
		FloatingPointVerifier verifier = new FloatingPointVerifier(translator, format, negativ, nullAllowed);
		if (minValue != null) {
			verifier.setMinValue(minValue);
		}
		if (maxValue != null) {
			verifier.setMaxValue(maxValue);
		}
		setInputVerifier(verifier);
	}

	@Override
	public TextFieldBuilderFloatingPoint nullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
		if (!nullAllowed && getInitialValue() == null) {
			// A field that may not be empty starts at 0.0 unless an initial value was already set.
			initValue(0.0);
		}
		updateDocument();
		return this;
	}

	public TextFieldBuilderFloatingPoint maxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
		updateDocument();
		return this;
	}

	public TextFieldBuilderFloatingPoint negativ(boolean negativ) {
		this.negativ = negativ;
		updateDocument();
		return this;
	}

	public TextFieldBuilderFloatingPoint format(Format format) {
		// The one-argument form always turns the lenient fallback back on.
		return format(format, false);
	}

	public TextFieldBuilderFloatingPoint format(Format format, boolean strict) {
		this.format = format;
		this.strictFormat = strict;
		updateDocument();
		return this;
	}

	@Override
	protected AscTextField<Double> createTextField(RRMHandler rrmHandler) {
		final Format theFormat = format;
		AscTextField<Double> textField = new AscTextField<Double>(rrmHandler) {
			
			@Override
			public Double getValue() {
				Double ret = null;
				try {
					// The configured format must return a Number. Format.parseObject(String) fails
					// only when no leading part parses, so trailing characters are ignored.
					ret = ((Number) theFormat.parseObject(getText())).doubleValue();
				} catch (ParseException e) {
					try {
						if(!strictFormat) {
							// Lenient fallback: in a locale with a comma decimal separator, "3,5"
							// rejected by a custom format still gives 3.5 here; if this parse also
							// fails, the result stays null.
							ret = NumberFormat.getNumberInstance().parse(getText()).doubleValue();
						}
					}catch(ParseException e2) {
						// do nothing
					}
					// do nothing
				}
				return ret;
			}

			@Override
			public void setValue(Double value) {
				if (value != null) {
					setText(theFormat.format(value));
				} else {
					setText("");
				}
			}
		};

		return textField;
	}
	
	public TextFieldBuilderFloatingPoint minValue(double minValue) {
		this.minValue = minValue;
		updateDocument();
		return this;
	}
	
	public TextFieldBuilderFloatingPoint maxValue(double maxValue) {
		this.maxValue = maxValue;
		updateDocument();
		return this;
	}

}
