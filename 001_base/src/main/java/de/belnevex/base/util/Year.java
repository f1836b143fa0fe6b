/*
 * A calendar year as a TimeUnit, with its first and last day computed once at construction.
 * Ordering uses the year number, while equality and hashing use only the start date.
 * getYearsBetween collects the distinct years touched by the months of a span into a sorted set.
 */
package de.belnevex.base.util;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Year implements Comparable<Year>, Serializable, TimeUnit {
	private static final long serialVersionUID = 921574821803951390L;
	int  year;
	/**
	 * Set by the constructor from DateUtil helpers and not reassigned elsewhere in this class.
	 */
	DateUtil startDate;
	DateUtil endDate;

	public Year(DateUtil du)
	{
		this(du.getYear());
	}


	public Year(int year)
	{
		this.year = year;
		this.startDate =  DateUtil.getErsteTagImJahr(year);
		this.endDate = DateUtil.getLetzteTagImJahr(year);
	}


	public Integer getYear()
	{
		return year;
	}

	@Override
	public String toString()
	{
		return "" + year;
	}


	@Override
	public int compareTo(final Year o) {
		return this.getYear().compareTo(o.getYear());
	}


	@Override
	public DateUtil getStartDate() {
		return startDate;
	}


	@Override
	public DateUtil getEndDate() {
		return endDate;
	}

	/**
	 * One Year per month from DateUtil.getMonateZwischen; the TreeSet drops duplicates through
	 * compareTo and keeps ascending order, so a span from November to the next February gives two
	 * years.
	 */
	public static Set<Year> getYearsBetween(DateUtil start, DateUtil end)
	{
		Set<Year> retSet = new TreeSet<Year>();
		List<DateUtil> monate = DateUtil.getMonateZwischen(start, end);
		for (DateUtil du:monate)
		{
			retSet.add(new Year(du));
		}

		return retSet;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((startDate == null) ? 0 : startDate.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj)
	{
			if (this == obj){ return true;}
			if (obj == null){ return false;}
			if (getClass() != obj.getClass()){ return false;}
			final Year other = (Year) obj;
			if (startDate == null)
			{
					if (other.startDate != null){ return false;}
					} else if (!startDate.equals(other.startDate)){ return false;}
			return true;
	}

	@Override
	public TimeUnitType getUnitType(){
		return TimeUnit.TimeUnitType.YEAR;
	}


}
