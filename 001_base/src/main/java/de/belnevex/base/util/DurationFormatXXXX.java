/*
 * Formats and parses a Duration as decimal hours through FormatUtils.DECIMAL_MIT_NKS.
 */
package de.belnevex.base.util;

import java.text.FieldPosition;
import java.text.ParsePosition;

class DurationFormatXXXX extends DurationFormat {
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo,	FieldPosition pos) {
		if(obj instanceof Duration) {
			Duration d = (Duration)obj;
			
			// getStundenDezimal uses whole minutes, so 90 minutes becomes 1.5.
			String stundenDezimalString = FormatUtils.DECIMAL_MIT_NKS.format(d.getStundenDezimal());
			
			toAppendTo.append(stundenDezimalString);
			
			return toAppendTo;
		}else{
			throw new IllegalArgumentException("Argument must be of type asc.util.Duration");
		}
	}
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		
		// A number goes to the decimal-hours constructor, so 1.25 becomes 1:15. Anything else
		// gives null.
		Object parse = FormatUtils.DECIMAL_MIT_NKS.parseObject(source, pos);
		if(parse instanceof Number)
			return new Duration(((Number)parse).doubleValue(), TimeConstants.STUNDE);
		else
			return null;
	}
}
