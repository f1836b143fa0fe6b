/*
 * Contract for a working-day calendar: classifies a day, names its bank holiday, counts working
 * days in a range, and reports weekend days and a summary for a span.
 */
package de.belnevex.base.util;

import java.util.List;

public interface WorkingDayModel {
	/**
	 * Day-type codes.
	 */
	public static final int TYPE_ARBEITSTAG	=10;
	public static final int TYPE_SAMSTAG 	=11;
	public static final int TYPE_SONNTAG 	=12;
	public static final int TYPE_FEIERTAG 	=13;
	public static final int TYPE_GLEITZEIT 	=16;
	public static final int TYPE_BRUECKENTAG =17;
	public static final int TYPE_ABWESENHEIT =18;
	public static final int TYPE_FERIENTAG = 19;


	
	
	/**
	 * Codes for kinds of absence, a separate numbering from the day types above.
	 */
	public static final int ABWESENHEITSART_GLEITZEIT = 7;
	public static final int ABWESENHEITSART_MEHRARBEIT = 8;
	public static final int ABWESENHEITSART_FREISTELLUNG = 5;
	public static final int ABWESENHEITSART_URLAUB = 9;
	public static final int ABWESENHEITSART_DIENSTREISE = 3;
	public static final int ABWESENHEITSART_INFORMATION = 6;

	public int getDayType(DateUtil currentCellBeginn);
	public String getBankHolidayName(DateUtil currentCellBeginn);
	/**
	 * The double result lets a count be fractional.
	 */
	public double getNumberOfWorkingDays(DateUtil startDate, DateUtil endDate );

	public boolean isWorkingDay(DateUtil currentCellBeginn);

	public int getWochenendTag1(DateUtil currentCellBeginn);
	public int getWochenendTag2(DateUtil currentCellBeginn);



	public List<List> getSummary(DateUtil start, DateUtil ende, boolean detailliert);

};
