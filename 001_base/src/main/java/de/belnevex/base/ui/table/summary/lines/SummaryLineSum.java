package de.belnevex.base.ui.table.summary.lines;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.Duration;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Berechnet die Summe aller Spaltenwerte. Pro Datentyp wird eine andere
 * Rechenvorschrift verwendet
 */
public class SummaryLineSum extends AbstractSummaryLine {

	/**
	 * Erzeugt ein {@code SummaryLineSum} mit festen Werten für Spalten.
	 */
	public SummaryLineSum(Map<Integer, FormattedValue> fixedValues) {
		super(fixedValues);
	}

	/**
	 * Berechnet bei zwei {@link Object}s die Summe. Geeignet ist die Methode für die
	 * Datentypen
	 * <ul>
	 * <li>{@link Double}</li>
	 * <li>{@link Float}</li>
	 * <li>{@link Integer}</li>
	 * <li>{@link Long}</li>
	 * <li>{@link Duration}</li>
	 * </ul>
	 * Passt der Typ von {@code current} nicht zu {@code next}, wird {@code next}
	 * zurückgegeben.
	 *
	 * @return current + next oder ein leerer String, wenn kein Wert summiert werden kann
	 */
	@Override
	protected Object combine(Object current, Object next) {
		Object ret = null;
		if (next instanceof Number) {
			Number nextNumber = (Number) next;
			if (current instanceof Number) {
				Number currentNumber = (Number) current;
				boolean isAllFloatingPoint = isFPNumber(current) || isFPNumber(next);
				if (!isAllFloatingPoint) {
					ret = (nextNumber.longValue() + currentNumber.longValue());
				} else {
					ret = (nextNumber.doubleValue() + currentNumber.doubleValue());
				}
			} else {
				ret = next;
			}
		} else if (next instanceof Duration) {
			Duration nextDuration = (Duration) next;
			if (current instanceof Duration) {
				Duration currentDuration = (Duration) current;
				ret = nextDuration.plus(currentDuration);
			} else {
				ret = next;
			}
		}
		// a value that cannot be summed keeps the running sum
		if (ret == null) {
			ret = current;
		}
		return ret == null ? "" : ret;
	}

	private boolean isFPNumber(Object object) {
		return object instanceof Float || object instanceof Double || object instanceof BigDecimal;
	}
}
