/*
 * Limits the trimmed length of text in a Swing text component to an optional maximum character
 * count and supplies a translated message naming that limit. Blank text and disabled or read-only
 * components are accepted; without a limit every text passes.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class ZfeTextVerifier extends AbstractInputVerifierMeldung {
    private final Translator translator;
    /**
     * Maximum number of characters after trimming; null means no limit.
     */
    private Integer maxZeichenanzahl = null;


    public ZfeTextVerifier(Translator translator) {
        super();
        this.translator = translator;
        maxZeichenanzahl = null;
    }
    
    @Override
    public boolean verify(JComponent input) {
        boolean verify = false;
        // verify starts as false, so components that are not text components are rejected here,
        // unlike in the numeric checks.
        if (input instanceof JTextComponent) {

            final JTextComponent textComponent = (JTextComponent) input;
            if (!textComponent.isEnabled() || !textComponent.isEditable()) {
                verify = true;
            } else {
                // Length is measured after trimming, so with a limit of 5 the text "  abcde  "
                // passes while "abcdef" fails.
                String text = textComponent.getText().trim();
                if(text == null || text.isEmpty()) {
                    verify = true;
                } else if (maxZeichenanzahl != null) {
                    // A text exactly as long as the limit passes; with a limit of 3, "abc" passes
                    // and "abcd" fails.
                    if(text.length() > maxZeichenanzahl) {
                        verify = false;
                    } else {
                        verify = true;
                    }
                } else {
                    verify = true;
                }
            }

        }
        return verify;
    }
    
    public Integer getMaxZeichenanzahl() {
        return maxZeichenanzahl;
    }
    
    public void setMaxZeichenanzahl(Integer maxZeichenanzahl) {
        this.maxZeichenanzahl = maxZeichenanzahl;
    }

    @Override
    public String getMeldung() {
        // The limit is inserted into the text before translation, so the translator receives a
        // sentence that already contains the number.
        if(maxZeichenanzahl != null) {
            StringBuilder builder = new StringBuilder();
            builder
            .append("Bitte geben Sie einem Begriff kleiner ")
            .append(maxZeichenanzahl)
            .append(" Zeichen ein.");
            return translator.translate(builder.toString());
        } else {
            return translator.translate("Eingabe ungültig.");
        }
    }
}
