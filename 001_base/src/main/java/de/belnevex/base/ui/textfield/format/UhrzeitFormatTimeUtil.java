/*
 * Adapts UhrzeitFormatDate to TimeUtil values: format turns a TimeUtil into a Date on a freshly
 * created DateUtil before formatting, and parseObject wraps the parsed Date in a new TimeUtil.
 * Invalid text propagates UhrzeitFormatDate's IllegalArgumentException.
 */
package de.belnevex.base.ui.textfield.format;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Date;

public class UhrzeitFormatTimeUtil extends Format {

	private static final long serialVersionUID = 7068555637819229760L;
	private final UhrzeitFormatDate uhrzeitFormatDate;

	public UhrzeitFormatTimeUtil() {
		uhrzeitFormatDate = new UhrzeitFormatDate();
	}

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		DateUtil theDate = new DateUtil();
		if(obj instanceof TimeUtil) {
			return uhrzeitFormatDate.format(((TimeUtil)obj).getDate(theDate), toAppendTo, pos);
		}
		// Any other argument type, including null, is rejected.
		throw new IllegalArgumentException("Argument must be of type de.belnevex.base.util.TimeUtil");
	}

	public TimeUtil parse(String source, ParsePosition pos) {
		return (TimeUtil) parseObject(source, pos);
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		Date parsedDate = uhrzeitFormatDate.parse(source, pos);
		return new TimeUtil(parsedDate);
	}

}
