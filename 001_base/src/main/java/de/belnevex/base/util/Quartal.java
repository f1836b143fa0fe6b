/*
 * A calendar quarter of a year, holding its first and last day as DateUtil values. Equality,
 * hashing and ordering all depend only on startDate, which lets getQuartalsBetween collapse months
 * into distinct, sorted quarters.
 */
package de.belnevex.base.util;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eine Quartals-Repräsentation
 */
public class Quartal implements Comparable<Quartal>, Serializable, TimeUnit {
	private static final long serialVersionUID = -133531432039296895L;
	
	private static final Logger log = LoggerFactory.getLogger(Quartal.class);

	int year;
	int quartal;
	DateUtil startDate;
	DateUtil endDate;

	public Quartal(DateUtil du) {
		// Maps the month to its quarter: getMonth() of 4 gives (4+1)/3.0 = 1.67, rounded up to
		// quarter 2.
		this((int) Math.ceil((du.getMonth() + 1) / 3.0), du.getYear());
	}

	/**
	 * Das Quartal soll nur Werte zwischen 1 und inklusive 4 annehmen.
	 */
	public Quartal(int quartal, int year) {
		this.quartal = quartal;
		this.year = year;

		// A quarter outside 1 to 4 matches no case and leaves startDate and endDate null.
		switch (quartal) {
		case 1:
			this.startDate = DateUtil.getErsteTagIm_1_Quartal(year);
			this.endDate = DateUtil.getLetzteTagIm_1_Quartal(year);
			break;
		case 2:
			this.startDate = DateUtil.getErsteTagIm_2_Quartal(year);
			this.endDate = DateUtil.getLetzteTagIm_2_Quartal(year);
			break;
		case 3:
			this.startDate = DateUtil.getErsteTagIm_3_Quartal(year);
			this.endDate = DateUtil.getLetzteTagIm_3_Quartal(year);
			break;
		case 4:
			this.startDate = DateUtil.getErsteTagIm_4_Quartal(year);
			this.endDate = DateUtil.getLetzteTagIm_4_Quartal(year);
			break;
		}
	}

	public int getYear() {
		return year;
	}

	public int getQuartal() {
		return quartal;
	}

	@Override
	public DateUtil getStartDate() {
		return startDate;
	}

	@Override
	public DateUtil getEndDate() {
		return endDate;
	}
	
	public boolean isInYear(int year) {
		return getYear() == year;
	}

	public int compareTo(Quartal o) {
		return getStartDate().compareTo(o.getStartDate());
	}

	@Override
	public String toString() {
		return "Q" + quartal + "/" + year;
	}
	
	public static Set<Quartal> getQuartalsBetween(DateUtil start, DateUtil end) {
		// The TreeSet orders by compareTo, so the several months of one quarter produce a single
		// entry, sorted by start date.
		Set<Quartal> retSet = new TreeSet<Quartal>();
		List<DateUtil> monate = DateUtil.getMonateZwischen(start, end);
		for (DateUtil du : monate) {
			retSet.add(new Quartal(du));
		}
		return retSet;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only startDate, so it agrees with equals.
		result = prime * result + ((startDate == null) ? 0 : startDate.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Quartal other = (Quartal) obj;
		if (startDate == null) {
			if (other.startDate != null)
				return false;
		} else if (!startDate.equals(other.startDate))
			return false;
		return true;
	}

	@Override
	public TimeUnitType getUnitType() {
		return TimeUnitType.QUARTAL;
	}
	
	public static void main(String[] args) {
		// Logs the month-to-quarter mapping for months 1 to 12 with the same rounding up as the
		// constructor.
		for (int i = 1; i < 13; i++) {
			log.debug("m {} {}", i, (int) Math.ceil(i / 3.0));
		}
	}
}
