/*
 * Formats a Duration as rounded whole hours with grouping, and parses a signed whole-hour integer
 * back.
 */
package de.belnevex.base.util;

import java.text.FieldPosition;
import java.text.ParsePosition;

class DurationFormatHH extends DurationFormat {
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo,	FieldPosition pos) {
		if(obj instanceof Duration) {
			Duration d = (Duration)obj;
			
			// The sign comes from the tick count and the digits from the absolute rounded hours,
			// so -90 minutes prints "-2".
			String gesamt = (d.lessThan(Duration.ZERO_DURATION) ? "-" : "");
			gesamt += DurationFormat.tausenderTrennFormatierung.format(Math.abs(d.getStundenGerundet()));
			
			toAppendTo.append(gesamt);
			
			return toAppendTo;
		}else{
			throw new IllegalArgumentException("Argument must be of type asc.util.Duration");
		}
	}
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		Duration ret = null;

		boolean minus = false;
		
		// A leading sign moves pos past it. The rest must be a whole number; the grouping
		// separators that format writes are skipped, so "1,5" yields null where the locale groups
		// with dots.
		if(source.startsWith("-")) {
			minus = true;
			pos.setIndex(pos.getIndex() + 1);
		}else{
			if(source.startsWith("+"))
				pos.setIndex(pos.getIndex() + 1);
		}
		
		try {
			
			long stunden = Long.parseLong(source.substring(pos.getIndex()).replace(
					String.valueOf(DurationFormat.tausenderTrennFormatierung.getDecimalFormatSymbols().getGroupingSeparator()), ""));
			if(!minus) {
				// The int literal 0 selects the (hours, minutes) constructor.
				ret = new Duration(stunden, 0);
			}else{
				ret = new Duration(-stunden, 0);
			}
			pos.setIndex(source.length() + 1);
		} catch (NumberFormatException nfe) {
			ret = null;
		}catch(ArrayIndexOutOfBoundsException aobe) {
			ret = null;
		}
		return ret;
	}
}
