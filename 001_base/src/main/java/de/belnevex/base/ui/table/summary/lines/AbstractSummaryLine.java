package de.belnevex.base.ui.table.summary.lines;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingConstants;

abstract class AbstractSummaryLine implements SummaryLine {

	protected abstract Object combine(Object current, Object next);

	@Override
	public FormattedValue calculate(List<Object> values) {
		final AtomicReference<Object> ref = new AtomicReference<>();
		values.forEach(obj -> ref.set(combine(ref.get(), unwrapFormattedObject(obj))));
		return new FormattedValue(getJustification(), null, null) {
			@Override
			public Object getTheObject() {
				return ref.get();
			}
		};
	}

	protected int getJustification() {
		return SwingConstants.RIGHT;
	}

	private Object unwrapFormattedObject(Object obj) {
		if (obj instanceof FormattedValue) {
			FormattedValue fv = (FormattedValue) obj;
			obj = fv.getTheObject();
		}
		return obj;
	}

	/**
	 * Erzeugt ein {@code AbstractSummaryLine} ohne feste Werte für Spalten.
	 */
	public AbstractSummaryLine() {
	}

	/**
	 * Erzeugt ein {@code AbstractSummaryLine} mit festen Werten für Spalten
	 */
	public AbstractSummaryLine(Map<Integer, FormattedValue> fixedValues) {
		fixedValueForColumn.putAll(fixedValues);
	}

	private final Map<Integer, FormattedValue> fixedValueForColumn = new HashMap<>();

	/**
	 * Setzt einen festen Wert für eine Spalte der {@link AscTable}
	 */
	public void setFixedValueForColumn(int column, FormattedValue fixedValue) {
		fixedValueForColumn.put(column, fixedValue);
	}

	/**
	 *
	 * @return Der feste Wert einer Spalte. {@code null} wenn keiner gesetzt ist.
	 */
	@Override
	public FormattedValue getFixedValue(int column) {
		return fixedValueForColumn.get(column);
	}
}
