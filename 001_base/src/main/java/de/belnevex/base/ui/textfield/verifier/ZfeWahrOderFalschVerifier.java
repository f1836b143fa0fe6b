/*
 * Accepts only the words true or false, ignoring case and surrounding whitespace, in an enabled
 * and editable Swing text component, and supplies a translated hint. Blank text and disabled or
 * read-only components pass without further checks.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class ZfeWahrOderFalschVerifier extends AbstractInputVerifierMeldung {
    private final Translator translator;

    public ZfeWahrOderFalschVerifier(Translator translator) {
        super();
        this.translator = translator;
    }
    
    @Override
    public boolean verify(JComponent input) {
        // Components that are not text components keep the initial false and are rejected.
        boolean verify = false;
        if (input instanceof JTextComponent) {

            final JTextComponent textComponent = (JTextComponent) input;
            if (!textComponent.isEnabled() || !textComponent.isEditable()) {
                verify = true;
            } else {
                String text = textComponent.getText().trim();
                if(text == null || text.isEmpty()) {
                    verify = true;
                } else {
                    // Lower-casing makes the check case-insensitive: "TRUE" and " False " pass,
                    // while "yes" or "1" fail.
                    text = text.toLowerCase();
                    if(text.equals("false") || text.equals("true")) {
                        verify = true;
                    } else {
                        verify = false;
                    }
                }
            }

        }
        return verify;
    }
    
    @Override
    public String getMeldung() {
        // The message contains a line break, so it spans two lines where it is shown.
        return translator.translate("Eingabe ungültig.\nBitte geben Sie 'true' oder 'false' ein.");
    }
}
