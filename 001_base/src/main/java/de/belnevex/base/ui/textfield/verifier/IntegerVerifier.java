/*
 * Checks that a Swing text component holds a whole number within optional inclusive Long bounds
 * and an optional sign rule, and builds a matching translated hint. Parsing uses one
 * default-locale NumberFormat created in the constructor and limited to integers; unlike the
 * floating-point check there is no second format to fall back on. Disabled or read-only
 * components, and blank text when nullAllowed is set, are accepted without parsing. The bounds set
 * through the setters are read both by verify and by getMeldung.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ObjectUtils;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class IntegerVerifier extends AbstractInputVerifierMeldung {

    /**
     * When false, parsed values below 0 are rejected and the message asks for a positive whole
     * number.
     */
    private final boolean negativ;
    private final NumberFormat numberFormat;
    private final boolean nullAllowed;
    /**
     * Inclusive bounds; null leaves that side unbounded.
     */
    private Long minValue;
    private Long maxValue;
    private final Translator translator;

    public IntegerVerifier(Translator translator) {
        // Defaults: negatives rejected, blank input allowed.
        this(translator, false);
    }

    public IntegerVerifier(Translator translator, boolean negativ) {
        this(translator, negativ, true);
    }

    public IntegerVerifier(Translator translator, boolean negativ, boolean nullAllowed) {
        super();
        this.translator = translator;
        this.negativ = negativ;
        this.numberFormat = NumberFormat.getNumberInstance();
        // Parsing stops at the decimal separator, so "3.7" consumes only "3" and is rejected by
        // the full-length check instead of being truncated to 3.
        numberFormat.setParseIntegerOnly(true);
        this.nullAllowed = nullAllowed;
    }

    /**
     * Setzt den kleinst-möglichen Wert für die Eingabe.
     * 
     * @param minValue
     */
    public void setMinValue(Long minValue) {
        this.minValue = minValue;
    }

    /**
     * Setzt den größt-möglichen Wert für die Eingabe.
     * 
     * @param maxValue
     */
    public void setMaxValue(Long maxValue) {
        this.maxValue = maxValue;
    }

    public Long getMinValue() {
        return minValue;
    }

    public Long getMaxValue() {
        return maxValue;
    }

    /* (non-Javadoc)
     * @see de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung#verify(javax.swing.JComponent)
     */
    @Override
    public boolean verify(JComponent input) {
        boolean verified = true;

        // Components that are not text components are accepted; tc and textComponent refer to the
        // same object.
        if (input instanceof JTextComponent tc) {
            final JTextComponent textComponent = (JTextComponent) input;
            if (! textComponent.isEnabled() || ! textComponent.isEditable()) {
                verified = true;
            } else {
                // A null text is treated as empty, and whitespace-only text counts as blank.
                if (nullAllowed && ObjectUtils.coalesce(tc.getText(), "").trim().isEmpty()) {
                    verified = true; // null-Wert und erlaubt
                } else {
                    ParsePosition position = new ParsePosition(0);
                    String text = tc.getText().trim();
                    Number number = numberFormat.parse(text, position);
                    // The trimmed text must be consumed completely: "5x" stops at index 1 of 2 and
                    // fails.
                    if (position.getIndex() != text.length()) {
                        verified = false;
                    } else if (position.getErrorIndex() >= 0) {
                        verified = false;
                    } else {
                        verified = true;

                        // Each rule can only clear verified: with min 1 and max 5, "0" fails, "5"
                        // passes and "6" fails.
                        if (minValue != null) {
                            verified &= number.longValue() >= minValue;
                        }
                        if (maxValue != null) {
                            verified &= number.longValue() <= maxValue;
                        }
                        if (! negativ) {
                            verified &= number.longValue() >= 0;
                        }
                    }
                }
            }
        }

        return verified;
    }

    /* (non-Javadoc)
     * @see de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung#getMeldung()
     */
    @Override
    public String getMeldung() {
        // Same message priority as the checks: both bounds, then min, then max, then sign; the
        // Long bounds are printed with %d at their full value.
        if (minValue != null && maxValue != null) {
            return String.format(translator.translate("Bitte geben Sie eine ganze Zahl zwischen %d und %d ein."),
                    minValue, maxValue);
        } else if (minValue != null) {
            return String.format(translator.translate("Bitte geben Sie eine ganze Zahl größer gleich %d ein."), minValue);
        } else if (maxValue != null) {
            return String.format(translator.translate("Bitte geben Sie eine ganze Zahl kleiner gleich %d ein."), maxValue);
        } else if (negativ) {
            return translator.translate("Bitte geben Sie eine ganze Zahl ein.");
        } else {
            return translator.translate("Bitte geben Sie eine positive ganze Zahl ein.");
        }
    }
}
