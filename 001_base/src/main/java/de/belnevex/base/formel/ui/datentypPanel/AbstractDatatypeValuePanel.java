/*
 * Base for the typed value panels: it keeps the translator and graphic handed in at construction,
 * and the list of ValueChangedListeners that subclasses notify from their own commit handlers. The
 * list is created only on the first add, so a panel with no listeners holds none.
 */
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractDatatypeValuePanel<T> extends JMABPanel implements DatatypeValuePanelInterface<T> {

	private static final long serialVersionUID = 1L;

	private List<ValueChangedListener<T>> valueChangedListenerList;
	private final Translator translator;
	private final MeisGraphic graphic;

	public AbstractDatatypeValuePanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler);
		this.translator = translator;
		this.graphic = graphic;
	}

	public Translator getTranslator() {
		return translator;
	}

	public String translate(String text) {
		return getTranslator().translate(text);
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	/**
	 * Gives back an immutable empty list until a listener is added, so subclasses can loop over
	 * the result without a null check; nothing may be added to the returned list.
	 */
	protected List<ValueChangedListener<T>> getValueChangeListenerList() {
		if (valueChangedListenerList == null) {
			return Collections.emptyList();
		} else {
			return valueChangedListenerList;
		}
	}

	@Override
	public void addValueChangedListener(ValueChangedListener<T> listener) {
		if (valueChangedListenerList == null) {
			valueChangedListenerList = new ArrayList<ValueChangedListener<T>>();
		}
		// A listener added twice stays in the list twice and is called twice per change.
		valueChangedListenerList.add(listener);
	}

	@Override
	public void removeValueChangeListener(ValueChangedListener<T> listener) {
		// Removing before any add, or removing an unknown listener, changes nothing; only the
		// first matching entry is removed.
		if (valueChangedListenerList == null) {
			return;
		}
		valueChangedListenerList.remove(listener);
	}

	/**
	 * The shown number and text panels implement this by detaching their commit relay around the
	 * write.
	 */
	public abstract void setValueWithoutListener(T value);
}
