/*
 * Builds text fields whose value is a Duration. The setters for maxCharacters, nullAllowed,
 * minValue and maxValue each store their setting and call updateDocument, which passes a new
 * DurationDocument and DurationVerifier built from all current settings to the base builder.
 * createTextField copies the Format into a local, so format(...) only takes effect if it is called
 * before that method runs.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.DurationDocument;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.ui.textfield.verifier.DurationVerifier;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.RRMHandler;

import java.text.Format;
import java.text.ParseException;

public class TextFieldBuilderDuration extends TextFieldBuilder<Duration> {

	private Format format = new FlexibleDurationFormat();
	private int maxCharacters = Integer.MAX_VALUE;
	private final Translator translator;
	private boolean nullAllowed = true;
	private Duration minValue;
	private Duration maxValue;

	public TextFieldBuilderDuration(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler);
		this.translator = translator;
		initValue(null);
		updateDocument();
	}

	public TextFieldBuilderDuration maxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
		updateDocument();
		return this;
	}

	@Override
	public TextFieldBuilderDuration nullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
		// A field that may not be empty starts at ZERO_DURATION when no initial value exists; an
		// initial value set earlier is kept.
		if (!nullAllowed && getInitialValue() == null) {
			initValue(Duration.ZERO_DURATION);
		}
		updateDocument();
		return this;
	}

	public TextFieldBuilderDuration minValue(Duration minValue) {
		this.minValue = minValue;
		updateDocument();
		return this;
	}

	public TextFieldBuilderDuration maxValue(Duration maxValue) {
		this.maxValue = maxValue;
		updateDocument();
		return this;
	}

	public TextFieldBuilderDuration format(Format format) {
		this.format = format;
		return this;
	}

	private void updateDocument() {
		setDocument(new DurationDocument(maxCharacters));
		DurationVerifier verifier = new DurationVerifier(translator, nullAllowed);
		if (minValue != null) {
			verifier.setMinValue(minValue);
		}
		if (maxValue != null) {
			verifier.setMaxValue(maxValue);
		}
		// Negative durations are accepted whatever the other settings are.
		verifier.setNegativeAllowed(true);
		setInputVerifier(verifier);
		rightJustify();
	}
	
	@Override
	protected AscTextField<Duration> createTextField(RRMHandler rrmHandler) {
		final Format theFormat = format;
		return new AscTextField<Duration>(rrmHandler) {

			@Override
			public Duration getValue() {
				Duration ret = null;
				try {
					// FlexibleDurationFormat's own parse returns a Duration directly; any other
					// Format must return a Duration from parseObject.
					if(theFormat instanceof FlexibleDurationFormat) {
						ret = ((FlexibleDurationFormat)theFormat).parse(getText());
					} else {
						ret = (Duration)theFormat.parseObject(getText());
					}
				} catch (RuntimeException | ParseException e) {
				}
				// Parse errors and any RuntimeException, including a failed cast to Duration,
				// leave ret null instead of propagating.
				return ret;
			}

			@Override
			public void setValue(Duration value) {
				if(value != null) {
					setText(theFormat.format(value));
				} else {
					setText("");
				}
			}
		};
	}

}
