/*
 * Describes a period by its start date, its end date and one of four TimeUnitType kinds.
 */
package de.belnevex.base.util;

public interface TimeUnit {
	public enum TimeUnitType {MONTH, QUARTAL, YEAR, DATERANGE} ;
	
	public DateUtil getStartDate();
	public DateUtil getEndDate();
	public TimeUnitType getUnitType();
}
