package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts any text unless empty input is forbidden; then a blank editable, enabled text field
 * fails, and all other cases pass.
 */
public class DefaultInputVerifier extends AbstractInputVerifierMeldung {
	private boolean nullAllowed = true;

	/**
	 * @param translator
	 * @param nullAllowed
	 *            leerer String erlaubt?
	 */
	public DefaultInputVerifier(Translator translator, boolean nullAllowed) {
		// The message is set by the other constructor first, because this(...) must be the first
		// statement.
		this(translator);
		this.nullAllowed = nullAllowed;
	}

	/**
	 * @param translator
	 */
	public DefaultInputVerifier(Translator translator) {
		super(translator.translate("Bitte geben Sie einen g\u00fcltigen Text ein."));
	}

	@Override
	public boolean verify(JComponent input) {
		boolean verified = true;
		if (input instanceof JTextComponent) {
			final JTextComponent jTextComponent = (JTextComponent) input;
			if (jTextComponent.isEditable() && jTextComponent.isEnabled()) {
				if (nullAllowed == false && jTextComponent.getText().trim().isEmpty()) {
					verified = false;
				}
			}
		}

		return verified;
	}
}
