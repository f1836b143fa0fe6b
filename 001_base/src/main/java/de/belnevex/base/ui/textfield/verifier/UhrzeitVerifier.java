/*
 * Checks that a Swing text component holds a time of day by parsing its trimmed text with an
 * UhrzeitFormatDate, and reports a fixed hint handed to the base constructor. Disabled or
 * read-only components are accepted, and blank text is accepted only when nullAllowed was given as
 * true. The only rejection path is an exception thrown while parsing.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.format.UhrzeitFormatDate;
import de.belnevex.base.util.ObjectUtils;

import java.text.ParsePosition;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class UhrzeitVerifier extends AbstractInputVerifierMeldung {

    /**
     * Holds the time format used for parsing, despite its name.
     */
    private final UhrzeitFormatDate numberFormat;
    private final boolean nullAllowed;

    public UhrzeitVerifier(Translator translator) {
        // Unlike the numeric checks, the short constructor rejects blank input.
        this(translator, false);
    }

    public UhrzeitVerifier(Translator translator, boolean nullAllowed) {
        super("Bitte geben Sie eine Uhrzeit ein.");
        numberFormat = new UhrzeitFormatDate();
        this.nullAllowed = nullAllowed;
    }

    /* (non-Javadoc)
     * @see de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung#verify(javax.swing.JComponent)
     */
    @Override
    public boolean verify(JComponent input) {
        boolean verified = true;

        if (input instanceof JTextComponent tc) {
            if (! tc.isEnabled() || ! tc.isEditable()) {
                verified = true;
            } else {
                if (nullAllowed && ObjectUtils.coalesce(tc.getText(), "").trim().isEmpty()) {
                    verified = true; // null-Wert und erlaubt
                } else {
                    // The parse position is not inspected afterwards, so the result depends solely
                    // on whether UhrzeitFormatDate.parse throws for the given text.
                    ParsePosition position = new ParsePosition(0);
                    String text = tc.getText().trim();
                    try {
                        numberFormat.parse(text, position);
                    }
                    catch (Exception e) {
                        verified = false;
                    }
                }
            }
        }

        return verified;
    }
}
