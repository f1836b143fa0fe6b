/*
 * Checks that a text field holds a duration readable by FlexibleDurationFormat, such as 1.5 or
 * DurationFormat notation, within optional inclusive bounds. getMeldung builds the message from
 * whichever bounds are set. Empty input passes only when nullAllowed is set.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;

import java.text.ParsePosition;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * {@link AbstractInputVerifierMeldung}, welche einen String als Dauer validiert. Zusätzlich kann ein minValue und/oder maxValue
 * (inklusiv) angegeben werden.
 */
public class DurationVerifier extends AbstractInputVerifierMeldung {

	private FlexibleDurationFormat durationFormat;
	private boolean nullAllowed = true;
	private boolean negativeAllowed;
	private Duration minValue;
	private Duration maxValue;
	private final Translator translator;

	/**
	 * Erzeugt ein neues {@link DurationVerifier}
	 *
	 * @param translator
	 *            Übersetzung
	 */
	public DurationVerifier(Translator translator) {
		this(translator, false);
	}

	/**
	 * Erzeugt ein neues {@link DurationVerifier}
	 *
	 * @param translator
	 *            Übersetzung
	 * @param nullAllowed
	 *            leeres Feld erlaubt?
	 */
	public DurationVerifier(Translator translator, boolean nullAllowed) {
		// The implicit super() leaves the base message at "Fehler", but getMeldung is overridden,
		// so the dialog shows the translated texts below.
		this.translator = translator;
		this.durationFormat = new FlexibleDurationFormat();
		this.nullAllowed = nullAllowed;
	}

	public void setMinValue(Duration minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(Duration maxValue) {
		this.maxValue = maxValue;
	}

	public void setNegativeAllowed(boolean negativeAllowed) {
		this.negativeAllowed = negativeAllowed;
	}

	@Override
	public boolean verify(JComponent input) {
		boolean verified = true;
		if (input instanceof JTextComponent) {
			final JTextComponent tc = (JTextComponent) input;
			if (tc.isEnabled() && tc.isEditable()) {
				// A null text is treated as "" before the emptiness check.
				if (nullAllowed && ObjectUtils.coalesce(tc.getText(), "").trim().isEmpty()) {
					verified = true;
				}
				else {
					ParsePosition position = new ParsePosition(0);
					String text = tc.getText().trim();
					try {
						// FlexibleDurationFormat signals unreadable text by throwing
						// IllegalArgumentException, caught below; an error index set by its inner
						// parsers also counts as invalid.
						Duration number = durationFormat.parse(text, position);
						if (position.getErrorIndex() >= 0) {
							verified = false;
						}
						else {
							if (!negativeAllowed) {
								verified &= !number.isLessThanZeroDuration();
							}
							if (minValue != null) {
								// lessThan and greaterThan make the bounds inclusive: a value
								// equal to minValue or maxValue passes.
								verified &= !number.lessThan(minValue);
							}
							if (maxValue != null) {
								verified &= !number.greaterThan(maxValue);
							}
						}
					}
					catch (IllegalArgumentException e) {
						verified = false;
					}
				}
			}
			else {
				verified = true;
			}
		}
		return verified;
	}

	@Override
	public String getMeldung() {
		if (minValue != null && maxValue != null) {
			// The bounds are rendered with String.valueOf, so the message shows each Duration's
			// toString form.
			return String.format(translator.translate("Bitte geben Sie einen Wert zwischen %s und %s " + "ein."), String.valueOf(minValue),
					String.valueOf(maxValue));
		}
		else if (minValue != null) {
			return String.format(translator.translate("Bitte geben Sie einen Wert gr\u00f6\u00dfer gleich %s " + "ein."),
					String.valueOf(minValue));
		}
		else if (maxValue != null) {
			return String.format(translator.translate("Bitte geben Sie einen Wert kleiner gleich %s ein."), String.valueOf(maxValue));
		}
		else {
			return translator.translate("Bitte geben Sie einen g\u00fcltigen Wert ein.");
		}
	}

}
