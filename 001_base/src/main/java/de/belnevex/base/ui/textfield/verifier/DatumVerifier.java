/*
 * Checks that a text field holds a parseable date, optionally between an inclusive lower and upper
 * bound. Parsing uses an AscDateFormat unless setFormat replaces it, and the same format renders
 * the bounds in the error message built by getMeldung. An AscTextField that is not dirty passes
 * without parsing unless its non-blank text gives no value, and an empty field passes only when
 * nullAllowed is set.
 */
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.format.AscDateFormat;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * {@link AbstractInputVerifierMeldung}, welche einen String gegen das Datumsformat "Mittel" für unterschiedliche Sprachen überprüft. Zusätzlich
 * kann ein minValue und/oder maxValue (inklusiv) angegeben werden um den Wertebereich einzuschränken.
 */
public class DatumVerifier extends AbstractInputVerifierMeldung {

	/**
	 * Used both to parse the input and to render the bounds in the message, so replacing it
	 * changes both.
	 */
	private DateFormat format;
	private boolean nullAllowed = true;
	private DateUtil minValue;
	private DateUtil maxValue;
	private final Translator translator;

	/**
	 * Erzeugt ein neues {@link DatumVerifier}
	 *
	 * @param translator
	 *            Übersetzung
	 */
	public DatumVerifier(Translator translator) {
		// The short constructors disallow empty input, although the field's initializer is true.
		this(translator, false);
	}

	/**
	 * Erzeugt ein neues {@link DatumVerifier}
	 *
	 * @param translator
	 *            Übersetzung
	 * @param nullAllowed
	 *            leeres Datumsfeld erlaubt?
	 */
	public DatumVerifier(Translator translator, boolean nullAllowed) {
		this(translator, nullAllowed, null, null);
	}

	/**
	 * Erzeugt ein neues {@link DatumVerifier}
	 *
	 * @param translator
	 *            Übersetzung
	 * @param nullAllowed
	 *            leeres Datumsfeld erlaubt?
	 * @param minValue
	 *            Kleinstes erlaubtes Datum (inklusiv)
	 * @param maxValue
	 *            Grösstes erlaubtes Datum (inklusiv)
	 */
	public DatumVerifier(Translator translator, boolean nullAllowed, DateUtil minValue, DateUtil maxValue) {
		super(translator.translate("Bitte geben Sie ein Datum ein."));
		this.translator = translator;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = new AscDateFormat();
		this.nullAllowed = nullAllowed;
	}

	/**
	 * Definiert der Format, welches beim verfizieren genutzt werden soll
	 *
	 * @param format
	 *            {@link DateFormat}
	 */
	public void setFormat(final DateFormat format) {
		this.format = format;
	}

	@Override
	public String getMeldung() {
		// The messages are HTML so the dialog shows the bounds in bold; the text chosen depends on
		// which bounds are set.
		if (minValue != null && maxValue != null) {
			return String.format(translator.translate("<html>Bitte geben Sie ein Datum zwischen <b>%s</b> und <b>%s</b> ein.</html>"),
					format.format(minValue), format.format(maxValue));
		}
		else if (minValue != null) {
			return String.format(translator.translate("<html>Bitte geben Sie ein Datum ab <b>%s</b> ein.</html>"), format.format(minValue));
		}
		else if (maxValue != null) {
			return String.format(translator.translate("<html>Bitte geben Sie ein Datum bis einschlie\u00dflich <b>%s</b> ein.</html>"),
					format.format(maxValue));
		}
		else {
			return super.getMeldung();
		}
	}

	@Override
	public boolean verify(JComponent input) {
		boolean verified = true;
		// An unchanged AscTextField is accepted without parsing, so its existing value is not
		// checked again; unchanged non-blank text without a value (put there by setText) is
		// still parsed below.
		if (input instanceof AscTextField<?> field && !field.isDirty()
				&& (field.getValue() != null || field.getText().trim().isEmpty())) {
			verified = true;
		}
		else if (input instanceof JTextComponent) {
			JTextComponent tc = (JTextComponent) input;
			if (tc.isEnabled() && tc.isEditable()) {
				// ObjectUtils.coalesce maps a null text to "" before trimming.
				if (nullAllowed && ObjectUtils.coalesce(tc.getText(), "").trim().isEmpty()) {
					verified = true;
				}
				else {
					ParsePosition position = new ParsePosition(0);
					String text = tc.getText().trim();
					try {
						// AscDateFormat throws for unparseable text and returns null for blank
						// text; the exception is caught below and counts as invalid.
						Date parse = format.parse(text, position);
						if (parse == null && (nullAllowed == false || !text.isEmpty())) {
							verified = false;
						}
						if (maxValue != null) {
							// The &= keeps an earlier false; the date fails when
							// beforeDate(maxValue, parse) holds, and otherwise passes including
							// the bound itself.
							verified &= !DateUtil.beforeDate(maxValue, parse);
						}
						if (minValue != null) {
							// Likewise the date fails when minValue.afterDate(parse) holds.
							verified &= !minValue.afterDate(parse);
						}
					}
					catch (Exception e) {
						verified = false;
					}
				}
			}
			else {
				// Disabled or read-only fields always pass.
				verified = true;
			}
		}
		return verified;
	}

	/**
	 * Liefert ein Boolean Flag welche sagt ob dieser Verifier leere Daten erlaubt
	 *
	 * @return ob dieser Verifier leere Daten erlaubt
	 */
	public boolean isNullAllowed() {
		return nullAllowed;
	}

	/**
	 * Einstellung ob dieser Verifier leere Daten erlaubt
	 *
	 * @param nullAllowed
	 *            ob dieser Verifier leere Daten erlaubt
	 */
	public void setNullAllowed(final boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
	}

	/**
	 * Liefert das minimale Datum (inkusive)
	 *
	 * @return minimales Datum oder {@code null}
	 */
	public DateUtil getMinValue() {
		return minValue;
	}

	/**
	 * Definerines minimale Datum (inkusive)
	 *
	 * @param minValue
	 *            minimales Datum (inkusive) oder {@code null}
	 */
	public void setMinValue(DateUtil minValue) {
		this.minValue = minValue;
	}

	/**
	 * Liefert das maximale Datum (inkusive)
	 *
	 * @return maximales Datum oder {@code null}
	 */
	public DateUtil getMaxValue() {
		return maxValue;
	}

	/**
	 * Definerines maximale Datum (inkusive)
	 *
	 * @param maxValue
	 *            maximales Datum (inkusive)
	 */
	public void setMaxValue(DateUtil maxValue) {
		this.maxValue = maxValue;
	}

}
