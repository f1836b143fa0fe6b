/*
 * Holds number, date and percent formatters as interface constants, each created once when the
 * interface is initialised.
 */
package de.belnevex.base.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/**
 * Sammelt die DateFormat & DecimalFormat-Objekte des Systems an einer Stelle.
 * Diese Objekte haben damit eine lange Lebensdauer und müssen nicht immer
 * neu instanziiert werden!
 */
public interface FormatUtils {

    /**
     * Always two decimals and no grouping: 1234.5 gives 1234.50, with the default locale's decimal
     * separator.
     */
    public static final DecimalFormat DECIMAL_MIT_NKS_OHNE_TSD_TR = new DecimalFormat("0.00");
    /**
     * Groups every three digits and keeps two decimals: 1234.5 gives 1,234.50 in an English
     * default locale.
     */
    public static final DecimalFormat DECIMAL_MIT_NKS = new DecimalFormat("###,##0.00");
    /**
     * At least one and at most two decimals: 1.5 gives 1.5 and 3 gives 3.0.
     */
    public static final DecimalFormat DECIMAL_SIMPLE = new DecimalFormat("#0.0#");
    public static final DecimalFormat DECIMAL_OHNE_NKS = new DecimalFormat("###,##0");

    public static final SimpleDateFormat DATE_FORMAT_DMY = new SimpleDateFormat("dd.MM.yyyy");
    public static final SimpleDateFormat DATE_FORMAT_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    /**
     * The pattern has a two-digit year, dots, and an underscore before hour and minute, so it does
     * not give the yyyyMMdd form its name contains.
     */
    public static final SimpleDateFormat DATE_FORMAT_YYYYMMDD_HHMM = new SimpleDateFormat("yy.MM.dd_HHmm");
    /**
     * Style-based formats take their layout from the default locale at initialisation.
     */
    public static final DateFormat DATE_FORMAT_DMY_SHORT =  DateFormat.getDateInstance(DateFormat.SHORT);
    public static final DateFormat DATE_FORMAT_DMY_MEDIUM=  DateFormat.getDateInstance(DateFormat.MEDIUM);
    public static final DateFormat DATE_TIME_FORMAT_SHORT =  DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
    public static final SimpleDateFormat DATE_FORMAT_MY = new SimpleDateFormat("MM.yyyy");

	public final static SimpleDateFormat DATE_FORMAT_MONAT_YYYY = new SimpleDateFormat("MMMM yyyy");
	public final static SimpleDateFormat DATE_FORMAT_MNT_YYYY = new SimpleDateFormat("MMM yyyy");

    /**
     * 0.25 gives 25% in the default locale.
     */
    public static final NumberFormat PERCENTFORMAT = NumberFormat.getPercentInstance();

    public static final SimpleDateFormat DATE_TIME_FORMAT_DMYHM = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	public static final DurationFormat DURATION_FORMAT_HHMM = new DurationFormatHHMM();
}
