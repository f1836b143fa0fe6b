/*
 * Checks that a Swing text component holds a floating-point number that fits optional inclusive
 * bounds and an optional sign rule, and builds a translated hint describing what is expected.
 * verify accepts disabled or read-only components and, when nullAllowed is set, blank text.
 * Otherwise it parses the trimmed text through tryVerify, first with the configured Format and
 * then, if that fails, with the default-locale NumberFormat. minValue and maxValue are mutable and
 * are read both by tryVerify and by getMeldung, so a setter call changes the check and the message
 * together.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ObjectUtils;

import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class FloatingPointVerifier extends AbstractInputVerifierMeldung {

    /**
     * When false, parsed values below 0.0 are rejected and getMeldung asks for a positive number.
     */
    private final boolean negativ;
    /**
     * Primary parser; parseObject must yield a Number, because tryVerify casts its result.
     */
    private final Format format;
    private final boolean nullAllowed;
    /**
     * Inclusive bounds; null means the side is unbounded.
     */
    private Double minValue;
    private Double maxValue;

    private final Translator translator;

    public FloatingPointVerifier(Translator translator, Format format) {
        // Defaults: negative values rejected, blank input allowed.
        this(translator, format, false);
    }

    public FloatingPointVerifier(Translator translator, Format format, boolean negativ) {
        this(translator, format, negativ, true);
    }
    
    public FloatingPointVerifier(Translator translator, Format format, boolean negativ, boolean nullAllowed) {
        super();
        this.translator = translator;
        this.negativ = negativ;
        this.format = format;
        this.nullAllowed = nullAllowed;
    }
    
    /**
     * Setzt den kleinst-möglichen Wert für die Eingabe.
     * 
     * @param minValue
     */
    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }
    
    /**
     * Setzt den größt-möglichen Wert für die Eingabe.
     * 
     * @param maxValue
     */
    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }
    
    public Double getMinValue() {
        return minValue;
    }
    
    public Double getMaxValue() {
        return maxValue;
    }

    /* (non-Javadoc)
     * @see de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung#verify(javax.swing.JComponent)
     */
    @Override
    public boolean verify(JComponent input) {
        boolean verified = true;
        
        // Components that are not text components are accepted unchanged.
        if (input instanceof JTextComponent) {
            JTextComponent tc = (JTextComponent) input;
            if (! tc.isEnabled() || ! tc.isEditable()) {
                verified = true;
            } else {
                // coalesce turns a null text into an empty one, and whitespace-only text counts as
                // empty.
                if (nullAllowed && ObjectUtils.coalesce(tc.getText(), "").trim().isEmpty()) {
                    verified = true; // null-Wert und erlaubt
                } else {
                    verified = tryVerify(format, tc);
                    // Example: with a Format that stops at ',' and a default locale that uses ','
                    // as decimal separator, "1,5" fails the first attempt because only "1" is
                    // consumed, and passes the second as 1.5.
                    if (!verified) { // Rückfall auf das Zahlenformat der Standard-Locale
                        verified = tryVerify(NumberFormat.getNumberInstance(), tc);
                    }
                }
            }
        }

        return verified;
    }

    private boolean tryVerify(Format format, JTextComponent tc) {
        boolean verified;
        ParsePosition position = new ParsePosition(0);
        String text = tc.getText().trim();
        // parseObject advances position past the consumed characters or sets its error index when
        // nothing could be parsed.
        Number number = (Number) format.parseObject(text, position);
        // The whole trimmed text must be consumed: "12abc" parses as 12 but stops at index 2 of 5,
        // so it is rejected.
        if (position.getIndex() != text.length()) {
            verified = false;
        } else if (position.getErrorIndex() >= 0) {
            verified = false;
        } else {
            verified = true;

            // All checks are combined with &=, so any failing rule rejects the value: with min 0
            // and max 10, "10.5" fails the max check while "10" passes.
            if (maxValue != null) {
                verified &= maxValue >= number.doubleValue();
            }
            if (minValue != null) {
                verified &= minValue <= number.doubleValue();
            }
            if (! negativ) {
                verified &= number.doubleValue() >= 0.0D;
            }
        }
        return verified;
    }

    /* (non-Javadoc)
     * @see de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung#getMeldung()
     */
    @Override
    public String getMeldung() {
        // Picks the message by priority: both bounds, then min only, then max only, then the sign
        // rule; the sign is mentioned only when no bound is set. %.2f prints the bounds with two
        // decimals, so 1 and 5 show as 1.00 and 5.00 with the default locale's separator.
        if (minValue != null && maxValue != null) {
            return String.format(translator.translate("Bitte geben Sie eine Zahl zwischen %.2f und %.2f ein."), minValue, maxValue);
        } else if (minValue != null) {
            return String.format(translator.translate("Bitte geben Sie eine Zahl größer gleich %.2f ein."), minValue);
        } else if (maxValue != null) {
            return String.format(translator.translate("Bitte geben Sie eine Zahl kleiner gleich %.2f ein."), maxValue);
        } else if (negativ) {
            return translator.translate("Bitte geben Sie eine Zahl ein.");
        } else {
            return translator.translate("Bitte geben Sie eine positive Zahl ein.");
        }
    }
}
