package de.belnevex.base.pep.base;

import java.util.Date;
import java.util.Objects;

/**
 * Eine Aktivität einer Person im PEP-Plan: Name, Zeitraum der Aktivität und Gesamtlaufzeit (z. B.
 * des Projekts). Gleich sind zwei Aktivitäten mit gleichen Werten, so dass der PEPGenerator eine
 * Aktivität von Tag zu Tag wiederfindet, auch wenn das Modell sie jeden Tag neu erzeugt.
 */
public class Activity {

	private final String name;
	private final Date startDate;
	private final Date endDate;
	private final Date totalStartDate;
	private final Date totalEndDate;

	public Activity(String name, Date startDate, Date endDate, Date totalStartDate, Date totalEndDate) {
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
		this.totalStartDate = totalStartDate;
		this.totalEndDate = totalEndDate;
	}

	public String getName() {
		return name;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public Date getTotalStartDate() {
		return totalStartDate;
	}

	public Date getTotalEndDate() {
		return totalEndDate;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, startDate, endDate, totalStartDate, totalEndDate);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Activity)) {
			return false;
		}
		Activity other = (Activity) obj;
		return Objects.equals(name, other.name) && Objects.equals(startDate, other.startDate) && Objects.equals(endDate, other.endDate)
				&& Objects.equals(totalStartDate, other.totalStartDate) && Objects.equals(totalEndDate, other.totalEndDate);
	}
}
