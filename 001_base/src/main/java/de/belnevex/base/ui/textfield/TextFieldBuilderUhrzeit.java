/*
 * Base for time-of-day fields whose value type T is set by the Format a subclass returns from
 * createUhrzeitFormat. The constructor installs an UhrzeitDocument and an UhrzeitVerifier, calls
 * rightJustify, and then sets the initial value. nullAllowed stays false until nullAllowed(true)
 * rebuilds both. createTextField makes a new Format for each field and uses it for parsing and
 * display.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.UhrzeitDocument;
import de.belnevex.base.ui.textfield.verifier.UhrzeitVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

import java.text.Format;
import java.text.ParseException;

/**
 * Die TextFieldBuilderUhrzeit-Klasse
 * 
 * 
 * 
 */
public abstract class TextFieldBuilderUhrzeit<T> extends TextFieldBuilder<T> {

	private boolean nullAllowed;
	private final Translator translator;

	public TextFieldBuilderUhrzeit(RRMHandler rrmHandler, Translator translator) {
		this(rrmHandler, translator, null);
	}

	public TextFieldBuilderUhrzeit(RRMHandler rrmHandler, Translator translator, T date) {
		super(rrmHandler);
		this.translator = translator;
		updateDocument();
		rightJustify();
		initValue(date);
	}

	@Override
	public TextFieldBuilderUhrzeit<T> nullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
		updateDocument();
		return this;
	}

	private void updateDocument() {
		setDocument(new UhrzeitDocument());
		setInputVerifier(new UhrzeitVerifier(translator, nullAllowed));
	}

	@Override
	protected AscTextField<T> createTextField(RRMHandler rrmHandler) {
		final Format timeInstance = createUhrzeitFormat();
		return new AscTextField<T>(rrmHandler) {

			@Override
			public T getValue() {
				// Surrounding spaces are dropped and an empty field gives null without parsing;
				// the cast to T is unchecked, so the Format must return T.
				String text = getText().trim();
				T ret = null; // default wenn Fehler ret wird null;
				try {
					if (!text.isEmpty()) {
						ret = (T) timeInstance.parseObject(text);
					}
				} catch (ParseException | IllegalArgumentException e) {
					// do nothing default ret=null bleibt bestehen
				}
				return ret;
			}

			@Override
			public void setValue(T value) {
				String format = null;
				if (value != null) {
					format = timeInstance.format(value);
				}
				if (format != null) {
					setText(format);
				} else {
					// A null value, or a format result of null, clears the field with
					// setText(null).
					setText(null);
				}
			}
		};
	}

	protected abstract Format createUhrzeitFormat();

}
