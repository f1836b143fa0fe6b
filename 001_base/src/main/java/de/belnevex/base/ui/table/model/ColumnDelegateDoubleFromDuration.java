/*
 * Wraps another column so that its duration cells appear as decimal-hour doubles; the target's
 * name and tooltip are copied once, at construction.
 */
package de.belnevex.base.ui.table.model;

import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.Duration;

/**
 * Stellt die Werte einer Duration-Spalte als Dezimalstunden dar.
 *
 * @param <E>
 */
public class ColumnDelegateDoubleFromDuration<E> extends ColumnDelegate<E> {

	public ColumnDelegateDoubleFromDuration(final ColumnDelegate<E> target) {
		// No setter or range is passed, so this column has none. Only getValue is overridden, so
		// tooltip, font style and enabled state use ColumnValue's defaults.
		super(FormattedDouble.class, target.getColumnName(), target.getHeaderTooltip(), new ColumnValue<E>() {
			@Override
			public Object getValue(E e) {
				Object value = target.getColumnValue().getValue(e);
				// A plain Duration becomes the bare decimal-hour value. A FormattedDuration keeps
				// its justification, colors and font style. Anything else, including null, passes
				// through unchanged.
				if (value instanceof Duration) {
					value = ((Duration) value).getStundenDezimal();
				} else if (value instanceof FormattedDuration) {
					FormattedDuration formattedDuration = (FormattedDuration) value;
					value = new FormattedDouble(Double.valueOf(formattedDuration.getTheObject().getStundenDezimal()), formattedDuration.getJustification(), formattedDuration.getForeGround(), formattedDuration.getBackGround(), formattedDuration.getFontStyle().intValue());
				}
				return value;
			}
		});
	}

}
