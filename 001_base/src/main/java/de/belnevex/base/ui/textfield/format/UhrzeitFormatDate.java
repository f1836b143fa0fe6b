/*
 * Parses a time of day from loose input by trying stricter forms first: the locale's short time,
 * "HH:mm", hour-only or compact four-digit forms after zero padding, and finally a decimal number
 * of hours. Formatting always uses the locale's short time. Any text none of these accept makes
 * parseObject throw an IllegalArgumentException.
 */
package de.belnevex.base.ui.textfield.format;

import de.belnevex.base.util.StringUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UhrzeitFormatDate extends Format {

    private static final Logger log = LoggerFactory.getLogger(UhrzeitFormatDate.class);

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(obj, toAppendTo, pos);
    }

    public Date parse(String source, ParsePosition pos) {
        return (Date) parseObject(source, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        Object ret = null;
        source = source.trim();
        if (!source.isEmpty()) {
            ret = tryParse(source, pos, DateFormat.getTimeInstance(DateFormat.SHORT));
            if (ret == null) {
                ret = tryParse(source, pos, new SimpleDateFormat("HH:mm"));
            }
            if (ret == null) {
                // Inputs of one or two characters are padded with '0' to two and read as an hour
                // only.
                if (source.length() <= 2) {
                    ret = tryParse(StringUtils.pad(source, '0', 2, true), pos, new SimpleDateFormat("HH"));
                }
                if (ret == null && source.length() <= 4) {
                    // Up to four characters are padded with '0' to four and read as HHmm;
                    // three-character input also gets a second try with padding on the other side,
                    // since a three-digit time such as 930 can only be valid with the zero on one
                    // of the two sides.
                    ret = tryParse(StringUtils.pad(source, '0', 4, false), pos, new SimpleDateFormat("HHmm"));
                    if (ret == null && source.length() == 3) {
                        ret = tryParse(StringUtils.pad(source, '0', 4, true), pos, new SimpleDateFormat("HHmm"));
                    }
                }
                if (ret == null) {
                    try {
                        // Last resort: a number such as 7.5 gives hour 7 and minute (7.5 * 60) %
                        // 60 = 30, i.e. 07:30. Unlike the pattern attempts, this result carries
                        // today's date, and values outside 0 to 24 leave ret null.
                        Number parse = NumberFormat.getInstance().parse(source, pos);
                        if (parse != null) {
                            Calendar cal = Calendar.getInstance();
                            if (parse.doubleValue() >= 0 && parse.doubleValue() <= 24) {
                                // With hour 24 the lenient calendar rolls over to midnight of the
                                // following day.
                                cal.set(Calendar.HOUR_OF_DAY, parse.intValue());
                                cal.set(Calendar.MINUTE, BigDecimal.valueOf(parse.doubleValue()).multiply(BigDecimal.valueOf(60)).intValue() % 60);
                                cal.set(Calendar.SECOND, 0);
                                cal.set(Calendar.MILLISECOND, 0);
                                ret = cal.getTime();
                            }
                        }
                    }
                    catch (Exception e) {
                        log.error("Caught Exception", e);
                    }
                }
            }
        }
        if (ret == null) {
            throw new IllegalArgumentException("Keine g\u00fcltige Uhrzeit");
        }
        return ret;
    }

    /**
     * Makes the format strict so out-of-range values such as 25:00 fail instead of rolling over;
     * exceptions become null.
     */
    private Object tryParse(String source, ParsePosition pos, DateFormat format) {
        format.setLenient(false);
        Object ret = null;

        try {
            ret = format.parseObject(source, pos);
        }
        catch (Exception e) {
            // nicht parsebar: null liefern
        }
        return ret;
    }

    public Date parse(String text) throws ParseException {
        return parse(text, new ParsePosition(0));
    }

}
