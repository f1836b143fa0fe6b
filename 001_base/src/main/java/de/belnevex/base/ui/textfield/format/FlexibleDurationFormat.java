/*
 * Reads a duration typed either as a decimal number of hours or in DurationFormat's notation, and
 * prints durations with DurationFormat.getInstance(1). Blank or unreadable text makes parseObject
 * throw an IllegalArgumentException instead of returning null.
 */
package de.belnevex.base.ui.textfield.format;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;

import java.math.BigDecimal;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

public class FlexibleDurationFormat extends Format {

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		return DurationFormat.getInstance(1).format(obj, toAppendTo, pos);
	}

	public Duration parse(String source, ParsePosition pos) {
		return (Duration) parseObject(source, pos);
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		Object ret = null;
		source = source.trim();
		if(!source.isEmpty()) {
			int tmpIndex = pos.getIndex();
            ret = tryParse(source, pos, NumberFormat.getNumberInstance());
            // DecimalFormat returns a Double only for fractional input; whole numbers come back as
            // Long and fall through to DurationFormat. The fraction is turned into minutes and
            // truncated, e.g. 1.75 gives 1 h 45 min and 1.99 gives 1 h 59 min.
            if(ret instanceof Double) {
				Number number = (Number) ret;
				long stunden = number.intValue();
				int minuten = BigDecimal.valueOf(number.doubleValue()).subtract(BigDecimal.valueOf(stunden))
						.multiply(BigDecimal.valueOf(60)).intValue();
				ret = new Duration(stunden, minuten);
			}
			else {
				// Resets the position that the number attempt may have moved before the second
				// attempt.
				pos.setIndex(tmpIndex);
				ret = tryParse(source, pos, DurationFormat.getInstance(1));
			}
		}
		if(ret == null) {
			throw new IllegalArgumentException("Keine g\u00fcltige Duration");
		}
		return ret;
	}

	/**
	 * Swallows any parse exception and signals failure with null, so the caller can try the next
	 * format.
	 */
	private Object tryParse(String source, ParsePosition pos, Format format) {
		Object ret = null;

		try {
            ret = format.parseObject(source, pos);
        } catch (Exception e) {
            // nicht parsebar: null liefern
        }
		return ret;
	}

	public Duration parse(String text) throws ParseException {
		return parse(text, new ParsePosition(0));
	}


}
